/*
 * Takes an order number in a centered dialog, shows progress and calls
 * AccountService.mergeFeatures. The answer comes back as a Review event on the default EventBus
 * and is handled in mergeEvent on the main thread. On failure the message is toasted and the
 * dialog stays open. On success the MergeListener is notified and the dialog dismisses, without a
 * success toast. EventBus registration follows the window: it is made in the constructor and on
 * attach and dropped on detach.
 */
package com.lantevo.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.roadtrippers.R;
import com.lantevo.data.AccountService;
import com.lantevo.event.Review;
import com.lantevo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 输入单号对话框
 */
public class MergeFeatureDialog extends LoadingDialog implements View.OnClickListener {

    private Context context;

    private AppCompatEditText orderNumberInput;

    private MergeListener listener;

    public MergeFeatureDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        // Registered here and again on each attach, and unregistered on detach. The check is
        // needed because EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_merge_feature);

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
            window.setAttributes(lp);
        }

        orderNumberInput = findViewById(R.id.etName);
        // On API levels above 25 (Android 8.0 and later) the input's text is made selectable; on
        // 25 and below selection is turned off.
        if (Build.VERSION.SDK_INT > 25) {
            orderNumberInput.setTextIsSelectable(true);
        } else {
            orderNumberInput.setTextIsSelectable(false);
        }
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 提交单号
     */
    private void submitMerge(String orderNumber) {
        if (TextUtils.isEmpty(orderNumber)) {
            // An empty or spaces-only number gets both an inline field error and a toast, and no
            // request is sent.
            orderNumberInput.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The progress stays up until a Review event arrives in mergeEvent.
            showProgress();
            AccountService.mergeFeatures(orderNumber);
        }
    }

    /**
     * Chainable. It is read only when a successful Review arrives.
     */
    public MergeFeatureDialog setListener(MergeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives any Review posted while this dialog is registered, not only the answer to its own
     * request. A null event still dismisses the progress but changes nothing else. A missing
     * message is toasted as the text "null".
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void mergeEvent(Review review) {
        dismissProgress();
        if (review != null) {
            if (!review.isSuccess()) {
                Toast.makeText(context, "" + review.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                if (listener != null) {
                    listener.onMergeComplete();
                }
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                submitMerge(orderNumberInput.getText().toString().trim());
                break;
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called once for each successful Review, just before the dialog dismisses itself.
     */
    public interface MergeListener {

        void onMergeComplete();
    }
}
