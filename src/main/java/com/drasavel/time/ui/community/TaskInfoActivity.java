/*
 * Task detail screen. initData reads the level and task id extras and calls loadTask, whose reply
 * fills the title, reward and content and sets the claim button through showState. A tap on that
 * button calls claimTask, which posts the id and, on success, locks the button and broadcasts the
 * event. Both requests show the wait dialog first and dismiss it in every callback. Both are
 * tagged with context.hashCode(), so they can be cancelled together.
 */
package com.drasavel.time.ui.community;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.TaskInfoEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Task detail. Extras "type" (level) and "task_id" ("" for the monthly task of the level).
 * A successful claim posts event 11 so the opening list marks the row taken.
 */
public class TaskInfoActivity extends BaseActivity {

    @BindView(R.id.task_info_title)
    TextView taskInfoTitle;
    @BindView(R.id.task_info_reward)
    TextView taskInfoReward;
    @BindView(R.id.task_info_content)
    TextView taskInfoContent;
    @BindView(R.id.task_info_get)
    StateTextView taskInfoGet;

    /**
     * Both hold the raw extras; either is null if the starter omitted it, and the value is sent to
     * the server as is.
     */
    private String taskType;
    private String taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("任务详情");
        taskType = getIntent().getStringExtra("type");
        taskId = getIntent().getStringExtra("task_id");
        loadTask();
    }

    @OnClick(R.id.task_info_get)
    public void onViewClicked() {
        claimTask();
    }

    /**
     * Claimed wins over sold out: isGet 1 disables the button whatever leftNum is. Otherwise
     * leftNum 0 disables it with a different label, and any other count, even a negative one,
     * enables it. Example: (0, 3) enables the button, while (1, 0) shows the claimed label.
     */
    private void showState(int isGet, int leftNum) {
        if (isGet == 1) {
            taskInfoGet.setText("已领取");
            taskInfoGet.setEnabled(false);
        } else if (leftNum == 0) {
            taskInfoGet.setText("已领完");
            taskInfoGet.setEnabled(false);
        } else {
            taskInfoGet.setText("立即领取");
            taskInfoGet.setEnabled(true);
        }
    }

    private void loadTask() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("task_id", taskId);
        params.put("type", taskType);
        RequestHelper.get(context, "https://www.tasks.example/api/task/taskInfo", context.hashCode(), params, new JsonCallback<ResponseBean<TaskInfoEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TaskInfoEntity>> response) {
                dismissDialog();
                // A body without data leaves the screen blank and the button in its layout state,
                // with no message.
                if (response.body() != null && response.body().data != null) {
                    TaskInfoEntity data = response.body().data;
                    taskInfoTitle.setText(data.getTitle());
                    // The cost string gets a fixed unit suffix appended as text, with no number
                    // formatting.
                    taskInfoReward.setText(data.getSingle_cost() + "饭票");
                    taskInfoContent.setText(data.getContent());
                    showState(data.getIs_get(), data.getLeft_num());
                }
            }

            @Override
            public void onError(Response<ResponseBean<TaskInfoEntity>> response) {
                // super.onError keeps the base handling; the toast appears only when the error
                // reply has a parsed body.
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    private void claimTask() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("task_id", taskId);
        RequestHelper.post(context, "https://www.tasks.example/api/task/taskGet", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // showState(1, 1) forces the claimed state locally instead of reloading. Any
                // success reply counts as a claim, even one without a body.
                showState(1, 1);
                // The task id travels with event 11 so listeners can find the matching row. It is
                // the raw extra, so it may be empty or null.
                EventBusHelper.post(new EventMessage(11, taskId));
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
