/*
 * Shows two figures from the server and a paged list of records, twenty per page, with
 * pull-to-refresh and scroll-triggered loading. The page field is shared: refresh and a bus event
 * reset it to 1, load-more increments it, and one callback both updates the two header figures and
 * replaces or appends rows. The title bar's right text opens a record screen. Two text views
 * either show a toast or open another screen. The activity registers on the event bus in initData
 * and unregisters in onDestroy, so event-driven reloads only reach it while it exists.
 */
package com.drasavel.time.ui.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.TitleBarLayout;
import com.drasavel.time.R;
import com.drasavel.time.adapter.MyAccountAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.AccountRecordDaiEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.integral.IntegralChangeActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    @BindView(R.id.me_integral_total)
    TextView meIntegralTotal;
    @BindView(R.id.me_integral_today)
    TextView meIntegralToday;
    @BindView(R.id.my_account_dh)
    TextView myAccountDh;
    @BindView(R.id.my_account_tx)
    TextView myAccountTx;

    private ArrayList<AccountRecordDaiEntity.ItemBean> items = new ArrayList<>();
    private MyAccountAdapter adapter;
    private int page = 1;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        titleBar.setTitleTxt("我的饭票");
        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        // This style gives the title bar a left image and right text; the right text set next is
        // what onRightClick answers.
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        titleBar.setRightTextString("兑换记录");
        titleBar.setRightSideTxtColor(R.color.white);
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAccountAdapter(R.layout.item_my_account, items);
        // After a full page of 20, the adapter asks for the next page through onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        requestData();
    }

    private void requestData() {
        // The refresh spinner is not switched on here. A swipe shows it by itself, load-more and
        // event reloads run without it, and both callbacks switch it off.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("page_size", "20");
        RequestHelper.get(context, "https://www.service.example/api/points/pointList", context.hashCode(), params, new JsonCallback<ResponseBean<AccountRecordDaiEntity>>() {

            @Override
            public void onSuccess(Response<ResponseBean<AccountRecordDaiEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    AccountRecordDaiEntity data = response.body().data;
                    // The field named for today receives the balance, and the total field receives
                    // getFroze_point. Both are rewritten on every page, so the header follows the
                    // latest reply, not just the first page.
                    meIntegralToday.setText(data.getBalance());
                    // Concatenation makes a String, so setText treats the value as text. If the
                    // getter returns an int, passing it directly would be read as a resource id.
                    meIntegralTotal.setText(data.getFroze_point() + "");
                    List<AccountRecordDaiEntity.ItemBean> item = data.getItem();
                    if (page == 1) {
                        adapter.setNewData(item);
                    } else {
                        adapter.addData(item);
                    }

                    // Example: page 1 with no rows shows the empty view, exactly 20 rows allows
                    // another load, and fewer rows ends loading.
                    if (page == 1 && (item == null || item.size() == 0)) {
                        adapter.setEmptyView(emptyView);
                    } else if (item != null && item.size() == 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<AccountRecordDaiEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // A failed load-more steps page back so the next scroll retries it. Any failure
                // leaves the header figures as they were, since only onSuccess writes them.
                if (page == 1) {
                    //显示无数据页面
                    adapter.setEmptyView(emptyView);
                } else {
                    //刷新加载数据失败后的显示
                    page--;
                    adapter.loadMoreFail();
                }
                refreshview.setRefreshing(false);
            }


        });

    }

    @Override
    public void onRightClick() {
        // Handles taps on the title bar's right text.
        startActivityOfClass(MyAccountRecordActivity.class);
    }

    @OnClick({R.id.my_account_dh, R.id.my_account_tx})
    public void onViewClicked(View view) {
        // Both views share this handler: the id chooses between a fixed toast and opening
        // IntegralChangeActivity, and any other id does nothing.
        switch (view.getId()) {
            case R.id.my_account_dh:
                ToastUtils.show("饭票每隔1小时自动兑换，兑换成现金哦");
                break;
            case R.id.my_account_tx:
                startActivityOfClass(IntegralChangeActivity.class);
                break;
        }
    }

    // 事件类型为 18 时重新加载第一页
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event.getType() == 18) {
            // Resetting page first makes the reload replace the rows instead of appending to them.
            page = 1;
            requestData();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the activity while
        // it is torn down.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
