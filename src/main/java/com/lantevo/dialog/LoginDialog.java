/*
 * Collects a mobile number and password. It checks that both are non-empty and that the agreement
 * box is ticked, then shows progress and calls AccountService.loginUser. The result arrives as a
 * Message2 event from the default EventBus and is handled on the main thread in loginEvent. A
 * second path opens RegisterLoginDialog; success there runs onLoginSucceeded, which notifies the
 * same LoginListener and closes this dialog too. EventBus registration follows the window: it is
 * made in the constructor and on attach and dropped on detach.
 */
package com.lantevo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.roadtrippers.R;
import com.lantevo.activity.PrivacyActivity;
import com.lantevo.data.AccountService;
import com.lantevo.event.Message2;
import com.lantevo.utils.AppUtils;
import com.lantevo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 登录对话框
 */
public class LoginDialog extends LoadingDialog implements View.OnClickListener {

    private Context context;

    private AppCompatEditText passwordInput, mobileInput;

    private CheckBox protocolCheckBox;

    private LoginListener listener;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        // Registered here and again on each attach, and unregistered on detach. The check is
        // needed because EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shown each time a LoginDialog is constructed, even before show is called.
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            lp = window.getAttributes();
        }
        if (lp != null) {
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
            // Height is the screen height minus 50 dp minus the status bar height. For example, if
            // 50 dp converts to 150 px and the status bar is 72 px on a 2340 px screen, the height
            // is 2118 px.
            lp.height = ScreenUtils.getScreenHeight(context) - AppUtils.dp2px(context, 50f) - AppUtils.getStatusBarHeight(context);
            window.setAttributes(lp);
        }

        // In dialog_login, etPhone holds the mobile number and etName holds the password.
        protocolCheckBox = findViewById(R.id.cbProtocol);
        mobileInput = findViewById(R.id.etPhone);
        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        bindPrivacyLinks();
    }

    private void bindPrivacyLinks() {
        // tv1 opens the user agreement and tv2 opens the privacy policy.
        findViewById(R.id.tv1).setOnClickListener(this::openUserAgreement);
        findViewById(R.id.tv2).setOnClickListener(this::openPrivacyPolicy);
    }

    private void openUserAgreement(View view) {
        PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
    }

    private void openPrivacyPolicy(View view) {
        PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
    }

    /**
     * Matches the success branch of loginEvent. It serves as RegisterLoginDialog's listener, so a
     * login completed there also notifies this dialog's listener and closes it.
     */
    private void onLoginSucceeded() {
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onLoginComplete();
        }
        dismiss();
    }

    /**
     * 尝试登录账号
     */
    private void attemptLogin(String mobile, String password) {
        // The checks run in this order and only the first failure is toasted. Progress is shown
        // and the request is sent only when all three pass.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!protocolCheckBox.isChecked()) {
            Toast.makeText(context, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            AccountService.loginUser(mobile, password);
        }
    }

    public LoginDialog setLoginListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Any Message2 posted while registered lands here on the main thread. On failure the message is
     * toasted ("null" if absent) and the dialog stays open. On success the listener is notified
     * and the dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEvent(Message2 message) {
        dismissProgress();
        if (message != null) {
            if (!message.isSuccess()) {
                Toast.makeText(context, "" + message.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onLoginComplete();
                }
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                attemptLogin(mobileInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                break;
            case R.id.tvRegisterAndLogin:
                // Each tap creates a new RegisterLoginDialog on top of this one, which stays open
                // beneath it.
                RegisterLoginDialog registerLoginDialog = new RegisterLoginDialog(context);
                registerLoginDialog.setLoginListener(this::onLoginSucceeded);
                registerLoginDialog.show();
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
     * Invoked on a successful login from either the password path or the register path.
     */
    public interface LoginListener {

        void onLoginComplete();
    }
}
