/*
 * Gives both callbacks empty bodies, so a subclass overrides only the one it needs.
 */
package com.lantevo.dialog.message;

/**
 * A {@link ConfirmDialogListener} for callers that only act on confirm; cancel does nothing.
 */
public abstract class ConfirmClickListener implements ConfirmDialogListener {

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
