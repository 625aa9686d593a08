/*
 * Shows the ad-line screen: initData sets the title and requests one AdLineEntity from the adLine
 * endpoint, and the reply's rule text and service hours fill the two bound TextViews. Clicks on
 * the phone text and the service icon both reach onViewClicked, where only the service icon acts,
 * by opening CustomerServiceActivity.
 */
package com.drasavel.time.ui.index;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.AdLineEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class BusinessProjectActivity extends BaseActivity {
    @BindView(R.id.business_project_sm)
    TextView businessProjectSm;
    @BindView(R.id.business_project_phone1)
    TextView businessProjectPhone1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_project;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("广告专线");
        loadAdLine();
    }

    private void loadAdLine() {
        showLoading();
        HttpParams params = new HttpParams();
        // The request is tagged with the activity's hash code. Each callback calls dismissDialog,
        // so the dialog opened by showLoading closes on success and on error alike.
        RequestHelper.get(context, "https://www.api-server.example/api/index/adLine", context.hashCode(), params, new JsonCallback<ResponseBean<AdLineEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AdLineEntity>> response) {
                dismissDialog();
                // A missing body or data returns early, leaving the views at their layout text
                // with no message to the user.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                AdLineEntity data = response.body().data;
                businessProjectSm.setText(data.getRule());
                businessProjectPhone1.setText("客服工作时间：" + data.getService_time());
            }

            @Override
            public void onError(Response<ResponseBean<AdLineEntity>> response) {
                super.onError(response);
                dismissDialog();
                // The toast shows the server's msg only when a body came back; a failure without a
                // body shows nothing here.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }


    @OnClick({R.id.business_project_phone1, R.id.iv_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_project_phone1:
                break;
            case R.id.iv_kefu:
                startActivityOfClass(CustomerServiceActivity.class);
                break;
        }
    }
}
