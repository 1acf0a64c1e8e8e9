/*
 * A reward screen. The user picks a reward amount or enters their own, adds an optional nickname
 * and message, picks a payment method, and submits an order. initView builds the WeChat API and
 * sets the payment radios from login config, registers with EventBus, then requests the reward
 * list. productListEvent builds the adapter, or on an empty list shows a retry dialog. payVip
 * checks the input, hands the activity and WeChat API to the PayHandler singleton, and submits
 * through OrderRepository. onDestroy unregisters and clears that singleton's activity reference.
 */
package com.lantevo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.roadtrippers.R;
import com.lantevo.adapter.ProductAdapter2;
import com.lantevo.base.BaseActivity;
import com.lantevo.event.Article;
import com.lantevo.pay.PayHandler;
import com.lantevo.config.CacheConfig;
import com.lantevo.databinding.ActivityDashangBinding;
import com.lantevo.data.OrderRepository;
import com.lantevo.util.FileUtils;
import com.lantevo.util.JsonUtils;
import com.lantevo.util.DeviceUtils;
import com.lantevo.util.PreferenceHelper;
import com.lantevo.util.NetworkUtils;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.common.dto.DashangDto;
import com.lantevo.net.net.common.vo.ProductVO;
import com.lantevo.net.net.constants.PayTypeEnum;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reward payment screen. The product list and the payment result both arrive as EventBus events,
 * handled by productListEvent and payEvent.
 */
