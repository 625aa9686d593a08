/*
 * Shows a list of paid membership plans from the server in up to three fixed slots and runs the
 * purchase flow for the one the user selects. loadVipList fills the slots and member flags, and
 * resets the selection to the first slot; taps then move selectedIndex and relabel the single
 * action button. A purchase goes through PayActivity, which returns a pay way, then addCharge,
 * which creates an order and stores chargeId, then chargePay. That either finishes at once or
 * hands off to PayHelper or PayManager, whose outcome comes back as EventBus messages that call
 * confirmCharge. The fields vipItems, selectedIndex, chargeId, price, rechargeId and payWay carry
 * state between these asynchronous steps, so each step relies on the one before it having set
 * them.
 */
package com.drasavel.time.ui.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.util.ImageLoader;
import com.commonlibrary.utils.StringUtils;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.TitleBarLayout;
import com.drasavel.time.R;
import com.drasavel.time.auth.PayHelper;
import com.drasavel.time.auth.PayManager;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.drasavel.time.dialog.PaySuccessDialog;
import com.drasavel.time.entity.PayEntity;
import com.drasavel.time.entity.PayParamsEntity;
import com.drasavel.time.entity.PaySuccessEntity;
import com.drasavel.time.entity.SendTaskEntity;
import com.drasavel.time.entity.VipInfoEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists the plans and drives ordering and payment; it is registered on the event bus
 * from initData until onDestroy.
 */
public class WzVipActivity extends BaseActivity {

    @BindView(R.id.wz_vip_item1)
    LinearLayout wzVipItem1;
    @BindView(R.id.wz_vip_item2)
    LinearLayout wzVipItem2;
    @BindView(R.id.wz_vip_item3)
    LinearLayout wzVipItem3;
    @BindView(R.id.wz_vip_bt)
    TextView wzVipBt;
    @BindView(R.id.wz_vip_title1)
    TextView wzVipTitle1;
    @BindView(R.id.wz_vip_time1)
    TextView wzVipTime1;
    @BindView(R.id.wz_vip_price1)
    TextView wzVipPrice1;
    @BindView(R.id.wz_vip_title2)
    TextView wzVipTitle2;
    @BindView(R.id.wz_vip_time2)
    TextView wzVipTime2;
    @BindView(R.id.wz_vip_price2)
    TextView wzVipPrice2;
    @BindView(R.id.wz_vip_title3)
    TextView wzVipTitle3;
    @BindView(R.id.wz_vip_time3)
    TextView wzVipTime3;
    @BindView(R.id.wz_vip_price3)
    TextView wzVipPrice3;
    @BindView(R.id.wz_vip_time)
    TextView wzVipTime;
    @BindView(R.id.wz_vip_bf)
    ImageView wzVipBf;
    @BindView(R.id.wz_vip_img1)
    ImageView wzVipImg1;
    @BindView(R.id.wz_vip_img2)
    ImageView wzVipImg2;
    @BindView(R.id.wz_vip_img3)
    ImageView wzVipImg3;
    @BindView(R.id.wz_vip_bf_img)
    ImageView wzVipBfImg;

    /**
     * Plan list from the last successful load; the button's click handler indexes into it, so it
     * must be loaded before a purchase can start.
     */
    private List<VipInfoEntity.ItemBean> vipItems;

    /**
     * Index into vipItems of the highlighted slot, 0 to 2; it is reset to 0 after every load and
     * set by each slot tap.
     */
    private int selectedIndex;
    /**
     * Recharge id of the plan chosen at the button tap, sent to addCharge.
     */
    private int rechargeId;

    /**
     * Order id returned by addCharge; chargePay and confirmCharge both send it, and payment events
     * are ignored while it is still empty.
     */
    private String chargeId;
    private String price;
    /**
     * Pay way returned by PayActivity; chargePay, addCharge and the password retries branch on it,
     * comparing with "2", "3" and "4".
     */
    private String payWay;

    private Thread thread;

    /**
     * Video address from the last load, played by the play overlay.
     */
    private String videoUrl;

