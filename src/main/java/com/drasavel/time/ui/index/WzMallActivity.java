/*
 * Shows goods items one at a time, lets the user collect a delivery address, and pays the item's
 * postage. loadGoods fills items and regionInfo and binds the first item; the change button cycles
 * through items, and the submit button stores the user fields and opens PayActivity for result.
 * onActivityResult stores payWay and calls createOrder, which stores chargeId and asks for a
 * password that leads into payOrder. Event-bus messages later confirm or retry the same chargeId.
 * Each step relies on fields set by the steps before it, so createOrder expects loadGoods,
 * bindItem and the submit handler to have run first.
 */
package com.drasavel.time.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.BannerImageLoader;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.PayHelper;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.drasavel.time.entity.SendTaskEntity;
import com.drasavel.time.entity.WzMallEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WzMallActivity extends BaseActivity {
    @BindView(R.id.wz_mall_title)
    TextView wzMallTitle;
    @BindView(R.id.wz_mall_change)
    LinearLayout wzMallChange;
    @BindView(R.id.wz_mall_banner)
    Banner wzMallBanner;
    @BindView(R.id.wz_mall_content)
    TextView wzMallContent;
    @BindView(R.id.wz_mall_price)
    TextView wzMallPrice;
    @BindView(R.id.wz_mall_name)
    EditText wzMallName;
    @BindView(R.id.wz_mall_phone)
    EditText wzMallPhone;
    @BindView(R.id.wz_mall_address)
    EditText wzMallAddress;
    @BindView(R.id.wz_mall_bt)
    StateTextView wzMallBt;
    /**
     * Null until loadGoods succeeds; onViewClicked ignores every click while it is null or empty.
     */
    private List<WzMallEntity.ItemBean> items;
    /**
     * Grows without reset; the position shown is taken modulo the list size.
     */
    private int currentIndex;
    /**
     * Reused for every item; bindItem clears it before copying the new thumbnails.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Province, city and area ids from the goods-list response; createOrder sends them with every
     * order.
     */
    private WzMallEntity.InfoBean regionInfo;
    private WzMallEntity.ItemBean currentItem;
    /**
     * userName, userPhone and userAddress are captured trimmed on submit and read later by
     * createOrder.
     */
    private String userName;
    private String userPhone;
    private String userAddress;
    /**
     * Postage of the bound item; while it is null the submit button does not open PayActivity.
     */
    private String postPrice;
    /**
     * Payment way returned by PayActivity; payOrder's success branch reads this field, not its
     * type argument.
     */
    private String payWay;
    /**
     * Set from the addOrder response and sent to both the orderPay and confirm endpoints.
     */
    private String chargeId;

    @Override
    public void initData(Bundle bundle) {
        // Registered here and unregistered in onDestroy; onMainThread receives the messages.
        EventBusHelper.register(this);

        setTitle("免费领用");
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        // The right-hand text opens TaskRecordActivity through onRightClick.
        titleBar.setRightTextString("领取记录");

        loadGoods();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage message) {
        // Only types 2, 3 and 13 are handled; any other type is ignored.
        switch (message.getType()) {
            case 2:
                // Confirms only when an order was created on this screen; otherwise a type 2
                // message does nothing.
                if (!TextUtils.isEmpty(chargeId)) {
                    initStatusBar();
                }
                break;
            case 3:
                ToastUtils.show("支付失败");
                break;
            case 13:
                // Prompts again for the password and pays the existing chargeId with the stored
                // payWay.
                PayPasswordDialog dialog = new PayPasswordDialog(context);
                dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String pwd) {
                        payOrder(pwd, payWay);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Sends chargeId to the confirm endpoint. Success with data shows a toast and closes the
     * screen, an error also closes it, and success without data leaves it open.
     */
    private void initStatusBar() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("charge_id", chargeId);
        RequestHelper.get(context, "https://www.shop.example/api/member/confirm", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                super.onSuccess(response);
                dismissDialog();
                if (null != response.body() && null != response.body().data) {
                    ToastUtils.show("订单支付成功");
                    finishActivity(context);
                }
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
                finishActivity(context);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wz_mall;
    }

    @Override
    public void onRightClick() {
        startActivityOfClass(TaskRecordActivity.class);
    }

    @OnClick({R.id.wz_mall_change, R.id.wz_mall_bt})
    public void onViewClicked(View view) {
        if (items == null || items.size() <= 0) {
            return;
        }
        switch (view.getId()) {
            case R.id.wz_mall_change:
                currentIndex++;
                // With 3 items, successive taps give currentIndex 1, 2, 3 and show indices 1, 2,
                // 0.
                int index = currentIndex % items.size();
                bindItem(items.get(index));
                break;
            case R.id.wz_mall_bt:
                // Checks name, then phone, then address; the first empty one shows a toast and
                // stops. Only emptiness is checked.
                userName = wzMallName.getText().toString().trim();
                if (userName.equals("")) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                userPhone = wzMallPhone.getText().toString().trim();
                if (userPhone.equals("")) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                userAddress = wzMallAddress.getText().toString().trim();
                if (userAddress.equals("")) {
                    ToastUtils.show("请输入收货地址");
                    return;
                }

                if (null != postPrice) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("money", postPrice);
                    // Request code 1 is the one onActivityResult matches; PayActivity receives the
                    // postage as "money".
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    private void bindItem(WzMallEntity.ItemBean item) {
        // The order uses whichever item is bound when the user submits, because createOrder reads
        // currentItem and postPrice.
        currentItem = item;
        wzMallTitle.setText(item.getGoods_name());
        wzMallContent.setText(item.getGoods_introduce());
        postPrice = item.getPost_price();
        wzMallPrice.setText("¥" + postPrice);

        bannerImages.clear();
        List<String> thumb = item.getThumb();
        // getThumb is read directly, so each item is expected to carry a non-null thumbnail list.
        for (int i = 0; i < thumb.size(); i++) {
            String imageUrl = thumb.get(i);
            bannerImages.add(imageUrl);
        }
        // bannerImages is never null here; an empty list takes the update branch instead of
        // starting the banner.
        if (bannerImages != null && bannerImages.size() > 0) {
            wzMallBanner.setImages(bannerImages).setImageLoader(new BannerImageLoader()).start();
        } else {
            wzMallBanner.update(bannerImages);
        }
    }

    private void loadGoods() {
        // Both callbacks call dismissDialog to close this loading state.
        showLoading();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "https://www.shop.example/api/goods/goodsList", context.hashCode(), params, new JsonCallback<ResponseBean<WzMallEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<WzMallEntity>> response) {
                dismissDialog();
                if (null != response.body() && null != response.body().data) {
                    WzMallEntity entity = response.body().data;
                    regionInfo = entity.getInfo();
                    items = entity.getItem();
                    // Only the first item is bound; the others are reached through the change
                    // button.
                    if(items != null && items.size()>0){
                        WzMallEntity.ItemBean item = items.get(0);
                        bindItem(item);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<WzMallEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayActivity returns the chosen payment way
        if (requestCode == 1 && resultCode == 2) {
            // The payment way comes back in the "type" extra.
            payWay = data.getStringExtra("type");
            // This dialog stays up while createOrder runs; its callbacks dismiss it.
            showWaitDialog();
            createOrder();
        }
    }

    private void createOrder() {
        // Reads regionInfo and currentItem, which loadGoods and bindItem set.
        String areaId = regionInfo.getAreaid();
        String provinceid = regionInfo.getProvinceid();
        String cityid = regionInfo.getCityid();
        HttpParams params = new HttpParams();
        params.put("goods_id", currentItem.getGoods_id());
        params.put("mobile", userPhone);
        params.put("username", userName);
        params.put("provinceid", provinceid);
        params.put("cityid", cityid);
        params.put("areaid", areaId);
        params.put("address_details", userAddress);
        params.put("post_price", postPrice);
        params.put("pay_way", payWay);
        RequestHelper.post(context, "https://www.shop.example/api/goods/addOrder", context.hashCode(), params, new JsonCallback<ResponseBean<SendTaskEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SendTaskEntity>> response) {
                dismissDialog();
                if (null != response.body() && null != response.body().data) {
                    SendTaskEntity itemBean = response.body().data;
                    chargeId = itemBean.getCharge_id();
                    // An is_set_psw of 1 prompts for the password; any other value opens
                    // ForgetPayPassActivity with type "1", and no payment is made here.
                    if (itemBean.getIs_set_psw() == 1) {
                        PayPasswordDialog dialog = new PayPasswordDialog(context);
                        dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                            @Override
                            public void onPasswordComplete(String pwd) {
                                payOrder(pwd, payWay);
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(context, ForgetPayPassActivity.class);
                        intent.putExtra("type", "1");
                        startActivityIntent(intent);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<SendTaskEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Sends chargeId, the payment way and the password; the success branch then chooses its action
     * from the payWay field.
     */
    private void payOrder(String psw, String type) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("charge_id", chargeId);
        params.put("pay_way", type);
        params.put("psw", psw);
        RequestHelper.post(context, "https://www.shop.example/api/goods/orderPay", context.hashCode(), params, new JsonCallback<ResponseBean<SendTaskEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SendTaskEntity>> response) {
                dismissDialog();
                if (null != response.body() && null != response.body().data) {
                    SendTaskEntity itemBean = response.body().data;
                    // Way "3" shows the server message and closes; way "2" passes the sign, or an
                    // empty string when it is null, to PayHelper.pay2; any other way only shows a
                    // toast.
                    if (payWay.equals("3")) {
                        ToastUtils.show(response.body().msg);
                        finish();
                    } else if (payWay.equals("2")) {
                        PayHelper.getInstance().pay2((Activity) context, null == itemBean.getSign() ? "" : itemBean.getSign());
                    } else {
                        ToastUtils.show("暂未开放 ");
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<SendTaskEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
                // Every error prompts for the password again, so retries go on until a payment
                // succeeds or the user leaves the dialog.
                PayPasswordDialog dialog = new PayPasswordDialog(context);
                dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String pwd) {
                        payOrder(pwd, payWay);
                    }
                });
                dialog.show();

            }
        });
    }

}
