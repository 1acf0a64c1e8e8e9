/*
 * Shows a vertical list of help categories read from the bundled safehelp.json file and lets the
 * user call a phone number from an entry. initView wires the back button, then creates the adapter
 * before initData fills it; this order matters because initData calls setData on the adapter. Each
 * call request first asks for the CALL_PHONE runtime permission and dials only if it is granted.
 */
package com.lantevo.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.roadtrippers.R;
import com.lantevo.adapter.SafeHelpAdapter;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivitySafeHelpBinding;
import com.lantevo.utils.AppUtils;
import com.lantevo.model.SafeHelpBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SafeHelpActivity extends BaseActivity<ActivitySafeHelpBinding> {
    private SafeHelpAdapter safeHelpAdapter;
    private List<SafeHelpBean> list;

    @Override
    protected int layoutId() {
        return R.layout.activity_safe_help;
    }

    private void onBackClicked(View view){
        finish();
    }

    /**
     * The call listener asks for CALL_PHONE every time an entry is tapped. If the permission is
     * denied, nothing happens.
     */
    private void initAdapter() {
        safeHelpAdapter = new SafeHelpAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewBinding.recycler.setLayoutManager(layoutManager);
        viewBinding.recycler.setAdapter(safeHelpAdapter);
        safeHelpAdapter.setOnCallListener(new SafeHelpAdapter.OnCallListener() {
            @Override
            public void onCall(final String phone) {
                Disposable disposable = new RxPermissions(SafeHelpActivity.this)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    AppUtils.callPhone(SafeHelpActivity.this, phone);
                                }
                            }
                        });
                // The subscription goes into the compositeDisposable inherited from BaseActivity
                // rather than being kept here.
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * Empty or missing file content leaves the list empty. The JSON is parsed whole into
     * SafeHelpBean, and only its category list reaches the adapter.
     */
    private void initData() {
        String message = AppUtils.readFile(this, "safehelp.json");
        if (!TextUtils.isEmpty(message)) {
            SafeHelpBean bean = new Gson().fromJson(message, SafeHelpBean.class);
            if (bean != null) {
                safeHelpAdapter.setData(bean.getSafehelp().getCategoryList());
            }
        }
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(view -> onBackClicked(view));
        initAdapter();
        initData();

    }

}
