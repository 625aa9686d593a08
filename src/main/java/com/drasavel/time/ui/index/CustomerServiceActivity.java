/*
 * Lists three customer-service chat entries, each opening a chat with an id taken from the stored
 * IM config, and shows service hours fetched from the adLine endpoint. initData fills kefuList
 * only when the config exists, binds it to the RecyclerView and starts the hours request. For a
 * logged-in user, initData also connects the chat client, which sets chatReady once connected. The
 * activity registers on the event bus in initData and unregisters in onDestroy, and an event of
 * type 15 reloads the hours.
 */
package com.drasavel.time.ui.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.SpacingDecoration;
import com.commonlibrary.widget.glideimageview.util.DensityUtils;
import com.drasavel.time.R;
import com.drasavel.time.adapter.MsgAdapter2;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.AdLineEntity;
import com.drasavel.time.entity.BaseConfigEntity;
import com.drasavel.time.entity.KefuEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.im.RongImHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CustomerServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.customer_service_time)
    TextView customerServiceTime;
    @BindView(R.id.rv_msg)
    RecyclerView             mRv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout       mSwipeRefreshLayout;

    /**
     * Backs the adapter directly; positions 0, 1 and 2 map to config's member, ad and complain ids
     * in the click handler.
     */
    private ArrayList<KefuEntity> kefuList = new ArrayList<>();
    private MsgAdapter2 msgAdapter;

    /**
     * Read once in initData; the list is filled only when it is non-null, so an item click can
     * reach config only while it is set.
     */
    private BaseConfigEntity config;
    /**
     * Becomes true when RongImHelper reports a connection, and stays false when no user token is
     * stored, since connect is then never called.
     */
    private boolean chatReady;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("客服中心");
        EventBusHelper.register(this);
        // Clearing first keeps the list at exactly the three fixed entries even if initData runs
        // again on this instance.
        kefuList.clear();
        config = helper.getImKefu();
        if (config != null) {
            kefuList.add(new KefuEntity("闲客客服"));
            kefuList.add(new KefuEntity("广告投放客服"));
            kefuList.add(new KefuEntity("投诉客服"));
        }
        initList();
        loadServiceTime();
        // TextUtils.isEmpty treats both null and an empty token as logged out, which skips the
        // chat connection.
        if (!TextUtils.isEmpty(helper.getUserToken()))
            RongImHelper.connect(context, new RongImHelper.ConnectListener() {
                @Override
                public void onConnected() {
                    chatReady = true;
                }
            });
    }


    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a 1dp gap between rows, converted to pixels for the screen density.
        mRv.addItemDecoration(new SpacingDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(context, 1.0F)));
        mRv.setLayoutManager(manager);
        msgAdapter = new MsgAdapter2(R.layout.item_msg2, kefuList);
        mRv.setAdapter(msgAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position picks which config id the chat opens with; a position outside 0 to
                // 2 does nothing.
                switch (position) {
                    case 0:
                        String member = config.getMember();
                        RongImHelper.startCustomerService(context, member);
                        break;
                    case 1:
                        String ad = config.getAd();
                        RongImHelper.startCustomerService(context, ad);
                        break;
                    case 2:
                        String complain = config.getComplain();
                        RongImHelper.startCustomerService(context, complain);
                        break;
                }
            }
        });
    }


    /**
     * Requests the same adLine data as BusinessProjectActivity but uses only the service hours; a
     * missing body or data leaves the text unchanged.
     */
    private void loadServiceTime() {
        showLoading();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "https://www.api-server.example/api/index/adLine", context.hashCode(), params, new JsonCallback<ResponseBean<AdLineEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AdLineEntity>> response) {
                dismissDialog();
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                AdLineEntity data = response.body().data;
                customerServiceTime.setText("客服工作时间：" + data.getService_time());
            }

            @Override
            public void onError(Response<ResponseBean<AdLineEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner and reloads nothing.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Subscribe
    public void onEventMainThread(EventMessage msg) {
        // Only type 15 leads to work; every other type, including 5, falls through without action.
        switch (msg.getType()) {
            case 5:
                break;
            // @Subscribe uses the default thread mode, so the event can arrive on the poster's
            // thread. Posting through mRv runs loadServiceTime, which shows a dialog, on the main
            // thread.
            case 15:
                // Reload the service hours
                mRv.post(new Runnable() {
                    @Override
                    public void run() {
                        loadServiceTime();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in initData, so the bus stops delivering events to this finished
        // activity.
        EventBusHelper.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }
}
