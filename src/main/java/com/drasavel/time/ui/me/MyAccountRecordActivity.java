/*
 * Shows a paged, pull-to-refresh list of account records fetched from the server, 20 items per
 * page. initData sets up the adapter and the refresh listener, then loads page 1. A swipe resets
 * page to 1 and a load-more request increments it, and both paths go through loadData. The page
 * field is shared by all three and read again inside the callbacks, which use it to decide whether
 * to replace or append the list and how to settle the load-more footer.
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
import com.drasavel.time.adapter.MyAccountRecordAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.AccountRecordEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyAccountRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    private MyAccountRecordAdapter adapter;
    private ArrayList<AccountRecordEntity.ItemBean> itemList = new ArrayList<>();
    private View emptyView;
    /**
     * 1-based page number sent with each request; it is changed before a request starts and read
     * again when that request's response arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("兑换记录");
        // Inflated once with no parent and reused whenever the first page comes back empty or
        // fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        //初始化recycleView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAccountRecordAdapter(R.layout.item_my_account_record, itemList);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshview.setOnRefreshListener(this);

        // Initial load: page is still 1, so the result replaces the adapter's data.
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the callbacks see the page being fetched; onError
        // steps it back if that fetch fails.
        page++;
        loadData();
    }

    private void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // This 20 must match the size check in onSuccess that decides whether more pages remain.
        httpParams.put("page_size", "20");
        RequestHelper.get(context, "https://www.app-server.example/api/points/unfrozePoint",
                context.hashCode(), httpParams, new JsonCallback<ResponseBean<AccountRecordEntity>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<AccountRecordEntity>> response) {
                        if (response.body() != null && response.body().data != null) {
                            List<AccountRecordEntity.ItemBean> list = response.body().data.getItem();
                            // Page 1 (the first load or a refresh) replaces the list; later pages
                            // are appended.
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }

                            // An empty first page shows the empty view; otherwise a short page
                            // ends paging. For example, 20 items calls loadMoreComplete so
                            // scrolling can fetch the next page, while 13 items or a null list
                            // calls loadMoreEnd and marks the end of the list.
                            if (page == 1 && (list == null || list.size() == 0)) {
                                adapter.setEmptyView(emptyView);
                            } else {
                                if (list == null || list.size() != 20) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                        // Runs whether or not the body had data, so the swipe spinner stops after
                        // any successful response.
                        refreshview.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseBean<AccountRecordEntity>> response) {
                        super.onError(response);
                        // The server message is shown only when an error response still carries a
                        // body.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }

                        // A failed first page falls back to the empty view. A failed later page is
                        // undone: a failure on page 3 sets page back to 2, so the next load-more
                        // request asks for page 3 again.
                        if (page == 1) {
                            adapter.setEmptyView(emptyView);
                        } else {
                            page--;
                            adapter.loadMoreFail();
                        }
                        refreshview.setRefreshing(false);
                    }
                });
    }
}
