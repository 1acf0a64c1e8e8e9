/*
 * Builds a bottom-anchored, full-width dialog with a link that opens the VIP protocol page and a
 * confirm button. The layout is inflated in the constructor so that setConfirmListener can wire
 * the button before the dialog is shown. setContentView and window sizing wait until onCreate.
 * Confirm dismisses the dialog first and then runs the caller's listener.
 */
package com.lantevo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.roadtrippers.R;
import com.lantevo.activity.PrivacyActivity;

/**
 * 用户协议对话框
 */
public class AgreementDialog extends Dialog {

    private View contentView;

    private TextView confirmButton;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        initView();
    }

    private void initView() {

        // Inflated with no parent here and attached only in onCreate. That lets findViewById work
        // on contentView before show.
        contentView = getLayoutInflater().inflate(R.layout.dialog_vip_agreement_confirm, null);

        confirmButton = this.contentView.findViewById(R.id.tvConfirm);

        TextView protocolView = this.contentView.findViewById(R.id.tvProtocol);

        protocolView.setOnClickListener(this::onProtocolClicked);
    }

    private void onProtocolClicked(View view) {
        PrivacyActivity.startIntent(getContext(), PrivacyActivity.VIP_PROTOCOL);
    }

    /**
     * 设置确定按钮点击事件
     */
    public AgreementDialog setConfirmListener(View.OnClickListener listener) {
        // The caller's listener is invoked without a null check, so it must not be null when the
        // button is tapped. If this is never called, the button has no click handler.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            // Sits at the bottom edge, spans the full width and wraps its content in height.
            window.setGravity(Gravity.BOTTOM);
            lp = window.getAttributes();
        }
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
