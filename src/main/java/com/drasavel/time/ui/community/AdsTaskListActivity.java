/*
 * Shows a paged list of tasks that the user can pull to refresh or extend by scrolling to load
 * more, and opens a detail or submit screen for the tapped row. The static flag
 * TaskActivity.vipMode picks the title, the list endpoint, the extra type parameter and which
 * screen a tap opens. The page field is shared by onRefresh, onLoadMoreRequested and the callbacks
 * in loadData, which read it to decide whether to replace or append rows. clickedPosition
 * remembers the last tapped row so that EventBus messages arriving later can change or remove that
 * row, and registration in initData is paired with unregistration in onDestroy.
 */
package com.drasavel.time.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.ActivityLauncher;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.adapter.TaskListAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.TaskListEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both the swipe-refresh listener and the adapter's load-more listener, and both paths
 * set page before calling loadData.
 */
public class AdsTaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String EXTRA_TYPE = "type";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    @BindView(R.id.task_item_rule)
    LinearLayout taskItemRule;
    private TaskListAdapter adapter;
    /**
     * The list given to the adapter at construction; after setNewData runs, event handling reads
     * rows through adapter.getData() rather than this field.
     */
    private ArrayList<TaskListEntity.ItemBean> items = new ArrayList<>();
    /**
     * One-based page of the request in flight: reset to 1 by refresh, raised by load-more and
     * lowered again when a later page fails.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Adapter index of the row tapped last; onEventThread changes or removes the row at this
     * index.
     */
    private int clickedPosition;
    private String taskType;

    /**
     * Starts the list for one task type, passed as the "type" extra that initData reads back.
     */
    public static void start(Context context, String taskType) {
        Intent i = new Intent(context, AdsTaskListActivity.class);
        i.putExtra(EXTRA_TYPE, taskType);
        ActivityLauncher.launch(context, i);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        // Inflated once with no parent and reused for every empty state that loadData's callbacks
        // set.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        taskType = getIntent().getStringExtra(EXTRA_TYPE);
        // In vip mode, types "1", "2" and "3" each get their own title and any other type gets a
        // common one; outside vip mode the type does not affect the title. taskType must be
        // present, since equals is called on it.
        if (TaskActivity.vipMode) {
            if (taskType.equals("1")) {
                setTitle("提交青铜闲客专属任务");
            } else if (taskType.equals("2")) {
                setTitle("提交黄金闲客专属任务");
            } else if (taskType.equals("3")) {
                setTitle("提交王者闲客专属任务");
            } else {
                setTitle("提交广告任务");
            }
        } else {
            setTitle("广告任务大厅");
        }
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // The list itself does not scroll vertically
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskListAdapter(R.layout.item_task_list, items, taskType);
        // Makes the adapter call onLoadMoreRequested when the user reaches the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before navigating, so that event 11 or 12 sent back later acts on this
                // row.
                clickedPosition = position;
                TaskListEntity.ItemBean bean = AdsTaskListActivity.this.adapter.getData().get(position);
                // Vip mode opens SubmitTaskActivity with the row's title, status and get_id as
                // strings, which that activity reads in initData; otherwise TaskInfoActivity
                // receives the task_id.
                if (TaskActivity.vipMode) {
                    String title = bean.getTitle();
                    int getId = bean.getGet_id();
                    int status = bean.getStatus();
                    Intent i = new Intent(context, SubmitTaskActivity.class);
                    i.putExtra("type", taskType);
                    i.putExtra("title", title);
                    i.putExtra("status", "" + status);
                    i.putExtra("get_id", "" + getId);
                    startActivityIntent(i);
                } else {
                    int taskId = bean.getTask_id();
                    Intent i = new Intent(context, TaskInfoActivity.class);
                    i.putExtra("type", taskType);
                    i.putExtra("task_id", "" + taskId);
                    startActivityIntent(i);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        // The first load runs with page still at 1.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ads_task_list;
    }

    @OnClick(R.id.task_item_rule)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_item_rule:
                Intent intent = new Intent(context, TaskRuleActivity.class);
                intent.putExtra("type", taskType);
                startActivityIntent(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    // 11: the clicked task was taken, 12: the clicked task was submitted
    @Subscribe
    public void onEventThread(EventMessage msg) {
        // Case 11 sets is_get to 1 and redraws only that row, passing the bean as payload; case 12
        // drops the row from the adapter; any other code is ignored.
        switch (msg.getCode()) {
            case 11:
                List<TaskListEntity.ItemBean> list = adapter.getData();
                TaskListEntity.ItemBean bean = list.get(clickedPosition);
                bean.setIs_get(1);
                list.set(clickedPosition, bean);
                adapter.notifyItemChanged(clickedPosition, bean);
                break;
            case 12:
                adapter.remove(clickedPosition);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onSuccess replace the rows instead of appending.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent, so the callbacks see the number of the page being
        // fetched.
        page++;
        loadData();
    }

    private void loadData() {
        // The spinner shows for every request, including load-more, and each callback hides it as
        // its last step.
        refreshview.setRefreshing(true);
        HttpParams params = new HttpParams();
        params.put("page", page);
        // The page size is fixed at 20, which is the full-page count tested in onSuccess.
        params.put("page_size", "20");
        String url;
        // Vip mode sends the task type and asks a separate endpoint; otherwise the general list is
        // requested with paging only.
        if (TaskActivity.vipMode) {
            params.put("type", taskType);
            url = "https://www.tasks.example/api/task/waitSubmit";
        } else {
            url = "https://www.tasks.example/api/task/taskList";
        }
        RequestHelper.get(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<TaskListEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TaskListEntity>> response) {
                // An answer with no body or no data leaves the list as it is and only stops the
                // spinner.
                if (response.body() != null && response.body().data != null) {
                    List<TaskListEntity.ItemBean> list = response.body().data.getItem();
                    // Page 1 replaces the rows even when the list is null; later pages append only
                    // a non-null list.
                    if (page == 1) {
                        adapter.setNewData(list);
                    } else if (list != null) {
                        adapter.addData(list);
                    }
                    // An empty first page shows the empty view. Otherwise a full page of 20 keeps
                    // load-more on, while a shorter page, for example 7 rows on page 3, ends it.
                    if (page == 1 && (list == null || list.size() == 0)) {
                        adapter.setEmptyView(emptyView);
                    } else {
                        if (list != null && list.size() == 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<TaskListEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // A failed first page shows the empty view, while a failed later page is rolled
                // back, so that retry asks for it again, and marks load-more as failed.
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
