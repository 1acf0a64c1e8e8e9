/*
 * Base screen that inflates a data-bound layout, wires an optional toolbar and ad loader, and
 * offers helpers for toasts, alert dialogs, a progress dialog and starting other activities.
 * onCreate inflates layoutId(), binds it into viewBinding, creates the disposable container and
 * then calls the subclass's initView(). onDestroy later releases those resources. The progress
 * dialog reference is static, so every BaseActivity shares one current dialog. The token-expired
 * handler retries a cached-credential registration at most twice per activity instance.
 */
package com.lantevo.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.roadtrippers.R;
import com.lantevo.data.AccountService;
import com.lantevo.event.TokenInvalidEvent;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.common.vo.UserPassword;
import com.yingyongduoduo.ad.AdBannerLoader;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity implements DataView {
    /**
     * Static, so showProgress or hideProgress in any activity replaces or dismisses the dialog
     * held for all of them.
     */
    private static ProgressDialog progressDialog;
    public V viewBinding;
    public CompositeDisposable compositeDisposable;
    public Context context;

    /**
     * Returns false here, so adControl stays null unless a subclass overrides this to return true
     * before onCreate runs.
     */
    public boolean isUserADControl() {
        return false;
    }

    public AdBannerLoader adControl;

    protected abstract void initView();

    protected abstract int layoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Inflating with a null parent and binding afterwards means layoutId() must be a
        // data-binding layout for viewBinding to match V.
        View view = LayoutInflater.from(this).inflate(layoutId(), null);
        setContentView(view);
        viewBinding = DataBindingUtil.bind(view);
        compositeDisposable = new CompositeDisposable();

        if (savedInstanceState != null) {
            savedInstanceState.remove("android.support.v4.app.Fragment");
        }

        if (isUserADControl()) {
            adControl = new AdBannerLoader();
        }

        // The toolbar is optional; layouts without R.id.toolbar simply get no action bar and no
        // navigation handler.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
        }
        // Called last, so subclasses can rely on viewBinding, compositeDisposable and adControl
        // already being set.
        initView();

    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing and nulling the container cancels pending subscriptions, so later use of
        // compositeDisposable after destruction sees null.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        if (adControl != null) {
            adControl.destroy();
            adControl = null;
        }

        // Because the dialog reference is shared, this dismisses whichever progress dialog is
        // current, even one shown by another activity.
        hideProgress();
    }

    /**
     * Bundle extras are attached only when non-null; with isFinish true the current activity
     * finishes right after starting the next one.
     */
    protected void openActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void onMessage(String message) {
        hideProgress();
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The which code is ignored; only the message reaches onMessage, which also hides the progress
     * dialog.
     */
    public void onResult(int which, String message) {
        onMessage(message);
    }

    /**
     * Each button is added only when its listener is non-null, so passing two nulls gives a dialog
     * with no buttons.
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        // Closes the dialog shown last, then builds a fresh one into the shared reference.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onShowData(String message) {
        hideProgress();
    }

    @Override
    public void onNoData(String message) {
        hideProgress();
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next showProgress
     * always builds a new one.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = null;
    }

    public Bundle getExtras() {
        // Returns null when there is no intent or the intent carries no extras.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    public void close() {
        finish();
    }

    /**
     * Per-instance counter that is never reset, so after two retries this activity makes no
     * further registration attempts.
     */
    int failCount = 0;

    // Token expired: retry with the cached credentials at most twice
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void tokenEvent(TokenInvalidEvent event) {
        // Assumes the cache returns a non-null object; an empty user name skips the retry
        // entirely.
        UserPassword userPassword = CacheUtils.getUserPassword();
        String userName = userPassword.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            // With failCount 0 and then 1 a retry is made and the count rises to 2; from the third
            // event on only the toast appears.
            if (failCount < 2) {
                failCount++;
                AccountService.registerUser(userName, userPassword.getPassword());
            }
        }
        // Shown on every event, whether or not a retry was made.
        Toast.makeText(BaseActivity.this, "登录失效，请返回重新操作！", Toast.LENGTH_SHORT).show();
    }
}
