/*
 * Shows a paged news list with pull-to-refresh and load-more. Refresh resets page to 1 and
 * load-more increments it before loadNews asks for 20 items of that page. Page 1 replaces the
 * adapter data and later pages append to it. The reply's size decides whether the adapter offers
 * more pages. A tap opens the item's details_url in WebDataViewActivity, and the presence of
 * intent extras changes only the title.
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
import com.drasavel.time.adapter.MsgAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.MsgListEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.sys.WebDataViewActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    private MsgAdapter adapter;
    private View emptyView;
    private ArrayList<MsgListEntity.ItemBean> items = new ArrayList<>();
    /**
     * One-based page of the latest request; a failed later page steps it back, so a retry asks for
     * the same page.
     */
    private int page = 1;
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        extras = getIntent().getExtras();
        if (extras != null) {
            setTitle("新闻");
        } else {
            setTitle("公司新闻");
        }
        // Inflated once and reused both for an empty first page and for a first-page error.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MsgAdapter(R.layout.item_msg, items);
        // Attaching load-more to recyclerView makes the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the adapter's getData, which reflects the lists passed to
                // setNewData and addData.
                MsgListEntity.ItemBean item = MsgActivity.this.adapter.getData().get(position);
                if (extras != null) {
                    WebDataViewActivity.start(MsgActivity.this, "新闻详情", item.getDetails_url());
                } else {
                    WebDataViewActivity.start(MsgActivity.this, "新闻详情", item.getDetails_url());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        loadNews();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        page = 1;
        loadNews();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError undoes it if this page fails.
        page++;
        loadNews();
    }

    private void loadNews() {
        // The spinner shows for every request, load-more ones included, and both callbacks turn it
        // off.
        refreshview.setRefreshing(true);
        HttpParams params = new HttpParams();
        params.put("page", page);
        // Must match the 20 checked in onSuccess, which treats a full page as a sign that more may
        // follow.
        params.put("page_size", "20");
        RequestHelper.get(context, "https://www.api-server.example/api/news/index", context.hashCode(), params, new JsonCallback<ResponseBean<MsgListEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<MsgListEntity>> response) {
                // A null body or data skips every adapter call, and only the spinner is stopped.
                if (response.body() != null && response.body().data != null) {
                    List<MsgListEntity.ItemBean> list = response.body().data.getItem();
                    // On page 1 the reply replaces the data even when list is null; on a later
                    // page a null list adds nothing.
                    if (page == 1) {
                        adapter.setNewData(list);
                    } else if (list != null) {
                        adapter.addData(list);
                    }
                    // Example: page 1 with 0 items shows the empty view; page 2 with 20 items
                    // calls loadMoreComplete, so load-more can fire again; page 3 with 7 items
                    // calls loadMoreEnd, which stops further loading.
                    if (page == 1 && (list == null || list.size() == 0)) {
                        adapter.setEmptyView(emptyView);
                    } else if (list != null && list.size() == 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<MsgListEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // On a later page, loadMoreFail shows a retry footer instead of replacing the list
                // with the empty view, and the page is rolled back so that retry asks for it again.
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