    /**
     * Membership flags for slots 1 to 3, taken from the plan list; they decide both the button
     * label and which purchases the button allows.
     */
    private boolean isItem1Member;
    private boolean isItem2Member;
    private boolean isItem3Member;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wz_vip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration comes first so payment events that arrive while the screen is open reach
        // onMainThread; onDestroy undoes it.
        EventBusHelper.register(this);
        setTitle("闲客大厅");
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        titleBar.setRightTextString("免费领用");
        loadVipList();
    }

    @Override
    public void onRightClick() {
        // Tapping the title bar's right text opens the mall screen.
        startActivityOfClass(WzMallActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus no longer holds this destroyed
        // activity.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage msg) {
        // Types 1 and 2 both confirm the pending order, 3 only shows a toast, and 13 asks again
        // for the payment password; any other type is ignored.
        switch (msg.getType()) {
            case 1:
                //支付回调，确认订单
                if (!TextUtils.isEmpty(chargeId)) {
                    confirmCharge();
                }
                break;
            case 2:
                //支付回调，确认订单
                if (!TextUtils.isEmpty(chargeId)) {
                    confirmCharge();
                }
                break;
            case 3:
                ToastUtils.show("支付失败");
                break;
            // Reopens the password prompt and retries chargePay with the stored payWay, reusing
            // the same chargeId.
            case 13:
                PayPasswordDialog passwordDialog = new PayPasswordDialog(context);
                passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String password) {
                        chargePay(password, payWay);
                    }
                });
                passwordDialog.show();
                break;
        }
    }

    /**
     * Asks the server whether the order in chargeId is paid; a paid result refreshes the plans and
     * fetches the success content, otherwise the server message is shown.
     */
    private void confirmCharge() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("charge_id", chargeId);
        RequestHelper.get(context, "https://www.app-server.example/api/member/confirm", context.hashCode(), params, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PayEntity>> response) {
                super.onSuccess(response);
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    // Only is_pay equal to 1 counts as paid; any other value shows the message and
                    // leaves the screen as it is.
                    if (response.body().data.getIs_pay() == 1) {
                        ToastUtils.show("购买成功 ");
                        loadVipList();
                        requestPaySuccess();
                    } else {
                        ToastUtils.show(response.body().msg);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<PayEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // A failed confirmation closes this screen after the toast.
                finishActivity(context);
            }
        });
    }

    /**
     * Loads the plan list and the member's expiry, fills up to three slots, sets the button label
     * and highlights the first slot.
     */
    private void loadVipList() {
        showLoading();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "https://www.app-server.example/api/member/rechargeList", context.hashCode(), params, new JsonCallback<ResponseBean<VipInfoEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<VipInfoEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    VipInfoEntity entity = response.body().data;
                    String over_time = entity.getOver_time();
                    // With no expiry text the label has no bracketed suffix; otherwise the expiry
                    // is appended in parentheses.
                    if (StringUtils.isEmpty(over_time)) {
                        wzVipTime.setText("闲客(合伙人)");
                    } else {
                        wzVipTime.setText("闲客(合伙人)" + "(" + over_time + ")");
                    }
                    ImageLoader.load(context, entity.getVideo_cover(), wzVipBfImg);
                    videoUrl = entity.getVideo();
                    // The play overlay is only made visible, never hidden here, so after a reload
                    // with an empty address it keeps its earlier state.
                    if (!videoUrl.equals("")) {
                        wzVipBf.setVisibility(View.VISIBLE);
                    }
                    vipItems = entity.getItem();
                    // Only indexes 0, 1 and 2 fill a slot; any further items are skipped, and
                    // slots with no item keep whatever visibility they had from the layout or an
                    // earlier load.
                    for (int i = 0; i < vipItems.size(); i++) {
                        // The button appears only when the list has at least one item.
                        wzVipBt.setVisibility(View.VISIBLE);
                        VipInfoEntity.ItemBean item = vipItems.get(i);
                        int recharge_id = item.getRecharge_id();
                        // Recharge id 1 and 2 each pick their own badge image and any other id
                        // gets the third, so a plan with id 3 or 7 shows the same badge.
                        if (i == 0) {
                            isItem1Member = vipItems.get(i).isIs_member();
                            if (recharge_id == 1) {
                                wzVipImg1.setImageResource(R.mipmap.qingtong);
                            } else if (recharge_id == 2) {
                                wzVipImg1.setImageResource(R.mipmap.huangjin);
                            } else {
                                wzVipImg1.setImageResource(R.mipmap.wangzhe);
                            }
                            wzVipItem1.setVisibility(View.VISIBLE);
                            wzVipTitle1.setText(item.getTitle());
                            wzVipTime1.setText("有效期" + item.getEffective_days() + "天");
                            wzVipPrice1.setText("¥" + item.getPrice());
                        } else if (i == 1) {
                            isItem2Member = vipItems.get(i).isIs_member();
                            if (recharge_id == 1) {
                                wzVipImg2.setImageResource(R.mipmap.qingtong);
                            } else if (recharge_id == 2) {
                                wzVipImg2.setImageResource(R.mipmap.huangjin);
                            } else {
                                wzVipImg2.setImageResource(R.mipmap.wangzhe);
                            }
                            wzVipItem2.setVisibility(View.VISIBLE);
                            wzVipTitle2.setText(item.getTitle());
                            wzVipTime2.setText("有效期" + item.getEffective_days() + "天");
                            wzVipPrice2.setText("¥" + item.getPrice());
                        } else if (i == 2) {
                            isItem3Member = vipItems.get(i).isIs_member();
                            if (recharge_id == 1) {
                                wzVipImg3.setImageResource(R.mipmap.qingtong);
                            } else if (recharge_id == 2) {
                                wzVipImg3.setImageResource(R.mipmap.huangjin);
                            } else {
                                wzVipImg3.setImageResource(R.mipmap.wangzhe);
                            }
                            wzVipItem3.setVisibility(View.VISIBLE);
                            wzVipTitle3.setText(item.getTitle());
                            wzVipTime3.setText("有效期" + item.getEffective_days() + "天");
                            wzVipPrice3.setText("¥" + item.getPrice());
                        }

                    }


                    // Later checks overwrite earlier ones, so slot 1 membership wins: with both
                    // isItem2Member and isItem1Member true the button reads as already owned with
                    // the gray background.
                    wzVipBt.setText("成为" + wzVipTitle1.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_yellow_fillet));
                    // The label is always built from the first slot's title because the selection
                    // is reset to slot 0 just below.
                    if (isItem3Member) {
                        wzVipBt.setText("升级" + wzVipTitle1.getText() + "（合伙人）");
                    }
                    if (isItem2Member) {
                        wzVipBt.setText("升级" + wzVipTitle1.getText() + "（合伙人）");
                    }
                    if (isItem1Member) {
                        wzVipBt.setText("已是" + wzVipTitle1.getText() + "（合伙人）");
                        wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                    }

                    // Every reload, including the one after a purchase, moves the selection back
                    // to the first slot and highlights it.
                    selectedIndex = 0;
                    // The highlight uses the same colour with alpha FF, and the other slots get
                    // alpha 00, which makes them fully transparent.
                    wzVipItem1.setBackgroundColor(0xFFFFF8E3);
                    wzVipItem2.setBackgroundColor(0x00FFF8E3);
                    wzVipItem3.setBackgroundColor(0x00FFF8E3);
                }
            }

            @Override
            public void onError(Response<ResponseBean<VipInfoEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * One handler for the three slots, the action button and the play overlay, bound by
     * ButterKnife.
     */
    @OnClick({R.id.wz_vip_item1, R.id.wz_vip_item2, R.id.wz_vip_item3, R.id.wz_vip_bt,R.id.wz_vip_bf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wz_vip_bt:
                // A member of slot 1 cannot buy any plan here.
                if (isItem1Member) {
                    return;
                }
                // A member of slot 2 may only buy slot 1; for example with selectedIndex 2 the tap
                // does nothing.
                if (isItem2Member) {
                    if (selectedIndex == 1 || selectedIndex == 2) {
                        return;
                    }
                }
                // A member of slot 3 may buy slots 1 or 2: selectedIndex 1 continues to the
                // purchase, 2 returns.
                if (isItem3Member) {
                    if (selectedIndex == 2) {
                        return;
                    }
                }

                // The chosen plan's price and id are kept in fields because they are needed again
                // in addCharge after PayActivity returns.
                VipInfoEntity.ItemBean vipItem = vipItems.get(selectedIndex);
                price = vipItem.getPrice();
                rechargeId = vipItem.getRecharge_id();
                Intent payIntent = new Intent(context, PayActivity.class);
                payIntent.putExtra("money", price);
                // Request code 1 is what onActivityResult uses to tell this result apart from the
                // payment result handled in its else branch.
                startActivityForResult(payIntent, 1);
                break;
            // Each slot tap relabels the button with that slot's title and the same overwrite
            // order as in loadVipList, then moves the highlight.
            case R.id.wz_vip_item1:
                wzVipBt.setText("成为" + wzVipTitle1.getText() + "（合伙人）");
                wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_yellow_fillet));
                if (isItem3Member) {
                    wzVipBt.setText("升级" + wzVipTitle1.getText() + "（合伙人）");
                }
                if (isItem2Member) {
                    wzVipBt.setText("升级" + wzVipTitle1.getText() + "（合伙人）");
                }
                if (isItem1Member) {
                    wzVipBt.setText("已是" + wzVipTitle1.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                }
                selectedIndex = 0;
                wzVipItem1.setBackgroundColor(0xFFFFF8E3);
                wzVipItem2.setBackgroundColor(0x00FFF8E3);
                wzVipItem3.setBackgroundColor(0x00FFF8E3);
                break;
            case R.id.wz_vip_item2:
                wzVipBt.setText("成为" + wzVipTitle2.getText() + "（合伙人）");
                wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_yellow_fillet));
                if (isItem3Member) {
                    wzVipBt.setText("升级" + wzVipTitle2.getText() + "（合伙人）");
                }
                if (isItem2Member) {
                    wzVipBt.setText("已是" + wzVipTitle2.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                }
                // When slot 1 is owned, choosing slot 2 keeps the plain wording but uses the gray
                // background, matching the click guard that blocks this purchase.
                if (isItem1Member) {
                    wzVipBt.setText("成为" + wzVipTitle2.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                }
                selectedIndex = 1;
                wzVipItem2.setBackgroundColor(0xFFFFF8E3);
                wzVipItem1.setBackgroundColor(0x00FFF8E3);
                wzVipItem3.setBackgroundColor(0x00FFF8E3);
                break;
            case R.id.wz_vip_item3:
                wzVipBt.setText("成为" + wzVipTitle3.getText() + "（合伙人）");
                wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_yellow_fillet));
                if (isItem3Member) {
                    wzVipBt.setText("已是" + wzVipTitle3.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                }
                if (isItem2Member) {
                    wzVipBt.setText("成为" + wzVipTitle3.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                }
                // Any membership in slots 1 or 2 grays the button for slot 3; the last true flag
                // decides the wording.
                if (isItem1Member) {
                    wzVipBt.setText("成为" + wzVipTitle3.getText() + "（合伙人）");
                    wzVipBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_gray_fillet));
                }
                selectedIndex = 2;
                wzVipItem3.setBackgroundColor(0xFFFFF8E3);
                wzVipItem2.setBackgroundColor(0x00FFF8E3);
                wzVipItem1.setBackgroundColor(0x00FFF8E3);
                break;
            // Opens the plan video in an outside viewer.
            case R.id.wz_vip_bf:
                // The MIME type is looked up from the URL's file extension, so an address with no
                // known extension gives a null type.
                String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                mediaIntent.setDataAndType(Uri.parse(videoUrl), mimeType);
                startActivity(mediaIntent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the pay-way picker; any other code is treated as a payment result
        // carrying a pay_result extra.
        if (requestCode == 1) {
            //跳转支付页面回调
            if (resultCode == 2) {
                // Only result code 2 starts an order; any other result from the picker does
                // nothing.
                payWay = data.getStringExtra("type");

                addCharge();
            }
        } else {
            // A result with no Intent shows no dialog.
            if (data == null) {
                return;
            }

            String msg = "";
            //  支付结果通过返回的Intent传入。
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    // 解析返回的签名数据
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                    } catch (JSONException e) {
                    }
                }
                msg = "支付成功！";
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Creates the order on the server from rechargeId, price and payWay, stores the returned
     * chargeId and decides how payment continues.
     */
    private void addCharge() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("recharge_id", rechargeId);
        params.put("price", price);
        params.put("pay_way", payWay);
        RequestHelper.post(context, "https://www.app-server.example/api/member/addCharge", context.hashCode(), params, new JsonCallback<ResponseBean<SendTaskEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SendTaskEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    SendTaskEntity sendTaskEntity = response.body().data;
                    // Stored before any branch so later chargePay calls and payment events can
                    // refer to this order.
                    chargeId = sendTaskEntity.getCharge_id();
                    int is_set_psw = sendTaskEntity.getIs_set_psw();
                    // Way "3" needs a payment password: with one set (is_set_psw 1) the prompt
                    // leads to chargePay, otherwise the screen for setting it opens and no payment
                    // is made now.
                    if ("3".equals(payWay)) {
                        if (is_set_psw == 1) {
                            PayPasswordDialog passwordDialog = new PayPasswordDialog(context);
                            passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                                @Override
                                public void onPasswordComplete(String password) {
                                    chargePay(password, payWay);
                                }
                            });
                            passwordDialog.show();
                        } else {
                            // Type "1" is passed as the only extra to the password screen; the
                            // order stays pending with chargeId set.
                            Intent intent = new Intent(context, ForgetPayPassActivity.class);
                            intent.putExtra("type", "1");
                            startActivityIntent(intent);
                        }
                    } else {
                        // Other ways need no password, so an empty one is sent.
                        chargePay("", payWay);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<SendTaskEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Fetches the text and image shown after a successful purchase and opens the success dialog
     * with them; it sends no parameters.
     */
    private void requestPaySuccess() {
        HttpParams params = new HttpParams();
        RequestHelper.post(context, "https://www.app-server.example/api/member/paySuccess", context.hashCode(), params, new JsonCallback<ResponseBean<PaySuccessEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PaySuccessEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    PaySuccessEntity paySuccessEntity = response.body().data;
                    showPaySuccessDialog(paySuccessEntity.getText(), paySuccessEntity.getImg());
                }
            }

            @Override
            public void onError(Response<ResponseBean<PaySuccessEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Pays the order in chargeId with the given password and branches on the stored payWay, not on
     * payType.
     */
    private void chargePay(String psw, String payType) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("charge_id", chargeId);
        params.put("psw", psw);
        RequestHelper.post(context, "https://www.app-server.example/api/member/chargePay", context.hashCode(), params, new JsonCallback<ResponseBean<PayParamsEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PayParamsEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    PayParamsEntity payParamsEntity = response.body().data;
                    // Way "3" is settled by this request, so success is shown and the list
                    // reloaded at once, without confirmCharge.
                    if (payWay.equals("3")) {
                        ToastUtils.show("购买成功");
                        loadVipList();
                        requestPaySuccess();
                    } else if (payWay.equals("2")) {
                        // Way "2" passes the order's sign string, or an empty string when it is
                        // null, to PayHelper; the outcome comes back as an event that leads to
                        // confirmCharge.
                        PayHelper.getInstance().pay2((Activity) context, (payParamsEntity.getOrder().getSign() == null ? "" : payParamsEntity.getOrder().getSign()));
                    } else if (payWay.equals("4")) {
                        // Way "4" passes the whole response entity to PayManager; any other way
                        // only shows a toast.
                        PayManager.getInstance().pay((Activity) context, payParamsEntity);
                    } else {
                        ToastUtils.show("暂未开放 ");
                    }
                } else {
                    ToastUtils.show(response.body().msg);
                }


            }

            @Override
            public void onError(Response<ResponseBean<PayParamsEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // For way "3", a failure reopens the password prompt so the user can try again;
                // any other way stops at the toast.
                if ("3".equals(payWay)) {
                    PayPasswordDialog passwordDialog = new PayPasswordDialog(context);
                    passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            chargePay(password, payWay);
                        }
                    });
                    passwordDialog.show();
                }
            }
        });
    }

    /**
     * Builds and shows the success dialog with the server text and image, cancellable by back or
     * an outside touch.
     */
    private void showPaySuccessDialog(String text, String img) {
        PaySuccessDialog dialog = new PaySuccessDialog(context);
        // These two set-up calls run before setContent and setQrCode, which then fill the built
        // views.
        dialog.onCreateView();
        dialog.setUiBeforShow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContent(text);
        dialog.setQrCode(img);
        dialog.setOnConfirmListener(new PaySuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming closes this screen as well as the dialog.
                ActivityUtils.finish((Activity) context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
