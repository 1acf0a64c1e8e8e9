/*
 * Shows a bottom-anchored register-and-login form with username, password and confirmation fields,
 * an agreement checkbox, and links to the agreement and privacy texts. The submit view validates
 * the inputs locally and then asks AccountService to register. The result arrives later as a
 * Notice on EventBus, handled on the main thread by loginEvent. While registered, the dialog
 * reacts to any Notice posted on the default bus, not only to ones caused by its own request.
 */
package com.lantevo.dialog;

import android.app.Dialog;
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
import com.lantevo.event.Notice;
import com.lantevo.utils.AppUtils;
import com.lantevo.utils.ScreenUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RegisterLoginDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LoginListener loginListener;
    private AppCompatEditText usernameInput;
    private AppCompatEditText passwordInput;
    private AppCompatEditText confirmPasswordInput;
    private CheckBox protocolCheckBox;

    public RegisterLoginDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public RegisterLoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }
    
    private void init() {
        // Registration happens in the constructor and again on each attach, and is undone in
        // onDetachedFromWindow, so a dialog shown again still gets its events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register_login);
        WindowManager.LayoutParams params = null;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            params = window.getAttributes();
        }
        if (params != null) {
            // Width is 95% of the screen. Height is the screen minus 50 dp minus the status bar;
            // for example, a 2000 px screen at 3x density with an 80 px status bar gives 2000 -
            // 150 - 80 = 1770.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
            params.height = ScreenUtils.getScreenHeight(context) - AppUtils.dp2px(context, 50) - AppUtils.getStatusBarHeight(context);
            window.setAttributes(params);
        }
        protocolCheckBox = findViewById(R.id.cbProtocol);
        // Field ids differ from their roles: etName2 holds the confirmation, etName the password
        // and etPhone the username.
        confirmPasswordInput = findViewById(R.id.etName2);
        passwordInput = findViewById(R.id.etName);
        usernameInput = findViewById(R.id.etPhone);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvGoLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        addTabListener();
    }

    private void addTabListener() {
        findViewById(R.id.tv1).setOnClickListener(this::onUserAgreementClick);
        findViewById(R.id.tv2).setOnClickListener(this::onPrivacyPolicyClick);
    }

    private void onUserAgreementClick(View view) {
        PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
    }

    private void onPrivacyPolicyClick(View view) {
        PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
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
        // Unregistering on detach stops a closed dialog from reacting to later Notices and
        // releases the bus's reference to it.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEvent(Notice notice) {
        if (null == notice) {
            return;
        }
        // An unsuccessful Notice shows its message. A null message shows as the text "null". Only a
        // successful Notice closes the dialog.
        if (!notice.isSuccess()) {
            Toast.makeText(context, "" + notice.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (null != loginListener) {
                loginListener.onLoginSuccess();
            }
            dismiss();
        }
    }

    private void registerOrLogin(String username, String password, String confirmPassword) {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty username, empty password, empty confirmation, mismatched passwords, then an
        // unchecked agreement box.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirmPassword)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!protocolCheckBox.isChecked()) {
            Toast.makeText(context, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing is returned here; the dialog stays open until loginEvent receives a successful
        // Notice.
        AccountService.registerUserWithMessage(username, password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRegisterAndLogin:
                // The inputs are trimmed before validation, so input made only of whitespace
                // counts as empty, and leading or trailing spaces never reach AccountService.
                registerOrLogin(usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), confirmPasswordInput.getText().toString().trim());
                break;
            case R.id.tvGoLogin:
            // Going to login and closing both only dismiss the dialog; nothing is reported to the
            // LoginListener.
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Called only for a successful Notice, just before the dialog is dismissed.
     */
    public interface LoginListener {
        void onLoginSuccess();
    }
}
