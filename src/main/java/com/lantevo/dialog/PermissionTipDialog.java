/*
 * Shows a title and an explanation text near the top of the screen at 90% of the screen width. A
 * touch outside does not close it. Both texts are fixed when the dialog is constructed, and no
 * buttons are wired here.
 */
package com.lantevo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.roadtrippers.R;
import com.yingyongduoduo.ad.utils.DisplayUtils;

/**
 * 权限提示对话框
 */

public class PermissionTipDialog extends Dialog {

    private Context context;

    private String title, content;

    public PermissionTipDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.dialogTheme);
        this.context = context;
        this.title = title;
        this.content = content;
        initView();
    }

    private void initView() {

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_permission_tip);

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.TOP);
            lp = window.getAttributes();
        }
        if (lp != null) {
            // Width is 90% of the screen width reported by the ad library's DisplayUtils; a 1080
            // px screen gives 972 px.
            lp.width = (int) (DisplayUtils.getScreenWidth(context) * 0.9);
            window.setAttributes(lp);
        }

        TextView titleView = findViewById(R.id.tvTitle);
        TextView contentView = findViewById(R.id.tvContent);

        titleView.setText(title);
        contentView.setText(content);
    }
}
