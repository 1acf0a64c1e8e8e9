/*
 * Serves as the base for dialogs that wait on a background request. It keeps one lazily created
 * ProgressDialog, which subclasses show before sending a request and dismiss when the answer
 * arrives.
 */
package com.lantevo.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 加载进度对话框
 */
public class LoadingDialog extends Dialog {

    private ProgressDialog progressDialog;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 关闭加载进度
     */
    public void dismissProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 展示加载进度
     */
    public void showProgress() {
        // Created on the first call and reused afterwards. If it is already showing, it is
        // dismissed and shown again, so repeated calls still leave one spinner visible.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }
}
