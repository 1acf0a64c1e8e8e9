/*
 * Runs the VIP purchase screen: it loads the product list, lets the user pick a product and a
 * payment method (Alipay or WeChat), submits an order, then polls the server until the order is
 * paid, closed or refunded. EventBus events handled on the main thread drive each stage: a product
 * list fills the adapter, an Article with an order id starts polling, a Result from the polling
 * thread ends it with a dialog or toast, and a Message2 from login reloads products. initView must
 * register for events and build the adapter before the first load, and onDestroy stops polling and
 * unregisters. The shouldLoading flag is the state shared between the UI thread and the polling
 * thread.
 */
package com.lantevo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.roadtrippers.R;
import com.lantevo.adapter.ProductAdapter;
import com.lantevo.pay.PayHandler;
import com.lantevo.base.BaseActivity;
import com.lantevo.data.AccountService;
import com.lantevo.data.OrderRepository;
import com.lantevo.dialog.AgreementDialog;
import com.lantevo.dialog.MergeFeatureDialog;
import com.lantevo.databinding.ActivityPayBinding;
import com.lantevo.event.Article;
import com.lantevo.event.Message2;
import com.lantevo.event.Result;
import com.lantevo.util.NetworkUtils;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.DataResponse;
import com.lantevo.net.net.HttpUtils;
import com.lantevo.net.net.common.BaseDto;
import com.lantevo.net.net.common.CommonApiService;
import com.lantevo.net.net.common.dto.OrderStatusDto;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.common.vo.OrderVO;
import com.lantevo.net.net.common.vo.ProductVO;
import com.lantevo.net.net.common.vo.UserFeatureVO;
import com.lantevo.net.net.constants.FeatureEnum;
import com.lantevo.net.net.constants.PayTypeEnum;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 开通VIP
 *
 */
