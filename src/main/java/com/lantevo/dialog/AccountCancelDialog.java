/*
 * Collects a password in a centered dialog, asks for confirmation in a separate AlertDialog, then
 * shows a progress spinner and passes the password to AccountService.deleteAccount. The answer
 * comes back later as a Reply event on the default EventBus, and deleteEvent handles it on the
 * main thread. On failure it toasts the message and keeps the dialog open. On success it notifies
 * the AccountCancelListener and dismisses. EventBus registration follows the window: it is made in
 * the constructor and on attach and dropped on detach, so a Reply posted after detach never
 * reaches this dialog.
 */
package com.lantevo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lantevo.event.Reply;
import com.lantevo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 账号注销对话框
 */
public class AccountCancelDialog extends LoadingDialog implements View.OnClickListener {

    /**
     * Kept for the toasts and for building the confirmation AlertDialog, which uses the same
     * context as this dialog.
     */
    private Context context;

    private AppCompatEditText passwordInput;

    private AccountCancelListener listener;

    public AccountCancelDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        // Registered here and again on each attach, so a dialog shown again still gets its reply.
        // EventBus throws if the same subscriber registers twice. The matching unregister is in
        // onDetachedFromWindow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            // Width is 95% of the screen width from ScreenUtils, truncated to int; a 1080 px
            // screen gives 1026 px. Height is left to the layout and theme.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
            window.setAttributes(lp);
        }

        // In dialog_layout, etName holds the password, tvLogin submits it and close dismisses the
        // dialog.
        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 注销账号
     */
    private void cancelAccount(String password) {
        // onClick trims the input before passing it here, so a password of only spaces counts as
        // empty, and nothing is sent.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is sent only from the positive button. The negative button has no listener
        // and just closes the confirmation, leaving this dialog open.
        new AlertDialog.Builder(context)
                .setMessage("确定注销该帐号吗？\n注销后将会清空该帐号所有数据")
                .setTitle("提示")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The progress stays up until a Reply event arrives in deleteEvent.
                        showProgress();
                        AccountService.deleteAccount(password);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Returns this so the call can be chained after the constructor. deleteEvent reads the
     * listener only when a successful Reply arrives, so it must be set before then.
     */
    public AccountCancelDialog setListener(AccountCancelListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs on the main thread for any Reply posted while registered, not only replies to this
     * dialog's request. On failure the message is shown and the dialog stays open. "" + turns a
     * null message into the text "null".
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteEvent(Reply event) {
        dismissProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onCancelSuccess();
                }
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                cancelAccount(passwordInput.getText().toString().trim());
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
     * Called once for each successful Reply, just before the dialog dismisses itself.
     */
    public interface AccountCancelListener {

        void onCancelSuccess();
    }
}
