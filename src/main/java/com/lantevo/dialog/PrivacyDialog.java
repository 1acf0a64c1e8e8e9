/*
 * Shows a centered consent dialog with two links, which open the privacy text and the user
 * agreement. Its two buttons close it and report agree or refuse to an optional PrivacyListener.
 * setCancelable(false) blocks both back and outside taps, so those buttons are the only way to
 * close it.
 */
package com.lantevo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.roadtrippers.R;
import com.lantevo.activity.PrivacyActivity;
import com.lantevo.utils.AppUtils;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private PrivacyListener listener;

    /**
     * Returns the dialog so the call can be chained after the constructor. With no listener set,
     * the buttons still dismiss the dialog.
     */
    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    public PrivacyDialog(@NonNull Context context) {
        // The context must be an Activity, since init casts it to read the display size.
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        WindowManager.LayoutParams params = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        if (params != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 90% of the screen width, truncated; for example, 1080 pixels gives 972.
            params.width = (int) (dm.widthPixels * 0.9);
            window.setAttributes(params);
        }
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);
        TextView tvWelcome = findViewById(R.id.tvWelcome);
        tvWelcome.setText("感谢您使用" + AppUtils.getAppName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
                break;
            case R.id.tvUserAgreement:
                PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.btOpen:
                // The dialog is dismissed before the listener runs, for both agree and refuse.
                dismiss();
                if (null != listener) {
                    listener.onAgree();
                }
                break;
            case R.id.btClose:
                dismiss();
                if (null != listener) {
                    listener.onRefuse();
                }
                break;
            default:
                break;
        }
    }

    public interface PrivacyListener {
        void onAgree();

        void onRefuse();
    }
}
