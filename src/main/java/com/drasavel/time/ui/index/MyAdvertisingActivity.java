/*
 * Shows one ad-placement task. initData takes the task passed as the data extra, sets up a
 * three-column image grid and requests that task's detail by id. The reply's fields fill the text
 * views, and its thumb list replaces the grid's data. The grid stays empty until the reply
 * arrives.
 */
package com.drasavel.time.ui.index;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.adapter.FeedbackPicAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.MyAdvertisingEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyAdvertisingActivity extends BaseActivity {

    @BindView(R.id.my_advertising_price)
    TextView     myAdvertisingPrice;
    @BindView(R.id.my_advertising_num)
    TextView     myAdvertisingNum;
    @BindView(R.id.my_advertising_total_price)
    TextView     myAdvertisingTotalPrice;
    @BindView(R.id.my_advertising_title)
    TextView     myAdvertisingTitle;
    @BindView(R.id.my_advertising_time)
    TextView     myAdvertisingTime;
    @BindView(R.id.my_advertising_content)
    TextView     myAdvertisingContent;
    @BindView(R.id.my_advertising_sno)
    TextView myAdvertisingSno;
    @BindView(R.id.my_advertising_state)
    TextView myAdvertisingState;
    /**
     * Serves only as the source of the task id; the values on screen come from the detail reply,
     * not from this object.
     */
    private MyAdvertisingEntity.ItemBean task;

    private ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Given to the adapter at creation; setNewData later swaps in the reply's thumb list as the
     * adapter's data.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private FeedbackPicAdapter picAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_advertising;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "data" extra must be present, because loadTaskDetail reads the task id from it.
        task = (MyAdvertisingEntity.ItemBean) getIntent().getSerializableExtra("data");
        setTitle("广告投放详情");
        initPicGrid();
        loadTaskDetail();
    }

    private void initPicGrid() {
        // Three columns, with vertical scrolling turned off so the grid never scrolls on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        picAdapter = new FeedbackPicAdapter(R.layout.item_feedback_pic, picUrls);
        recyclerView.setAdapter(picAdapter);
    }

    /**
     * Unlike the other screens here, this request shows no loading dialog. An error toasts the
     * server message only when a body came back.
     */
    private void loadTaskDetail() {
        HttpParams params = new HttpParams();
        params.put("task_id", task.getTask_id());
        RequestHelper.get(context, "https://www.api-server.example/api/task/myTaskDetail", context.hashCode(), params, new JsonCallback<ResponseBean<MyAdvertisingEntity.ItemBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<MyAdvertisingEntity.ItemBean>> response) {
                // A missing body or data returns without touching any view, leaving the layout's
                // text in place.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                MyAdvertisingEntity.ItemBean data = response.body().data;
                showTaskDetail(data);
            }

            @Override
            public void onError(Response<ResponseBean<MyAdvertisingEntity.ItemBean>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    private void showTaskDetail(MyAdvertisingEntity.ItemBean data) {
        // 广告投放内容
        myAdvertisingTitle.setText(data.getTitle());
        myAdvertisingSno.setText("编号：" + data.getTask_id());
        myAdvertisingContent.setText(data.getContent());
        // Each cost is shown with a yuan sign put in front of whatever the getter returns.
        myAdvertisingPrice.setText("¥" + data.getSingle_cost());
        // Concatenating with an empty string gives setText text whatever type getNum returns,
        // rather than a number that could be taken as a resource id.
        myAdvertisingNum.setText(data.getNum() + "");
        myAdvertisingTotalPrice.setText("¥" + data.getTotal_cost());
        myAdvertisingTitle.setText(data.getTitle());
        myAdvertisingTime.setText(data.getCreate_time());
        myAdvertisingState.setText(data.getStatus_text());
        List<String> thumb = data.getThumb();
        // The adapter's setNewData accepts a null list and then shows an empty grid.
        picAdapter.setNewData(thumb);
    }
}
