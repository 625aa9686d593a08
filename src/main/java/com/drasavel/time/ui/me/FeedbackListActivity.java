/*
 * Lists the user's feedback entries twenty per page, with pull-to-refresh and scroll-triggered
 * loading. The page field is the shared cursor: onRefresh resets it to 1, onLoadMoreRequested
 * increments it, and requestData sends it. The callback reads the same field to decide whether to
 * replace or append rows and which load-more state to set. Tapping a row opens the detail screen
 * for that row's feedback id.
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
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.drasavel.time.R;
import com.drasavel.time.adapter.FeedbackAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.FeedbackEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;


    private ArrayList<FeedbackEntity.ItemBean> items = new ArrayList<>();
    private FeedbackAdapter adapter;
    private int page = 1;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("反馈记录");
        // Inflated once with no parent and reused whenever the first page comes back empty or
        // fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FeedbackAdapter(items);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer class is named explicitly because the callback's adapter parameter
                // hides the field. position indexes the adapter's current data, which includes
                // every appended page.
                FeedbackEntity.ItemBean data = FeedbackListActivity.this.adapter.getData().get(position);
                FeedbackDetailActivity.start(context, data.getFeedback_id());
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        // The first load runs with page still at 1, so it replaces the empty list.
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before the request. If the request fails, onError steps it back, so the
        // next attempt asks for the same page again.
        page++;
        requestData();
    }

    private void requestData() {
        // The spinner is shown for every request, including load-more, and both callbacks turn it
        // off.
        refreshview.setRefreshing(true);
        HttpParams params = new HttpParams();
        params.put("page", page);
        // This size must stay equal to the 20 checked in onSuccess, because that comparison
        // decides whether more pages remain.
        params.put("page_size", "20");
        RequestHelper.get(context, "https://www.service.example/api/about_us/feedbackList", context.hashCode(), params, new JsonCallback<ResponseBean<FeedbackEntity>>() {

            @Override
            public void onSuccess(Response<ResponseBean<FeedbackEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    List<FeedbackEntity.ItemBean> item = response.body().data.getItem();
                    if (page == 1) {
                        adapter.setNewData(item);
                    } else {
                        adapter.addData(item);
                    }

                    // Example: page 1 with 0 rows shows the empty view. Any page with exactly 20
                    // rows marks load-more complete so another page can be requested. Page 3 with
                    // 7 rows, or a null list after page 1, ends load-more. A last page of exactly
                    // 20 rows triggers one more request, which then comes back short or empty.
                    if (page == 1 && (item == null || item.size() == 0)) {
                        adapter.setEmptyView(emptyView);
                    } else if (item != null && item.size() == 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                // Also runs when the body or data is null; in that case the list and the load-more
                // state stay as they were.
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<FeedbackEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // page tells a failed refresh from a failed load-more. For example, a failed page
                // 2 drops page back to 1, so the next scroll asks for page 2 again.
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

}
