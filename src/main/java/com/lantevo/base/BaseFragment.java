/*
 * Base fragment that inflates and binds layoutId() in onCreateView, then calls initView(), and
 * offers progress-dialog, alert-dialog and toast helpers for the DataView callbacks. Unlike the
 * activity version, the progress dialog here belongs to each fragment and is created once and then
 * reused. Every DataView callback and onDestroyView hide that dialog.
 */
package com.lantevo.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment implements DataView {

    public V binding;

    public Context context;

    private View rootView;
    private ProgressDialog progressDialog;

    protected abstract void initView();

    public abstract int layoutId();

    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Dismisses but keeps the instance, so later showProgress calls reuse the same dialog and its
     * original settings.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Inflates without attaching to the container, as onCreateView requires, then binds the view
     * into binding.
     */
    protected View inflateView(int layoutId, ViewGroup container, Context context) {
        return bindView(LayoutInflater.from(context).inflate(layoutId, container, false));
    }

    protected View bindView(View itemView) {
        if (itemView == null) {
            return null;
        }
        // The layout must be a data-binding layout for binding to be a usable V.
        this.binding = DataBindingUtil.bind(itemView);
        return itemView;
    }

    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        if (positiveListener != null) {
            builder.setPositiveButton("确定", positiveListener);
        }
        if (negativeListener != null) {
            builder.setNegativeButton("取消", negativeListener);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showProgress() {
        showProgressCancelable(false);
    }

    /**
     * The cancel flag applies only when the dialog is first created; after showProgress() builds
     * it non-cancelable, showProgressCancelable(true) leaves it non-cancelable.
     */
    public void showProgressCancelable(boolean cancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(cancel);
            progressDialog.setMessage("请稍候...");
        }

        // Skips showing when the fragment is detached or its activity is finishing.
        if (!progressDialog.isShowing() && getActivity() != null) {
            if (!getActivity().isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before inflation so initView and onMessage can use context; it is the fragment's
        // current context.
        context = getContext();
        rootView = inflateView(layoutId(), container, getActivity());
        // Runs after binding is set, so subclasses can use binding inside initView.
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
    }

    @Override
    public void onMessage(String message) {
        hideProgress();
        // Uses context captured in onCreateView, so calling this before that point passes a null
        // context to the toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowData(String message) {
        hideProgress();
    }

    @Override
    public void onNoData(String message) {
        hideProgress();
    }
}
