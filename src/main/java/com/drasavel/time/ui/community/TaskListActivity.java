/*
 * Shows a one-row exclusive-task list for the tier given in the "type" extra, fetched from
 * monthTask and fetched again on pull-to-refresh, on an event with code 11, and after a claim
 * request returns a body. initData reads the extra, sets the title, wires the adapter and
 * listeners, registers with the event bus and starts the first load, while onDestroy unregisters.
 * Tapping the row's item view opens TaskInfoActivity for the same tier, and tapping its t3 child
 * sends the monthTaskGet claim request. Plain item clicks record selectedPosition, which a code 12
 * event uses to remove that row.
 */
package com.drasavel.time.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.adapter.TaskListGoAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.TaskListGoEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 专属任务列表
 */
public class TaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    @BindView(R.id.task_list_title)
    TextView taskListTitle;
    @BindView(R.id.task_list_img)
    ImageView taskListImg;

    /**
     * Raw "type" extra, sent as the "type" parameter of both requests and handed to the adapter,
     * so the list, the claim and the row layout all refer to the same tier.
     */
    private String taskType;
    private TaskListGoAdapter adapter;
    /**
     * Set only by the plain item click listener and starts at 0, so a code 12 event that arrives
     * before any click removes the first row.
     */
    private int selectedPosition;

    /**
     * Backing list shared with the adapter; each successful load clears it and adds a single
     * entity, so it never holds more than one row.
     */
    private ArrayList<TaskListGoEntity> taskList = new ArrayList<TaskListGoEntity>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Registered before the first load and paired with the unregister in onDestroy, so events
        // are delivered only while the activity is alive.
        EventBusHelper.register(this);


        // The extra must be present, because equals is called on it directly; any value other than
        // "1" or "2", including "3", falls through to the last title.
        taskType = getIntent().getStringExtra("type");
        if (taskType.equals("1")) {
            setTitle("青铜闲客专属任务");
        } else if (taskType.equals("2")) {
            setTitle("黄金闲客专属任务");
        } else {
            setTitle("王者闲客专属任务");
        }

        // Static flag read from TaskActivity; when set, the header text is hidden for this screen.
        if (TaskActivity.vipMode) {
            taskListTitle.setVisibility(View.GONE);
        }

        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // Vertical scrolling is turned off in the layout manager, so the list itself never scrolls
        // its single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskListGoAdapter(R.layout.item_task_list, taskList, taskType);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.item_task_list_item:

                        Intent intent = new Intent(context, TaskInfoActivity.class);
                        intent.putExtra("type", taskType);
                        // task_id is always an empty string here, so TaskInfoActivity receives
                        // only the tier to tell tasks apart.
                        intent.putExtra("task_id", "");
                        startActivityIntent(intent);

                        break;
                    case R.id.item_task_list_t3:

                        claimMonthTask();

                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
            }
        });

        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);

        loadMonthTask();

    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventMessage msg) {
        //处理事件
        switch (msg.getCode()) {
            case 12:

                // Removes whichever row the last plain click chose; the event carries no position
                // of its own.
                adapter.remove(selectedPosition);

                break;

            case 11:

                // Reloads the list through the same path as a pull-to-refresh.
                loadMonthTask();

                break;
        }
    }

    @Override
    public void onRefresh() {

        loadMonthTask();

    }

    /**
     * 加载任务列表
     */
    private void loadMonthTask() {

        // The spinner is shown for programmatic loads too; both callbacks turn it off, whatever
        // the outcome.
        refreshview.setRefreshing(true);

        HttpParams params = new HttpParams();
        params.put("type", taskType);

        RequestHelper.get(context, "http://www.server.example/api/task/monthTask", context.hashCode(), params,
                new JsonCallback<ResponseBean<TaskListGoEntity>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<TaskListGoEntity>> response) {
                        // With no body or no data the previous row stays on screen and only the
                        // spinner is stopped.
                        if (response.body() != null && response.body().data != null) {
                            TaskListGoEntity data = response.body().data;

                            taskList.clear();
                            // The response carries one entity rather than a list, so the adapter
                            // always ends up with exactly one row.
                            taskList.add(data);
                            adapter.setNewData(taskList);
                            adapter.loadMoreComplete();

                        }
                        refreshview.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseBean<TaskListGoEntity>> response) {
                        super.onError(response);

                        // An error with no body shows no toast, only stops the spinner.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }

                        refreshview.setRefreshing(false);

                    }

                });
    }

    /**
     * 请求 monthTaskGet，成功后刷新列表
     */
    private void claimMonthTask() {

        showLoading();

        HttpParams params = new HttpParams();
        params.put("type", taskType);

        RequestHelper.get(context, "http://www.server.example/api/task/monthTaskGet", context.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<Void>> response) {

                        // The dialog is closed before the body check so it never stays open, even
                        // when the body is null.
                        dismissDialog();

                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                            // Reload runs only when a body came back, right after its message is
                            // shown.
                            loadMonthTask();
                        }

                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);

                        dismissDialog();

                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }

                    }
                });
    }


}
