/*
 * Shows the help entries of one category passed in through startIntent, titles the screen with the
 * category name, draws dividers between rows, and offers a call action guarded by the CALL_PHONE
 * permission. initView must run initExtras first so that bean and category are filled before
 * initViews sets the title and initAdapter hands the list to the adapter.
 */
package com.lantevo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.roadtrippers.R;
import com.lantevo.adapter.SafeHelpMoreAdapter;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivitySafeHelpMoreBinding;
import com.lantevo.utils.AppUtils;
import com.lantevo.model.SafeHelpBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SafeHelpMoreActivity extends BaseActivity<ActivitySafeHelpMoreBinding> {
    private SafeHelpMoreAdapter safeHelpAdapter;
    /**
     * Entries read from the launching intent. This stays null when the "list" extra is absent, and
     * the adapter then gets no data.
     */
    private List<SafeHelpBean.SafehelpBean.CategoryListBean.CategoryBean.ListBean> bean;
    private String category;

    @Override
    protected int layoutId() {
        return R.layout.activity_safe_help_more;
    }

    private void onBackClicked(View view){
        finish();
    }

    private void initAdapter() {
        safeHelpAdapter = new SafeHelpMoreAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewBinding.recycler.setLayoutManager(layoutManager);
        viewBinding.recycler.setAdapter(safeHelpAdapter);
        viewBinding.recycler.addItemDecoration(
                new DividerItemDecoration(SafeHelpMoreActivity.this, LinearLayoutManager.VERTICAL));

        // Like the category list screen, each call request asks for CALL_PHONE and dials only on
        // grant. The subscription is added to the inherited compositeDisposable.
        safeHelpAdapter.setOnCallListener(new SafeHelpMoreAdapter.OnMoreCallListener() {
            @Override
            public void onCall(final String phone) {
                Disposable disposable = new RxPermissions(SafeHelpMoreActivity.this)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    AppUtils.callPhone(SafeHelpMoreActivity.this, phone);
                                }
                            }
                        });
                compositeDisposable.add(disposable);
            }
        });
        // Data is set after the layout manager, adapter and listener are attached. A null list
        // leaves the adapter empty.
        if (bean != null) {
            safeHelpAdapter.setData(bean);
        }
    }
    /**
     * Either extra may be missing, which leaves bean or category null. A null category sets an
     * empty title.
     */
    private void initExtras() {
        if (getIntent() != null) {
            bean = getIntent().getParcelableArrayListExtra("list");
            category = getIntent().getStringExtra("category");
        }
    }

    private void initViews() {
        viewBinding.tvTitle.setText(category);
        viewBinding.ivBack.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * The cast requires the list to be an ArrayList; any other List implementation throws
     * ClassCastException. Its ListBean elements are written as Parcelable under the "list" key,
     * which initExtras reads back.
     */
    public static void startIntent(Context context, List<SafeHelpBean.SafehelpBean.CategoryListBean.CategoryBean.ListBean> list, String category) {
        Intent intent = new Intent(context, SafeHelpMoreActivity.class);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initExtras();
        initViews();
        initAdapter();
    }
}
