/*
 * Lists the team members for one group and rank, paged 20 at a time with pull-to-refresh and
 * load-more. The group ("typeOne") and rank ("type") arrive as intent extras from
 * TeamTypeActivity. They choose the screen title and are sent unchanged with every page request. A
 * swipe resets the page to 1 and a load-more request increments it; both go through loadData,
 * whose callbacks read the shared page field to replace or append items and to settle the
 * load-more footer.
 */
package com.drasavel.time.ui.me;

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
import com.drasavel.time.adapter.TeamMemberAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.TeamMemberEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    /**
     * Rank code from the "type" extra; together with level it picks the title and filters the
     * server list.
     */
    private String type;
    /**
     * Group code from the "typeOne" extra, as passed by TeamTypeActivity.
     */
    private String level;
    private String title;
    private TeamMemberAdapter adapter;
    private ArrayList<TeamMemberEntity.ItemBean> members = new ArrayList<>();
    private View emptyView;
    /**
     * 1-based page, set before each request and read again when the response arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras must be present: getStringExtra returns null for a missing key, and the
        // equals calls below would then throw.
        Intent intent = getIntent();
        level = intent.getStringExtra("typeOne");
        type = intent.getStringExtra("type");

        // type: 1青铜，2黄金，3王者，4普通

        if (level.equals("1")) {
            // Any level other than "1" is treated as the second level.
            title = "第一推荐";
        } else {
            title = "第二推荐";
        }

        // The rank code picks the title prefix, and any value other than "3", "2" or "1" gets the
        // default prefix. The group title chosen above is appended in every case.
        if (type.equals("3")) {
            setTitleText("王者闲客（合伙人）" + title);
        } else if (type.equals("2")) {
            setTitleText("黄金闲客（合伙人）" + title);
        } else if (type.equals("1")) {
            setTitleText("青铜闲客（合伙人）" + title);
        } else {
            setTitleText("普通闲客" + title);
        }

        // Reused whenever the first page is empty or fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        //初始化recycleView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TeamMemberAdapter(R.layout.item_team_member, members);
        // Lets the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshview.setOnRefreshListener(this);

        loadData();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response replace the list rather than append to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented first so the callbacks see the page in flight; onError steps it back on
        // failure.
        page++;
        loadData();
    }


    private void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // Size 20 must agree with the check in onSuccess that detects the last page. Sending type
        // and level keeps every page on the same filtered list.
        httpParams.put("page_size", "20");
        httpParams.put("type", type);
        httpParams.put("level", level);
        RequestHelper.get(context, "https://www.app-server.example/api/personal/teamList",
                context.hashCode(), httpParams, new JsonCallback<ResponseBean<TeamMemberEntity>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<TeamMemberEntity>> response) {
                        if (response.body() != null && response.body().data != null) {
                            List<TeamMemberEntity.ItemBean> list = response.body().data.getItem();
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }

                            // An empty first page shows the empty view. Otherwise fewer than 20
                            // items, such as 7, calls loadMoreEnd to close paging, while exactly
                            // 20 calls loadMoreComplete so another page can be requested.
                            if (page == 1 && (list == null || list.size() == 0)) {
                                adapter.setEmptyView(emptyView);
                            } else {
                                if (list == null || list.size() != 20) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                        // Stops the swipe spinner after any successful response, even one with no
                        // data.
                        refreshview.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseBean<TeamMemberEntity>> response) {
                        super.onError(response);
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }

                        // A failed first page shows the empty view, and a failed later page is
                        // rolled back. If page 4 fails, page returns to 3 and the next load-more
                        // asks for page 4 again.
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
