/*
 * Shows a pull-to-refresh list whose header holds a banner carousel and three entry items, and
 * whose rows come from the ad in the banner response. initView builds the header, wires the
 * adapter and banner listener, then starts the banner request and the header-visibility request. A
 * refresh, by pull or by execute, reloads only the banner. A banner tap indexes bannerItems, which
 * each successful load replaces. Entry taps require login, then open TaskActivity in normal or vip
 * mode through a static flag, or open the record screen.
 */
package com.drasavel.time.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.BannerImageLoader;
import com.drasavel.time.R;
import com.drasavel.time.callback.Callback;
import com.drasavel.time.adapter.CommunityAdapter;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseFragment;
import com.drasavel.time.entity.BannerEntity;
import com.drasavel.time.entity.IsOpenEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.community.TaskActivity;
import com.drasavel.time.ui.community.TaskMyRecordActivity;
import com.drasavel.time.ui.sys.WebDataViewActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommunityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Callback, View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    private CommunityAdapter adapter;
    /**
     * Items from the last successful banner load, null until one returns; the banner click uses
     * its position directly as an index here, so this must stay in step with bannerImages.
     */
    private List<BannerEntity.ItemBean> bannerItems;
    /**
     * Thumb URLs in the same order as bannerItems, cleared and refilled on each load.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private View headerView;
    private Banner banner;
    /**
     * Header container whose visibility the hide-status response decides.
     */
    private View linearLayoutView;

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBusHelper.register(this);

        // Inflated without a parent because the adapter attaches it as the list header.
        headerView = getLayoutInflater().inflate(R.layout.header_community, null);
        headerView.findViewById(R.id.header_community_item1).setOnClickListener(this);
        headerView.findViewById(R.id.header_community_item2).setOnClickListener(this);
        headerView.findViewById(R.id.header_community_item3).setOnClickListener(this);
        linearLayoutView = headerView.findViewById(R.id.linearLayout);
        banner = headerView.findViewById(R.id.communtiy_banner);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; the single row arrives when loadBanner calls setNewData.
        adapter = new CommunityAdapter(R.layout.item_community, null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Tapping image at position 1 opens bannerItems.get(1)'s link under its title.
                BannerEntity.ItemBean bannerEntity = bannerItems.get(position);
                String linkUrl = bannerEntity.getLink_url();
                WebDataViewActivity.start(context, bannerEntity.getTitle(), linkUrl);
            }
        });

        // The two requests are independent; only loadBanner runs again on refresh.
        loadBanner();
        loadHideStatus();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventMessage message) {
        message.getType();
    }

    // tapping the current tab again refreshes it, as pulling down does
    @Override
    public void execute() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped in both the success and error callbacks of this request, so a
        // refresh always ends.
        loadBanner();
    }

    @Override
    public void onClick(View view) {
        // When checkLogin returns false the tap does nothing further.
        if (!UserSession.checkLogin(context))
            return;

        switch (view.getId()) {
            case R.id.header_community_item1:
                // vipMode is a static field set just before the start, so the same activity opens
                // in normal mode for item1 and in vip mode for item2.
                TaskActivity.vipMode = false;
                startActivityOfClass(TaskActivity.class);
                break;
            case R.id.header_community_item2:
                TaskActivity.vipMode = true;
                startActivityOfClass(TaskActivity.class);
                break;
            case R.id.header_community_item3:
                startActivityOfClass(TaskMyRecordActivity.class);
                break;
        }
    }

    //轮播接口
    private void loadBanner() {
        HttpParams params = new HttpParams();
        params.put("place", "2");
        RequestHelper.get(context, "http://www.app-host.example/api/index/banner", context.hashCode(), params, new JsonCallback<ResponseBean<BannerEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BannerEntity>> response) {
                // Stopped before the body checks, so an empty response still ends the spinner.
                refreshview.setRefreshing(false);
                if (response.body() != null && response.body().data != null) {
                    BannerEntity bannerEntity = response.body().data;
                    bannerItems = bannerEntity.getItem();//获取轮播的数据
                    // Clearing first keeps reloads from appending to old thumbs; with 3 items the
                    // list ends with exactly 3 URLs in item order.
                    bannerImages.clear();
                    if (bannerItems != null) {
                        for (int i = 0; i < bannerItems.size(); i++) {
                            String image = bannerItems.get(i).getThumb();//获取轮播的图片地址
                            bannerImages.add(image);
                        }
                    }
                    //添加图片集合到banner
                    if (bannerItems != null && bannerItems.size() > 0) {
                        // A non-empty list restarts the banner with a fresh loader; a null or
                        // empty item list calls update with the emptied images instead.
                        banner.setImages(bannerImages).setImageLoader(new BannerImageLoader()).start();
                    } else {
                        banner.update(bannerImages);
                    }

                    // 这里直接给列表设置广告
                    BannerEntity.AdBean adBean = bannerEntity.getAd();
                    // The list always holds one entry, the ad object as returned, and replaces any
                    // earlier rows.
                    List<BannerEntity.AdBean> adBeanList = new ArrayList<>();
                    adBeanList.add(adBean);
                    adapter.setNewData(adBeanList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<BannerEntity>> response) {
                super.onError(response);
                // Stopping here as well means a failed refresh does not leave the spinner running.
                refreshview.setRefreshing(false);
                response.body();
            }
        });
    }

    private void loadHideStatus(){
        HttpParams params = new HttpParams();

        RequestHelper.get(context, "http://www.app-host.example/api/Index/hide", context.hashCode(), params, new JsonCallback<ResponseBean<IsOpenEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<IsOpenEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    // A code of "1" shows the header container, and any other code hides it; with
                    // no body or data, the visibility stays as it was.
                    if (response.body().data.getCode().equals("1"))
                        linearLayoutView.setVisibility(View.VISIBLE);
                    else
                        linearLayoutView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<ResponseBean<IsOpenEntity>> response) {
                super.onError(response);
                response.body();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain recyclerView and refreshview, which the binding looks up as
        // required views.
        return R.layout.fragment_community;
    }

}
