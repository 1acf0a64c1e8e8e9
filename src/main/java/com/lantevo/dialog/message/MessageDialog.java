/*
 * Builds and shows an AlertDialog from a fixed title, message and confirm text, plus a cancel text
 * and listener set afterwards. Both setters must run before showDialog, since each call copies the
 * current fields into a fresh builder. Later changes reach only the next dialog shown.
 */
package com.lantevo.dialog.message;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * A title, a message, a confirm button and an optional cancel button (shown once a cancel text is
 * set). Each button closes the dialog and then tells the listener.
 */
public class MessageDialog {

    private final Context context;
    private final String title;
    private final String message;
    private final String confirmText;
    private String cancelText;
    /**
     * May stay null; both click handlers check it, so the buttons then only close the dialog.
     */
    private ConfirmDialogListener listener;

    public MessageDialog(Context context, String title, String message, String confirmText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * @param cancelable whether back and outside touches may close the dialog without an answer
     */
    public void showDialog(boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        // A null or empty cancel text adds no negative button.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Applies the same flag to outside touches explicitly, so back presses and outside taps
        // both follow the caller's choice.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
