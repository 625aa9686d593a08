/*
 * Shows the user's records as a paged list with pull-to-refresh and load-more. initData wires the
 * RecyclerView, adapter and both listeners, then loads page 1. onRefresh resets pageNum to 1,
 * onLoadMoreRequested advances it, and both then call loadRecords. The response callback reads the
 * shared pageNum when the response arrives, not when the request was sent, to choose between
 * replacing the list and appending to it.
 */
package com.drasavel.time.ui.index;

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
import com.drasavel.time.adapter.TaskRecordAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.MyPayEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TaskRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Backing list handed to the adapter when it is built; later pages reach it through the
     * adapter's setNewData and addData.
     */
    private ArrayList<MyPayEntity.ItemBean> records = new ArrayList<>();
    private TaskRecordAdapter adapter;
    private View emptyView;
    /**
     * One-based page index sent as "page"; the value 1 also tells the callbacks to replace the
     * list rather than append.
     */
    private int pageNum = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;

    @Override
    public void initData(Bundle bundle) {
        setTitle("领取记录");
        // Inflated with no parent and attached only when the first page comes back empty or fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);


        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskRecordAdapter(R.layout.item_task_record, records);
        // Registers this activity with the adapter so that scrolling to the end of recyclerView
        // calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);

        loadRecords();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadRecords();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        loadRecords();
    }

    private void loadRecords() {
        // The spinner is shown for every load, load-more included, and both callbacks turn it off.
        refreshview.setRefreshing(true);
        HttpParams params = new HttpParams();
        params.put("page", pageNum);
        // The page size here must match the 20 checked in onSuccess, or load-more ends too early
        // or too late.
        params.put("page_size", "20");
        RequestHelper.get(context, "https://www.shop.example/api/goods/myPay", context.hashCode(), params, new JsonCallback<ResponseBean<MyPayEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<MyPayEntity>> response) {
                if (null != response.body() && null != response.body().data) {
                    List<MyPayEntity.ItemBean> item = response.body().data.getItem();
                    // Page 1 replaces the adapter data even when item is null, which clears the
                    // old list on refresh.
                    if (pageNum == 1) {
                        adapter.setNewData(item);
                    } else if (item != null) {
                        adapter.addData(item);
                    }
                    // a full page of 20 means more records may follow
                    if (pageNum == 1 && (item == null || item.size() == 0)) {
                        adapter.setEmptyView(emptyView);
                    } else if (item != null && item.size() == 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                // Runs even when body or data is null; in that case the list and load-more state
                // are left unchanged.
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<MyPayEntity>> response) {
                super.onError(response);
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
                // A failed first page shows the empty view. A failed later page is rolled back, so
                // that retry asks for it again, and marks load-more as failed.
                if (pageNum == 1) {
                    adapter.setEmptyView(emptyView);
                } else {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                refreshview.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_record;
    }

}
