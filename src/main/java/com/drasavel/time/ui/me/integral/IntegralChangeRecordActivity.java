/*
 * Shows a paged list of point records of one of two kinds, chosen by the "type" intent extra: "1"
 * selects the withdrawal adapter and endpoint, any other value the transfer adapter and endpoint.
 * Both adapters share the items list, and both kinds share pageNumber, which pull-to-refresh
 * resets to 1 and load-more increments before loadRecords asks for 20 rows of that page. The
 * callback replaces data on page 1 and appends on later pages, deciding from the row count whether
 * more pages exist. On failure a later page rolls pageNumber back so a retry asks for the same
 * page again.
 */
package com.drasavel.time.ui.me.integral;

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
import com.drasavel.time.adapter.IntegralChangeRecordAdapter;
import com.drasavel.time.adapter.IntegralGiveRecordAdapter;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.entity.IntegralRecordEntity;
import com.drasavel.time.auth.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class IntegralChangeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;

    // 数据相关
    private ArrayList<IntegralRecordEntity.ItemBean> items = new ArrayList<>();
    /**
     * 1-based page sent as "page"; page 1 means replace the list, any higher page means append.
     */
    private int pageNumber = 1;
    /**
     * Only one of these two adapters is created, in initData; every later branch on recordType
     * must use the same "1" test so it touches the non-null one.
     */
    private IntegralChangeRecordAdapter recordAdapter;
    private IntegralGiveRecordAdapter giveAdapter;
    private String recordType;
    private View emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_change_record;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be present, because recordType.equals is called on it here and in every
        // callback.
        recordType = getIntent().getStringExtra("type");
        // Inflated without a parent because it is only handed to setEmptyView later.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (recordType.equals("1")) {
            setTitle("提现记录");
            recordAdapter = new IntegralChangeRecordAdapter(R.layout.item_integral_change_record, items);
            // Load-more requests come back to onLoadMoreRequested below.
            recordAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(recordAdapter);
        } else {
            setTitle("转账记录");
            giveAdapter = new IntegralGiveRecordAdapter(R.layout.item_integral_give_record, items);
            giveAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(giveAdapter);
        }

        refreshview.setOnRefreshListener(this);
        // Fetches page 1 on open; the refresh spinner is not started for this first load.
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending.
        pageNumber = 1;
        loadRecords();
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError undoes it when this page fails.
        pageNumber++;
        loadRecords();
    }


    private void loadRecords() {
        HttpParams params = new HttpParams();
        params.put("page", pageNumber);
        // Must match the 20 used in onSuccess to decide whether another page may follow.
        params.put("page_size", "20");
        String url;
        if (recordType.equals("1")) {
            url = "http://www.app-server.example/api/points/putforwardRecord";
        } else {
            url = "http://www.app-server.example/api/points/transferRecord";
        }
        RequestHelper.get(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<IntegralRecordEntity>>() {

            @Override
            public void onSuccess(Response<ResponseBean<IntegralRecordEntity>> response) {

                if (response.body() != null && response.body().data != null) {
                    IntegralRecordEntity data = response.body().data;
                    List<IntegralRecordEntity.ItemBean> rows = data.getItem();

                    if (recordType.equals("1")) {
                        if (pageNumber == 1) {
                            recordAdapter.setNewData(rows);
                        } else {
                            recordAdapter.addData(rows);
                        }

                        // An empty first page shows emptyView and leaves load-more untouched.
                        // Otherwise exactly 20 rows counts as a full page so more may follow,
                        // while fewer, say 7, ends load-more. A last page of exactly 20 costs one
                        // more request that returns 0 rows and then ends it.
                        if (pageNumber == 1 && (rows == null || rows.size() == 0)) {
                            recordAdapter.setEmptyView(emptyView);
                        } else {
                            if (rows != null && rows.size() == 20) {
                                recordAdapter.loadMoreComplete();
                            } else {
                                recordAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        if (pageNumber == 1) {
                            giveAdapter.setNewData(rows);
                        } else {
                            giveAdapter.addData(rows);
                        }

                        // Same page rules as the withdrawal branch, applied to the transfer
                        // adapter.
                        if (pageNumber == 1 && (rows == null || rows.size() == 0)) {
                            giveAdapter.setEmptyView(emptyView);
                        } else {
                            if (rows != null && rows.size() == 20) {
                                giveAdapter.loadMoreComplete();
                            } else {
                                giveAdapter.loadMoreEnd();
                            }
                        }
                    }

                }
                // Stops the spinner on every success path, including a null body or null data.
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<IntegralRecordEntity>> response) {
                super.onError(response);
                // The server message is shown only when a body could be parsed.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                if (recordType.equals("1")) {
                    // A failed first page shows emptyView; pageNumber is already 1, so nothing is
                    // rolled back.
                    if (pageNumber == 1) {
                        recordAdapter.setEmptyView(emptyView);
                    } else {
                        // Undoes the increment from onLoadMoreRequested so the next load-more asks
                        // for the same page; loadMoreFail puts the adapter's footer into its
                        // failed state.
                        pageNumber--;
                        recordAdapter.loadMoreFail();
                    }
                } else {
                    if (pageNumber == 1) {
                        giveAdapter.setEmptyView(emptyView);
                    } else {
                        pageNumber--;
                        giveAdapter.loadMoreFail();
                    }
                }
                refreshview.setRefreshing(false);

            }
        });
    }
}
