/*
 * Shows one feedback entry. start puts an integer id into the launching intent, and initData reads
 * it back, prepares a three-column picture grid, then fetches the entry by that id. On a
 * successful reply the callback fills the title, content and time views and swaps the grid's data
 * for the reply's picture list. On an error it toasts the server message when one is present. The
 * grid's adapter is built before the request is sent, so the callback has an adapter to update.
 */
package com.drasavel.time.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.util.ActivityLauncher;
import com.drasavel.time.R;
import com.drasavel.time.adapter.FeedbackPicAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.FeedbackEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity {
    private static final String EXTRA_ID = "id";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayList<String> picList = new ArrayList<>();
    private FeedbackPicAdapter picAdapter;


    private int feedbackId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        //这里传入跳转的值
        intent.putExtra(EXTRA_ID, id);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("反馈详情");
        // A missing extra yields 0, and that 0 is still sent as feedback_id.
        feedbackId = getIntent().getIntExtra(EXTRA_ID, 0);
        initRecyclerView();
        requestDetail();
    }

    private void initRecyclerView() {
        // The grid has three columns, and the overridden manager reports that it cannot scroll
        // vertically, so the grid never scrolls by itself.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the empty picList; onSuccess later replaces this list rather than
        // filling it.
        picAdapter = new FeedbackPicAdapter(R.layout.item_feedback_pic, picList);
        recyclerView.setAdapter(picAdapter);
    }

    private void requestDetail() {
        HttpParams params = new HttpParams();
        params.put("feedback_id", feedbackId);
        RequestHelper.get(context, "https://www.service.example/api/about_us/feedbackDetail", context.hashCode(), params, new JsonCallback<ResponseBean<FeedbackEntity.ItemBean>>() {

            @Override
            public void onSuccess(Response<ResponseBean<FeedbackEntity.ItemBean>> response) {
                if (response.body() != null && response.body().data != null) {
                    FeedbackEntity.ItemBean data = response.body().data;
                    // Type 1 and type 2 each map to their own label. Any other value, including 0
                    // or an unknown code, falls through to the third label.
                    tvTitle.setText(data.getType() == 1 ? "功能异常" : (data.getType() == 2 ? "对规则不了解" : "客服态度差"));
                    tvContent.setText(data.getContent());
                    tvTime.setText(data.getCreate_time());
                    List<String> thumb = data.getThumb();
                    // setNewData replaces the adapter's list instead of appending, so loading the
                    // same entry again does not duplicate pictures.
                    picAdapter.setNewData(thumb);
                }
            }

            @Override
            public void onError(Response<ResponseBean<FeedbackEntity.ItemBean>> response) {
                super.onError(response);
                // No toast is shown when the error reply has no parsed body.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }


        });
    }


}
