/*
 * Shows the user's own advertisements in a paged list with pull-to-refresh and load-more, and
 * opens MyAdvertisingActivity for a tapped item. initData sets up the list and fires the first
 * request. onRefresh resets page to 1 and onLoadMoreRequested advances it, and both then call
 * loadMyAds, which asks the server for that page of 20 items. The shared page field decides in the
 * callback whether results replace or extend the adapter data, and it is rolled back when a later
 * page fails.
 */
package com.drasavel.time.ui.index;

import android.content.Intent;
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
import com.drasavel.time.adapter.MyAdvertisingAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.MyAdvertisingEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyAdvertisingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    private MyAdvertisingAdapter adapter;
    /**
     * Handed to the adapter at construction; later updates go through the adapter's setNewData and
     * addData, not through this list.
     */
    private ArrayList<MyAdvertisingEntity.ItemBean> items = new ArrayList<>();
    private View emptyView;
    /**
     * One-based page index sent with each request; its value when the reply arrives decides
     * between replacing and appending.
     */
    private int page = 1; // 记录页数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_advertising_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("我的广告");
        // Inflated without a parent so it can be handed to the adapter as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAdvertisingAdapter(R.layout.item_msg, items);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, which is the list the clicked position indexes
                // into.
                MyAdvertisingEntity.ItemBean itemBean = MyAdvertisingListActivity.this.adapter.getData().get(position);

                Intent intent = new Intent(context, MyAdvertisingActivity.class);
                // The item travels in the intent under "data", so ItemBean must be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("data", itemBean);
                startActivityIntent(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        loadMyAds();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the adapter data instead of appending to it.
        page = 1;
        loadMyAds();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError steps it back so a retry asks for the same page
        // again.
        page++;
        loadMyAds();
    }

    private void loadMyAds() {
        // The refresh spinner is shown for load-more requests too, not only for pull-to-refresh.
        refreshview.setRefreshing(true);
        HttpParams params = new HttpParams();
        params.put("page", page);
        // The page size is fixed at 20; the success callback compares the returned count with 20
        // to decide whether more pages may exist.
        params.put("page_size", "20");
        RequestHelper.get(context, "http://www.server.example/api/task/myTask", context.hashCode(), params, new JsonCallback<ResponseBean<MyAdvertisingEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<MyAdvertisingEntity>> response) {
                if (response.body() != null) {
                    final MyAdvertisingEntity data = response.body().data;
                    if (data != null) {
                        List<MyAdvertisingEntity.ItemBean> item = data.getItem();
                        // On page 1 even a null list is passed to setNewData, so old results are
                        // cleared.
                        if (page == 1) {
                            adapter.setNewData(item);
                        } else if (item != null) {
                            adapter.addData(item);
                        }

                        // Example: page 1 with 0 items shows the empty view; page 3 with 20 items
                        // calls loadMoreComplete so scrolling can fetch page 4; 7 items or null
                        // calls loadMoreEnd and stops further load-more.
                        if ((page == 1) && (item == null || item.size() == 0)) {
                            adapter.setEmptyView(emptyView);
                        } else {
                            if (item != null && item.size() == 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                }
                // Runs even when the body or data is null, so the spinner stops on every
                // successful reply.
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<MyAdvertisingEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // A failed first page shows the empty view; a failed later page steps page back,
                // for example 3 to 2, so the next load-more asks for page 3 again.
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