public class PayActivity extends BaseActivity<ActivityPayBinding> implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * Keeps the order-status polling loop running while true. The polling thread reads it and the
     * UI thread clears it in onDestroy, so it is atomic to make the change visible across threads.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();
    /**
     * Created in initWechatPay with the configured app id and handed to PayHandler before each
     * order, so initWechatPay must run before payVip.
     */
    private IWXAPI api;
    private ProductAdapter productAdapter;

    /**
     * Receives the loaded products on the main thread. The first product becomes the selected and
     * checked one before the list is shown, so payVip has a product without any tap. A null or
     * empty list shows the retry dialog instead, unless the activity is closing. Progress is
     * hidden in every case, ending the showProgress from getRootVipList.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void productListEvent(ArrayList<ProductVO> productVOS) {
        if (productVOS != null && productVOS.size() > 0) {
            productAdapter.selectProduct(productVOS.get(0));
            productAdapter.getSelectedProduct().setChecked(true);
            setData(productVOS);
            viewBinding.payBtn.setClickable(true);
        } else {
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        hideProgress();
    }

    private void setData(List<ProductVO> products) {
        if (productAdapter != null) {
            productAdapter.setProducts(products);
        }
    }

    @Override
    protected void initView() {
        // Registration comes first so that no event posted by the loads below is missed; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.payBtn.setOnClickListener(this);
        viewBinding.cbAliy.setOnClickListener(this);
        viewBinding.cbWechat.setOnClickListener(this);
        viewBinding.tvMergeVip.setOnClickListener(this);
        viewBinding.tvPrivacy.setOnClickListener(this::openPrivacy);
        // Order matters here: the WeChat API and the adapter must exist before products load,
        // because productListEvent writes straight into productAdapter and payVip passes api on.
        initWechatPay();
        initCheckState();
        initRecyclerView();
        getRootVipList();
    }

    /**
     * Shows a two-button dialog whose buttons dismiss it and then call the matching DialogCallback
     * method. The builder's setCancelable(true) is overridden by setCancelable(false) on the
     * created dialog, so back and outside touches do nothing and only the buttons close it.
     */
    private void createAlertDialog(String title,
                                   String message,
                                   String confirmStr,
                                   String cancelStr,
                                   DialogCallback dialogCallback) {
        AlertDialog dialog = new AlertDialog.Builder(PayActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(confirmStr, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                })
                .setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onCancel();
                        }
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void openPrivacy(View v) {
        PrivacyActivity.startIntent(this, PrivacyActivity.VIP_PROTOCOL);
    }

    /**
     * Callback for createAlertDialog; payVip uses onConfirm to submit the renewal order and leaves
     * onCancel empty.
     */
    interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Runs when MergeFeatureDialog reports success: shows a toast and closes the screen without
     * setting a result code.
     */
    private void finishWithSuccess() {
        Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Polls the order status on a new thread until shouldLoading turns false. PAID, CLOSED and
     * REFUNDED stop the loop and post a Result, which payResultEvent handles on the main thread.
     * PENDING waits 3000 ms before asking again, so a payment confirmed 7 seconds after the first
     * request is seen on the fourth request, about 9 seconds in. The progress shown here stays
     * until that Result arrives.
     */
    private void getOrderStatus(final String orderId) {
        showProgress();
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService service = HttpUtils.getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> response = service.orderStatus(new OrderStatusDto(orderId));
                    OrderVO data = response.getData();
                    // A failed request is repeated at once, with no pause, until the server
                    // answers successfully or polling is stopped.
                    if (!response.success()) {
                        continue;
                    }
                    switch (data.getPayStatus()) {
                        case PAID:
                            // Polling stops before the feature sync, so a failure in the sync
                            // still ends the loop.
                            shouldLoading.set(false);
                            //订单已支付，同步权限信息
                            DataResponse<List<UserFeatureVO>> featureResponse = service.userFeatures(new BaseDto());
                            if (featureResponse.success()) {
                                LoginVO loginVO = CacheUtils.getLoginData();
                                loginVO.setUserFeatures(featureResponse.getData());
                                //保存到本地
                                CacheUtils.setLoginData(loginVO);
                                //通知主界面
                                Result result = new Result();
                                result.setSuccess(true);
                                EventBus.getDefault().post(result);
                            } else {
                                // The payment did go through on this path; the failure Result only
                                // reports that the feature refresh failed, and payResultEvent
                                // shows its message as a toast.
                                Result result = new Result();
                                result.setSuccess(false);
                                EventBus.getDefault().post(result.setMessage("支付成功,获取信息出错,请重启软件"));
                            }
                            break;
                        case CLOSED: {
                            shouldLoading.set(false);
                            Result result = new Result();
                            result.setSuccess(false);
                            EventBus.getDefault().post(result.setMessage("交易已关闭"));
                            break;
                        }
                        case REFUNDED: {
                            shouldLoading.set(false);
                            Result result = new Result();
                            result.setSuccess(false);
                            EventBus.getDefault().post(result.setMessage("已退款"));
                            break;
                        }
                        case PENDING:
                            // An interrupt only cuts the wait short; the loop keeps going while
                            // shouldLoading is true.
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        }).start();

    }

    //获取会员列表
    private void getRootVipList() {
        // The progress shown here is hidden by productListEvent when the list is delivered, or by
        // loginEvent on a login failure.
        showProgress();
        OrderRepository.loadProducts();
    }

    /**
     * Confirm action of the agreement dialog. Ticking the agreement box first means the re-entered
     * payVip passes the agreement check instead of showing the dialog again.
     */
    private void selectAndPay(View view) {
        viewBinding.checkBox.setChecked(true);
        payVip();
    }

    private void initCheckState() {
        // WeChat is offered only when a wxappId is configured, and Alipay unless disableAlipay is
        // set. Both rows start hidden, and the Alipay branch runs last, so Alipay is pre-checked
        // when both show. For example, a configured wxappId with disableAlipay false gives two
        // rows with Alipay checked.
        boolean isNonWx = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay",false);
        viewBinding.layoutAlipay.setVisibility(View.GONE);
        viewBinding.layoutWechat.setVisibility(View.GONE);
        boolean enableAlipay = !disableAlipay;
        if (!isNonWx) {
            viewBinding.layoutWechat.setVisibility(View.VISIBLE);
            viewBinding.cbWechat.setChecked(true);
            viewBinding.cbAliy.setChecked(false);
        }
        if (enableAlipay) {
            viewBinding.layoutAlipay.setVisibility(View.VISIBLE);
            viewBinding.cbWechat.setChecked(false);
            viewBinding.cbAliy.setChecked(true);
        }
        // The description row is hidden when no vipDes text is configured.
        String vipDes = CacheUtils.getLoginData().getConfig("vipDes", "");
        if (!TextUtils.isEmpty(vipDes)) {
            viewBinding.tvActivityDes.setText(vipDes);
        }else {
            viewBinding.tvActivityDes.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        productAdapter = new ProductAdapter(this);
        viewBinding.recyclerView.setAdapter(productAdapter);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(PayActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void initWechatPay() {
        // The same configured app id creates the API and registers the app; handleIntent passes
        // the launching intent to onReq and onResp.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    /**
     * Checks the network, then the payment method, then the agreement, each stopping with a
     * message or dialog. It then picks the pay type and submits the selected product with the
     * trimmed text from editCode. Alipay is used if its box is checked, otherwise WeChat.
     */
    private void payVip() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!viewBinding.cbAliy.isChecked() && !viewBinding.cbWechat.isChecked()) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!viewBinding.cbAliy.isChecked() && !viewBinding.cbWechat.isChecked()) {
            Toast.makeText(this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        // With the agreement unticked, the dialog's confirm goes through selectAndPay, which ticks
        // it and calls payVip again.
        if (!viewBinding.checkBox.isChecked()) {
            AgreementDialog dialog = new AgreementDialog(context);
            dialog.setConfirmListener(this::selectAndPay);
            dialog.show();
            return;
        }
        final PayTypeEnum payType;
        if (viewBinding.cbAliy.isChecked()) {
            payType = PayTypeEnum.ALIPAY_APP;
        } else {
            payType = PayTypeEnum.WXPAY_APP;
        }

        // PayHandler is a shared instance, so this activity and the WeChat API are set on it
        // before each order; onDestroy clears the activity again.
        PayHandler payHandler = PayHandler.getInstance();
        payHandler.setActivity(this);
        payHandler.setWxApi(api);
        // Read before the renewal dialog and captured by its callback, which checks it for null
        // the same way the direct path does.
        ProductVO productVO = productAdapter.getSelectedProduct();
        // A user who can already use the BEIDOU feature must first confirm a renewal. The order is
        // submitted only on confirm, and cancel does nothing.
        if (CacheUtils.canUse(FeatureEnum.BEIDOU)) {
            createAlertDialog("温馨提示！",
                    "当前已是VIP会员，是否续期购买？",
                    "续期购买",
                    "取消购买",
                    new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (productAdapter == null || productVO == null) {
                                Toast.makeText(PayActivity.this, "请选择商品",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            OrderRepository.submitOrder(PayActivity.this,
                                    productVO, payType,
                                    viewBinding.editCode.getText().toString().trim(),
                                    "");
                        }
                        @Override
                        public void onCancel() {}
                    });
        } else {

            if (productAdapter == null || productVO == null) {
                Toast.makeText(PayActivity.this, "请选择商品",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            OrderRepository.submitOrder(PayActivity.this,
                    productVO, payType,
                    viewBinding.editCode.getText().toString().trim(),
                    "");
        }
    }

    /**
     * Paying stays disabled until a product list arrives and productListEvent makes the button
     * clickable again. Outside touches do not close this dialog, but back still does because it
     * stays cancelable.
     */
    private void showGetDataFail() {
        viewBinding.payBtn.setClickable(false);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry shows progress and reloads; the list arrives again through productListEvent.
                        getRootVipList();
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Shown after a successful Result and closable only through its button. The button reloads
     * user features, returns RESULT_OK to the caller and closes the screen.
     */
    private void showPaySuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountService.loadUserFeatures();
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Ends the polling stage on the main thread by hiding progress. It then shows the success
     * dialog, or shows the Result message as a toast. A null Result shows a generic sync failure
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payResultEvent(Result result) {
        hideProgress();
        if (result != null) {
            if (result.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(PayActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(PayActivity.this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payEvent(Article article) {
        // A successful Article carries the order id and starts status polling. Otherwise its
        // message is shown as the error.
        if (article.isSuccess()) {
            getOrderStatus(article.getOrderId());
        } else {
            Toast.makeText(PayActivity.this, "" + article.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEvent(Message2 message) {
        if (message != null) {
            if (!message.isSuccess()) {
                hideProgress();
                Snackbar.make(viewBinding.layoutWechat, "登录失败，请退出重新进入！",
                        Snackbar.LENGTH_SHORT).show();
            } else {
                // Progress stays visible here because productListEvent hides it once the products arrive.
                OrderRepository.loadProducts();
            }
        } else {
            hideProgress();
        }
    }

    /**
     * Builds a separate WeChat API from the configured app id only to ask whether WeChat is
     * installed.
     */
    public boolean isWxInstall() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return iwxapi.isWXAppInstalled();
    }

    /**
     * Alipay counts as installed when some activity can handle a VIEW intent for its alipays
     * scheme URI.
     */
    public boolean isAlipayInstall() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        return it.resolveActivity(getPackageManager()) != null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                payVip();
                break;
            // The two payment boxes act as a pair: tapping one checks it and unchecks the other,
            // so exactly one is checked after any tap.
            case R.id.cbAliy:
                viewBinding.cbAliy.setChecked(true);
                viewBinding.cbWechat.setChecked(false);
                break;
            case R.id.cbWechat:
                viewBinding.cbWechat.setChecked(true);
                viewBinding.cbAliy.setChecked(false);
                break;
            case R.id.tvMergeVip:
                // Merging needs a logged-in user, judged by a non-empty user id in the cached
                // login data. A successful merge closes the screen through finishWithSuccess.
                if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                MergeFeatureDialog mergeFeatureDialog = new MergeFeatureDialog(this);
                mergeFeatureDialog.setListener(this::finishWithSuccess);
                mergeFeatureDialog.show();
                break;
        }
    }


    /**
     * WeChat request and response callbacks do nothing here; the payment outcome comes from the
     * order-status polling instead.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

    @Override
    public void onDestroy() {
        // Clears the shared handler's reference to this activity before teardown, and ends any
        // order-status polling.
        PayHandler.getInstance().setActivity(null);
        shouldLoading.set(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
