/*
 * Shows the user's advertising records as a paged list with pull-to-refresh. initData sets up the
 * adapter and its listeners, then fetches page 1. Pull-to-refresh resets page to 1 and the
 * adapter's load-more callback increments it, and both then call loadRecords. That method's
 * callbacks read the same page field to decide whether to replace or append rows, so page must be
 * set before each request starts.
 */
package com.drasavel.time.ui.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.adapter.AdvertisingRecordAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.AdvertisingRecordEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;

    private AdvertisingRecordAdapter adapter;
    private View emptyView;

    /**
     * Initial backing list passed to the adapter when it is created; after that, rows change only
     * through the adapter's setNewData and addData.
     */
    private ArrayList<AdvertisingRecordEntity.ItemBean> items = new ArrayList<>();
    /**
     * One-based page number sent with every request. The callbacks read it after the response
     * arrives, so any change must happen before loadRecords is called.
     */
    private int page = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("广告记录");
        // Inflated without a parent and shown only when page 1 comes back empty or fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);

        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdvertisingRecordAdapter(R.layout.item_advertising_record, items);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        loadRecords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertising_record;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success callback replace all rows instead of appending to
        // them.
        page = 1;
        loadRecords();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request is sent. onError rolls it back if the request fails.
        page++;
        loadRecords();
    }

    // 加载数据
    private void loadRecords() {
        HttpParams params = new HttpParams();
        params.put("page", page);
        // Page size of 20. The success callback compares the returned item count against this same
        // number.
        params.put("page_size", "20");
        RequestHelper.get(activity, "http://www.server.example/api/personal/taskList", activity.hashCode(), params, new JsonCallback<ResponseBean<AdvertisingRecordEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AdvertisingRecordEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    List<AdvertisingRecordEntity.ItemBean> item = response.body().data.getItem();
                    if (page == 1) {
                        adapter.setNewData(item);
                    } else {
                        adapter.addData(item);
                    }

                    // An empty or null first page shows the empty view. No load-more state is set
                    // in that case.
                    if (page == 1 && (item == null || item.size() == 0)) {
                        adapter.setEmptyView(emptyView);
                    } else {
                        // A full page of 20 means more rows may follow, so load-more stays
                        // enabled. A short page, for example 7 rows, calls loadMoreEnd and stops
                        // further requests.
                        if (item != null && item.size() == 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }

                // Runs whether or not the body carried data, so the refresh spinner always stops.
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<AdvertisingRecordEntity>> response) {
                super.onError(response);

                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                if (page == 1) {
                    adapter.setEmptyView(emptyView);
                } else {
                    // Undoes the increment from onLoadMoreRequested. For example, if page 3 fails,
                    // the counter returns to 2, so the next load-more asks for page 3 again.
                    page--;
                    adapter.loadMoreFail();
                }
                refreshview.setRefreshing(false);
            }
        });
    }

}