public class DaShangActivity extends BaseActivity<ActivityDashangBinding> implements View.OnClickListener,
        IWXAPIEventHandler {

    /**
     * The selected product, shared by the click listener and payVip; it stays null until a
     * non-empty list arrives, and then payVip returns without a message.
     */
    private ProductVO currentBean;
    /**
     * The last non-empty list delivered to productListEvent; the click listener walks it to keep a
     * single selection.
     */
    private List<ProductVO> list;
    private ProductAdapter2 dashangAdapter;
    /**
     * Set in initView; onNewIntent uses it without a null check, so it relies on initView having
     * run.
     */
    private IWXAPI api;

    /**
     * The progress indicator shown here is hidden only in productListEvent, so it stays up until
     * the list event arrives.
     */
    private void getRewardList() {
        showProgress();
        OrderRepository.loadRewards();
    }

    /**
     * Builds a new adapter on each call, including after a retry. The value returned by setChecked
     * on the first item becomes the initial selection, and the button label shows its price.
     */
    private void initAdapter() {
        dashangAdapter = new ProductAdapter2(this, list);
        viewBinding.recycler.setAdapter(dashangAdapter);
        if (list != null && list.size() > 0) {
            currentBean = list.get(0).setChecked(true);
            viewBinding.payButton.setText("立即打赏 ￥" + currentBean.getPrice());
        }
        dashangAdapter.setOnProductClickListener(new ProductAdapter2.OnProductClickListener() {
            @Override
            public void onProductClick(ProductVO bean) {
                // Compares by reference, so exactly the clicked instance ends up checked even if
                // two items are equal in value.
                for (ProductVO productBean : list) {
                    productBean.setChecked(productBean == bean);
                }
                currentBean = bean;
                viewBinding.payButton.setText("立即打赏 ￥" + bean.getPrice());
                dashangAdapter.notifyDataSetChanged();
            }
        });
        // Changes only the button label; currentBean is left alone, and payVip reads a custom
        // amount from the adapter's last item.
        dashangAdapter.setOnPriceChangeListener(new ProductAdapter2.OnPriceChangeListener() {
            @Override
            public void onPriceChange(float price) {
                viewBinding.payButton.setText("立即打赏 ￥" + price);
            }
        });
    }

    /**
     * Checks run in a fixed order: network, selection, amount, nickname, then payment method. The
     * nickname is saved before the payment-method check, so it is written to the file even when
     * that check fails.
     */
    private void payVip() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dashangAdapter == null || currentBean == null) {
            return;
        }
        // the last item holds the custom amount when it is selected
        BigDecimal price = (dashangAdapter.isCustomPriceSelected() ? dashangAdapter
                .getItems().get(dashangAdapter.getItems().size() - 1) : currentBean)
                .getPrice();
        // The SKU comes from the same item as the price, so a custom amount is sent with the last
        // item's SKU.
        String sku = (dashangAdapter.isCustomPriceSelected() ? dashangAdapter
                .getItems().get(dashangAdapter.getItems().size() - 1) : currentBean)
                .getSku();
        // Rejects zero and negative amounts, for example a custom entry of 0.
        if (price.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(this, "亲，您还没输入赏钱呢！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Falls back in three steps: typed text is saved to nickFilePath for later visits; an
        // empty field reads the saved value; if that is also empty, a 14-digit yyyyMMddHHmmss
        // timestamp is used.
        String nickName = viewBinding.nickEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(nickName)) {
            FileUtils.createFile(CacheConfig.nickFilePath);
            FileUtils.writeString(new File(CacheConfig.nickFilePath), nickName);
        } else {
            nickName = FileUtils.readString(new File(CacheConfig.nickFilePath));
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        }
        String remark = viewBinding.wishesEdit.getText().toString().trim();
        // Neither radio is checked when initView found both payment methods disabled.
        if (viewBinding.radioGroup.getCheckedRadioButtonId() != R.id.radio_ali
                && viewBinding.radioGroup.getCheckedRadioButtonId() != R.id.radio_weixin) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        PayTypeEnum payType = viewBinding.radioGroup.getCheckedRadioButtonId() == R.id.radio_ali ? PayTypeEnum.ALIPAY_APP
                : PayTypeEnum.WXPAY_APP;
        // The singleton must hold this activity and the API before submitOrder runs; onDestroy
        // sets the activity back to null.
        PayHandler payHandler = PayHandler.getInstance();
        payHandler.setActivity(this);
        payHandler.setWxApi(api);
        // The order carries only SKU and price. Nickname and message travel separately as a
        // JSON-encoded DashangDto.
        ProductVO productVO = new ProductVO();
        productVO.setSku(sku);
        productVO.setPrice(price);
        OrderRepository.submitOrder(this, productVO, payType, "", JsonUtils
                .toJson(new DashangDto().setNickName(nickName).setRemark(remark)));
    }

    /**
     * The dialog is cancelable, so dismissing it instead of pressing retry leaves the pay button
     * unclickable.
     */
    private void showGetDataFail() {
        // Paying stays blocked until a non-empty list arrives in productListEvent.
        viewBinding.payButton.setClickable(false);
        new AlertDialog.Builder(this).setTitle("提示").setMessage("初始化数据失败，请重试！").setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRewardList();
                    }
                }).show();
    }

    /**
     * Stores a "dashang" flag as true before the dialog shows. The dialog cannot be cancelled, and
     * any dismissal finishes the screen.
     */
    private void showPaySuccessDialog(){
        new PreferenceHelper(this).putBoolean("dashang", true);
        new AlertDialog.Builder(this).setTitle("感谢").setMessage("打赏成功，谢谢您！").setCancelable(false)
                .setPositiveButton("确定", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }).show();
    }

    /**
     * Unlike the ranking screen's startIntent, this adds no FLAG_ACTIVITY_NEW_TASK, so callers
     * pass an Activity context.
     */
    public static void startIntent(Context context){
        context.startActivity(new Intent(context, DaShangActivity.class));
    }

    /**
     * Because of generic type erasure, EventBus dispatches this method on the List type alone. The
     * header text comes from the "dashang_jiyu" config, with a built-in default.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void productListEvent(List<ProductVO> list) {
        if (list != null && list.size() > 0) {
            viewBinding.payButton.setClickable(true);
            this.list = list;
            viewBinding.title.setText(CacheUtils.getLoginData().getConfig("dashang_jiyu", "也许您平时愿意花几百元吃顿饭，但是如此优秀的软件，您" +
                    "就不能打赏几十块吗？\n客服QQ：100000000"));
            initAdapter();
        } else {
            showGetDataFail();
        }
        // Runs on both branches, so the indicator from getRewardList always closes.
        hideProgress();
    }


    @Override
    protected void initView() {
        setTitle("打赏");
        viewBinding.nickEdit.setHint("默认:" + DeviceUtils.getDeviceName());
        viewBinding.payButton.setOnClickListener(this);

        // Both the API and its registration use the "wxappId" config value, and the launch intent
        // is passed to the handler at once.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""), true);
        api.handleIntent(getIntent(), this);
        // 将该app注册到微信
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
        // Registration comes before getRewardList so the list event has a subscriber.
        EventBus.getDefault().register(this);
        // Traced: with both methods enabled, the WeChat block checks WeChat, then the Alipay block
        // checks Alipay and unchecks WeChat, so Alipay is the default. If only wxappId is empty,
        // Alipay stays checked; if only Alipay is disabled, WeChat is checked. If both are off,
        // both are unchecked and payVip asks for a method.
        boolean disableWXAPP = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        viewBinding.weixinRadio.setVisibility(disableWXAPP ? View.GONE : View.VISIBLE);
        viewBinding.aliRadio.setChecked(disableWXAPP);
        viewBinding.weixinRadio.setChecked(!disableWXAPP);
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        viewBinding.aliRadio.setVisibility(disableAlipay ? View.GONE : View.VISIBLE);
        viewBinding.aliRadio.setChecked(!disableAlipay);
        viewBinding.weixinRadio.setChecked(disableAlipay);
        if (disableWXAPP && disableAlipay) {
            viewBinding.aliRadio.setChecked(false);
            viewBinding.weixinRadio.setChecked(false);
        }
        getRewardList();
    }

    @Override
    public void onClick(View v) {
        // Only R.id.pay_btn starts a payment; other ids are ignored.
        switch (v.getId()) {
            case R.id.pay_btn:
                payVip();
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_dashang;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashang, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching this destroyed screen. The null check covers a
        // destroy before initView created the API.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PayHandler.getInstance().setActivity(null);
        if (api != null) {
            api.unregisterApp();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one before it
        // goes to the WeChat handler.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        } else if (id == R.id.action_ranking) {
            DaShangRankingActivity.startIntent(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payEvent(Article article) {
        // Any unsuccessful result only asks the user to retry.
        if (article.isSuccess()) {
            // A successful result leads to showPaySuccessDialog, which records the flag and closes
            // the screen once dismissed.
            showPaySuccessDialog();
        } else {
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The WeChat request and response callbacks do nothing here; payEvent is this class's only
     * handling of a payment result.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
