/*
 * Lets the user pick one of four payment options for an amount passed in the "money" extra, and
 * returns the choice to the caller. On start it shows the amount and asks the server which ways
 * are enabled, hiding row 2 or row 4 when the reply flags them off. Tapping a row stores its code
 * "1" to "4" in payType and moves the selected icon to that row. Tapping the pay button returns
 * payType under "type" with result code 2 and finishes.
 */
package com.drasavel.time.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.PayDataEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 支付
 */

public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.pay_item1_img)
    ImageView payItem1Img;
    @BindView(R.id.pay_item1)
    LinearLayout payItem1;
    @BindView(R.id.pay_item2_img)
    ImageView payItem2Img;
    @BindView(R.id.pay_item2)
    LinearLayout payItem2;
    @BindView(R.id.pay_item3_img)
    ImageView payItem3Img;
    @BindView(R.id.pay_item3)
    LinearLayout payItem3;
    @BindView(R.id.pay_item4_img)
    ImageView payItem4Img;
    @BindView(R.id.pay_item4)
    LinearLayout payItem4;
    @BindView(R.id.pay_bt)
    StateTextView payBt;

    /**
     * Defaults to "1", so pressing the pay button without choosing a row returns option 1.
     */
    private String payType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String money = getIntent().getStringExtra("money");
        // String concatenation turns a missing extra into the text "¥null" rather than failing.
        payPrice.setText("¥" + money);
        setTitle("确认支付");
        loadPayWays();
    }

    @OnClick({R.id.pay_item1, R.id.pay_item2, R.id.pay_item3, R.id.pay_item4, R.id.pay_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_bt:
                Intent intent = new Intent();
                intent.putExtra("type", payType);
                // The caller reads the chosen code from the "type" extra under result code 2.
                setResult(2, intent);
                finish();
                break;
            case R.id.pay_item1:
                payType = "1";
                // Each branch sets exactly one icon to img_yes and the other three to img_no,
                // keeping a single visible selection that matches payType.
                payItem1Img.setImageResource(R.mipmap.img_yes);
                payItem2Img.setImageResource(R.mipmap.img_no);
                payItem3Img.setImageResource(R.mipmap.img_no);
                payItem4Img.setImageResource(R.mipmap.img_no);
                break;
            case R.id.pay_item2:
                payType = "2";
                payItem1Img.setImageResource(R.mipmap.img_no);
                payItem2Img.setImageResource(R.mipmap.img_yes);
                payItem3Img.setImageResource(R.mipmap.img_no);
                payItem4Img.setImageResource(R.mipmap.img_no);
                break;
            case R.id.pay_item3:
                payType = "3";
                payItem1Img.setImageResource(R.mipmap.img_no);
                payItem2Img.setImageResource(R.mipmap.img_no);
                payItem3Img.setImageResource(R.mipmap.img_yes);
                payItem4Img.setImageResource(R.mipmap.img_no);
                break;
            case R.id.pay_item4:
                payType = "4";
                payItem1Img.setImageResource(R.mipmap.img_no);
                payItem2Img.setImageResource(R.mipmap.img_no);
                payItem3Img.setImageResource(R.mipmap.img_no);
                payItem4Img.setImageResource(R.mipmap.img_yes);
                break;
        }
    }

    private void loadPayWays() {
        // The loading dialog opened here is closed by dismissDialog in both callbacks.
        showLoading();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://www.server.example/api/index/getPayWay", context.hashCode(), params, new JsonCallback<ResponseBean<PayDataEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PayDataEntity>> response) {
                dismissDialog();
                if (response.body() != null) {
                    final PayDataEntity data = response.body().data;
                    if (data != null) {
                        boolean aliapy = data.isAliapy();
                        boolean wxpay = data.isWxpay();

                        // Only rows 2 and 4 depend on the server flags from isAliapy and isWxpay;
                        // rows 1 and 3 keep their layout visibility, and a null body or data
                        // changes nothing.
                        if (aliapy) {
                            payItem2.setVisibility(View.VISIBLE);
                        } else {
                            payItem2.setVisibility(View.GONE);
                        }
                        if (wxpay) {
                            payItem4.setVisibility(View.VISIBLE);
                        } else {
                            payItem4.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<PayDataEntity>> response) {
                super.onError(response);
                dismissDialog();
                // On failure the rows keep their current visibility, and the server's msg is
                // toasted only when a body came back.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
}
