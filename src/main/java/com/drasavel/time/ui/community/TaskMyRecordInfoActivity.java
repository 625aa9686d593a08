/*
 * Paged list of task records for the "type" extra, loaded 20 at a time from taskRecord. pageIndex
 * is the shared state: pull-to-refresh resets it to 1, the adapter's load-more callback increments
 * it, and both then call loadRecords, whose callbacks use pageIndex to decide between replacing
 * and appending rows. A failed later page rolls pageIndex back, so the next load-more asks for
 * that page again.
 */
package com.drasavel.time.ui.community;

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
import com.drasavel.time.adapter.TaskMyRecordInfoAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.TaskRecordEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务记录
 */
public class TaskMyRecordInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;

    private String taskType;
    /**
     * Inflated once without a parent and reused whenever the first page comes back empty or fails.
     */
    private View emptyView;
    private TaskMyRecordInfoAdapter adapter;

    private ArrayList<TaskRecordEntity.ItemBean> records = new ArrayList<TaskRecordEntity.ItemBean>();

    /**
     * 1-based number of the page most recently requested; changed before loadRecords sends the
     * request.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_my_record_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        taskType = getIntent().getStringExtra("type");
        // Values "1" to "3" get tier titles; any other value, such as the "4" sent for ads, gets
        // the ads title. The extra must not be null.
        if (taskType.equals("1")) {
            setTitle("青铜闲客专属任务记录");
        } else if (taskType.equals("2")) {
            setTitle("黄金闲客专属任务记录");
        } else if (taskType.equals("3")) {
            setTitle("王者闲客专属任务记录");
        } else {
            setTitle("广告任务记录");
        }

        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);

        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskMyRecordInfoAdapter(R.layout.item_task_my_record_info, records, taskType);

        // Passing recyclerView lets the adapter call onLoadMoreRequested when the user scrolls to
        // the end.
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);

        loadRecords();

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        loadRecords();
    }

    /**
     * 分页加载任务记录
     */
    private void loadRecords() {

        refreshview.setRefreshing(true);

        HttpParams params = new HttpParams();
        params.put("page", pageIndex);
        // Must stay equal to the 20 checked in onSuccess, or paging stops too early or never
        // reaches loadMoreEnd.
        params.put("page_size", "20");
        params.put("type", taskType);

        RequestHelper.get(context, "http://www.server.example/api/task/taskRecord", context.hashCode(), params,
                new JsonCallback<ResponseBean<TaskRecordEntity>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<TaskRecordEntity>> response) {
                        // With no body or no data nothing changes but the spinner, and the
                        // load-more state is left as it was.
                        if (response.body() != null && response.body().data != null) {
                            List<TaskRecordEntity.ItemBean> data = response.body().data.getItem();

                            // Page 1 replaces the whole list, even with null data; later pages
                            // append only when data is non-null.
                            if (pageIndex == 1) {
                                adapter.setNewData(data);
                            } else if (data != null) {
                                adapter.addData(data);
                            }

                            // Worked through: page 1 with 0 items shows emptyView; page 2 with 20
                            // items calls loadMoreComplete so another page may load; page 3 with 7
                            // items calls loadMoreEnd and paging stops.
                            if (pageIndex == 1 && (data == null || data.size() == 0)) {
                                adapter.setEmptyView(emptyView);
                            } else if (data != null && data.size() == 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        refreshview.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseBean<TaskRecordEntity>> response) {
                        super.onError(response);

                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }

                        // A failed first page sets the empty view, which the adapter shows only
                        // while it holds no rows.
                        if (pageIndex == 1) {
                            adapter.setEmptyView(emptyView);
                        } else {
                            // Rolled back so the retry fetches the same page: a failed page 3
                            // leaves pageIndex at 2, and the next load-more raises it to 3 again.
                            pageIndex--;
                            adapter.loadMoreFail();
                        }

                        refreshview.setRefreshing(false);

                    }

                });
    }

}
