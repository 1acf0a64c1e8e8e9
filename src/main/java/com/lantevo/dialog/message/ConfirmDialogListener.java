/*
 * One callback per dialog button, called from that button's click handler.
 */
package com.lantevo.dialog.message;

/**
 * Answer of a {@link MessageDialog}: its confirm or its cancel button.
 */
public interface ConfirmDialogListener {

    void onConfirm();

    void onCancel();
}
