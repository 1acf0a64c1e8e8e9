/*
 * Feedback screen that checks the phone and remark fields when a view is clicked, then fakes a
 * submission with a two-second timer before thanking the user and closing. It also binds an ad
 * into the layout each time it resumes.
 */
package com.lantevo.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.roadtrippers.R;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivityFeedbackBinding;
import com.lantevo.util.PhoneUtils;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> implements View.OnClickListener{
    private void commitInfo() {
        showProgress();
        // No data is sent here. The timer runs for 2000 ms with 1000 ms ticks that are ignored, so
        // only onFinish matters: it hides the progress, shows the thank-you toast and finishes the
        // activity.
        new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(FeedbackActivity.this,"提交成功，谢谢您的反馈！",Toast.LENGTH_SHORT).show();
                finish();
            }
        }.start();

    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        viewBinding.commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btCommit:
                // Checks run in order: empty phone, malformed phone, empty remark. Each break
                // stops at the first failure, so only one Snackbar shows and commitInfo runs only
                // when all three pass.
                if(TextUtils.isEmpty(viewBinding.phoneEdit.getEditableText().toString().trim())){
                    // An empty error string still flags the field with the error marker, while the
                    // Snackbar carries the text.
                    viewBinding.phoneEdit.setError("");
                    Snackbar.make(viewBinding.phoneEdit,
                            "请输入手机号码", Snackbar.LENGTH_SHORT)
                            .show();
                    break;
                }
                if(!PhoneUtils.isPhoneValid(viewBinding.phoneEdit.getEditableText().toString().trim())){
                    viewBinding.phoneEdit.setError("");
                    Snackbar.make(viewBinding.phoneEdit,
                            "请输入正确的手机号码",Snackbar.LENGTH_SHORT)
                            .show();
                    break;
                }
                if(TextUtils.isEmpty(viewBinding.remarkEdit.getEditableText().toString().trim())){
                    Snackbar.make(viewBinding.remarkEdit,
                            "请输入反馈内容",Snackbar.LENGTH_SHORT)
                            .show();
                    break;
                }
                commitInfo();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding runs on every resume, not once in initView.
        adControl.bindAd(viewBinding.adLayout, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
