/*
 * Home tab: a three-column grid of nine icon-and-label entries, a banner carousel and a scrolling
 * news line, the last two filled from a banner request. initView rebuilds the full grid, wires the
 * banner and grid click handlers, then fires the banner request and the pay-way request in
 * parallel. The pay-way reply sets versionEnabled and, when it is false, removes three entries.
 * The grid click handler reads the same flag at tap time, so the positions it maps match the list
 * shown. Pull-to-refresh and execute() reload only the banner; the grid is settled once per view
 * creation.
 */
package com.drasavel.time.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.BannerImageLoader;
import com.drasavel.time.R;
import com.drasavel.time.callback.Callback;
import com.drasavel.time.adapter.IndexAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseFragment;
import com.drasavel.time.entity.BannerEntity;
import com.drasavel.time.entity.IndexItemEntity;
import com.drasavel.time.entity.IsOpenEntity;
import com.drasavel.time.entity.PayDataEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.index.BusinessProjectActivity;
import com.drasavel.time.ui.index.CustomerServiceActivity;
import com.drasavel.time.ui.index.HowIntegralActivity;
import com.drasavel.time.ui.index.MsgActivity;
import com.drasavel.time.ui.index.PushCodeActivity;
import com.drasavel.time.ui.index.ReadAdsActivity;
import com.drasavel.time.ui.index.SendTaskActivity;
import com.drasavel.time.ui.index.WzVipActivity;
import com.drasavel.time.ui.sys.WebDataViewActivity;
import com.drasavel.time.widget.MarqueeView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Describe: 主页
 */
public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Callback {
    @BindView(R.id.index_banner)
    Banner indexBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.index_msg)
    LinearLayout indexMsg;
    @BindView(R.id.index_msg_title)
    MarqueeView indexMsgTitle;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;

    /**
     * Grid contents; loadPayInfo and loadIndexItems change it in place and then notify the adapter
     * built over it.
     */
    private List<IndexItemEntity> items = new ArrayList<>();
    private IndexAdapter adapter;
    /**
     * Null until the first banner reply. The banner click indexes into it by the position the
     * carousel reports, so it must keep the same order as bannerImages.
     */
    private List<BannerEntity.ItemBean> bannerItems;
    /**
     * Thumbnail values taken from bannerItems in the same order, one per item; cleared and
     * refilled on every banner reply.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private String openCode;
    /**
     * Parallel to labels: grid entry i pairs iconIds[i] with labels[i]. In the pay version the
     * tapped position is this same index, so adding or reordering an entry means changing both
     * arrays and the click mapping together.
     */
    private int[] iconIds = {R.mipmap.index_img1, R.mipmap.index_img2, R.mipmap.index_img3, R.mipmap.index_img4, R.mipmap.index_img5, R.mipmap.index_img6, R.mipmap.index_img7, R.mipmap.index_img8, R.mipmap.index_img9};
    private String[] labels = new String[]{"规则指南", "闲客大厅", "推广二维码", "看广告", "自投广告", "广告专线", "分类信息网", "无所不能网", "客服中心"};

    private boolean versionEnabled;//版本状态， true表示开启打款版本

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(View view) {
        EventBusHelper.register(this);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // A tap opens the tapped item's link in WebDataViewActivity with the item's title; an item
        // whose link is empty does nothing.
        indexBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerEntity.ItemBean entity = bannerItems.get(position);
                String link_url = entity.getLink_url();
                if (!link_url.equals("")) {
                    WebDataViewActivity.start(context, entity.getTitle(), link_url);
                }
            }
        });

        // A view made again (the tab shown again) starts from the full grid too; the full grid is
        // the pay version's, and it keeps that click mapping until getPayWay answers otherwise.
        items.clear();
        versionEnabled = true;
        for (int i = 0; i < iconIds.length; i++) {
            items.add(new IndexItemEntity(iconIds[i], labels[i]));
        }

        // Three columns: the nine-entry grid fills three rows, the six-entry grid two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // 创建适配器,布局,数据
        recyclerView. setItemAnimator(new DefaultItemAnimator());
        adapter = new IndexAdapter(R.layout.item_index, items);
        // Nothing happens unless UserSession.checkLogin passes; only then is the position mapped
        // to a screen, by one of two tables chosen by versionEnabled.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserSession.checkLogin(context)) {
                    // Nine-entry table, where the position equals the array index. Positions 3, 6
                    // and 7 all open ReadAdsActivity and are told apart only by the static
                    // bannerType, so it must be set before the start; tapping position 6 sets it
                    // to 6.
                    if (versionEnabled) {//打款版本
                        if (position == 0) {
                            startActivityOfClass(HowIntegralActivity.class);
                        } else if (position == 1) {
                            startActivityOfClass(WzVipActivity.class);
                        } else if (position == 2) {
                            startActivityOfClass(PushCodeActivity.class);
                        } else if (position == 3 || position == 6 || position == 7) {
                            ReadAdsActivity.bannerType = position;
                            startActivityOfClass(ReadAdsActivity.class);
                        } else if (position == 4) {
                            startActivityOfClass(SendTaskActivity.class);
                        } else if (position == 5) {
                            startActivityOfClass(BusinessProjectActivity.class);
                        } else if (position == 8) {
                            startActivityOfClass(CustomerServiceActivity.class);
                        }
                        return;
                    }
                    // Six-entry table: loadPayInfo removed original indexes 7, 6 and 3, so the
                    // remaining 0, 1, 2, 4, 5 and 8 moved to 0 to 5. Case 3 is therefore original
                    // entry 4 (SendTaskActivity), case 4 is entry 5 and case 5 is entry 8.
                    switch (position) {
                        case 0:
                            startActivityOfClass(HowIntegralActivity.class);
                            break;
                        case 1:
                            startActivityOfClass(WzVipActivity.class);
                            break;
                        case 2:
                            startActivityOfClass(PushCodeActivity.class);
                            break;
                        case 3:
                            startActivityOfClass(SendTaskActivity.class);
                            break;
                        case 4:
                            startActivityOfClass(BusinessProjectActivity.class);
                            break;
                        case 5:
                            startActivityOfClass(CustomerServiceActivity.class);
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        // Both requests run in parallel. Only the pay-way request shows the loading dialog, and
        // only the banner reply ends the refresh spinner.
        loadBanner();//加载轮播图
        loadPayInfo();//加载打款信息
    }

    /**
     * The message strip opens MsgActivity without the login check the grid applies.
     */
    @OnClick(R.id.index_msg)
    public void onViewClicked() {
        startActivityOfClass(MsgActivity.class);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so the bus stops delivering to this fragment.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            default:
                break;
        }
    }

    /**
     * 判断是否开启了打款版本，true表示开启
     */
    private void loadPayInfo() {
        showLoadingDialog();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://api.app-backend.example/api/index/getPayWay", context.hashCode(),
                params, new JsonCallback<ResponseBean<PayDataEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<PayDataEntity>> response) {
                        dismissDialog();
                        // With no body or no data, the dialog is already gone and the grid keeps
                        // its nine entries with versionEnabled still true.
                        if (response.body() == null || response.body().data == null) return;
                        PayDataEntity payDataEntity = response.body().data;
                        versionEnabled = payDataEntity.isVersion();
                        //如果未开启打款版本，则将无所不能网、分类信息网、看广告从中移除
                        if (!versionEnabled) {
                            // Entries are removed from the highest index down so each index still
                            // names the intended entry: removing 3 first would shift 6 and 7 to 5
                            // and 6. This relies on the list holding the nine entries initView
                            // built.
                            items.remove(7);//无所不能网
                            items.remove(6);//分类信息网
                            items.remove(3);//看广告
                        }
                        // Runs on both branches; after the removals the grid shows six entries and
                        // the six-entry click table applies.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<ResponseBean<PayDataEntity>> response) {
                        super.onError(response);
                        dismissDialog();
                        // The server's message is toasted only when an error body arrived.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * 加载轮播图
     */
    private void loadBanner() {
        HttpParams params = new HttpParams();
        params.put("place", "1");
        RequestHelper.get(context, "http://api.app-backend.example/api/index/banner", context.hashCode(),
                params, new JsonCallback<ResponseBean<BannerEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<BannerEntity>> response) {
                        // The spinner stops before the empty-body check, so a reply without data
                        // still ends a pull-to-refresh.
                        refreshview.setRefreshing(false);
                        if (response.body() == null || response.body().data == null) return;
                        BannerEntity bannerEntity = response.body().data;
                        String news = bannerEntity.getNews();
                        indexMsgTitle.setText(news);
                            /*轮播图*/
                        bannerItems = bannerEntity.getItem();
                        // Cleared first so repeated refreshes replace the thumbnails rather than
                        // append to them.
                        bannerImages.clear();
                        if (bannerItems != null) {
                            for (int i = 0; i < bannerItems.size(); i++) {
                                String thumb = bannerItems.get(i).getThumb();
                                bannerImages.add(thumb);
                            }
                        }
                        // A non-empty list sets the images and the loader and starts the carousel;
                        // otherwise the now-empty bannerImages is handed to update instead.
                        if (bannerItems != null && bannerItems.size() > 0) {
                            indexBanner.setImages(bannerImages)
                                       .setImageLoader(new BannerImageLoader())
                                       .start();
                        } else {
                            indexBanner.update(bannerImages);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<BannerEntity>> response) {
                        super.onError(response);
                        refreshview.setRefreshing(false);
                        response.body();
                    }
                });
    }

    /**
     * Rebuilds the grid from the hide switch that MeFragment also reads. Code "1" restores all
     * nine entries; any other code drops entry 0 and keeps the eight from index 1 on. The list is
     * then handed to the adapter with setNewData, and the code is kept in openCode.
     */
    private void loadIndexItems() {
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://api.app-backend.example/api/Index/hide", context.hashCode(),
                params, new JsonCallback<ResponseBean<IsOpenEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<IsOpenEntity>> response) {
                        if (response.body() == null || response.body().data == null) return;
                        IsOpenEntity entity = response.body().data;
                        openCode = entity.getCode();
                        items.clear();
                        if (openCode.equals("1")) {//不隐藏
                            for (int i = 0; i < iconIds.length; i++) {
                                items.add(new IndexItemEntity(iconIds[i], labels[i]));
                            }
                        } else {
                            for (int i = 1; i < iconIds.length; i++) {
                                items.add(new IndexItemEntity(iconIds[i], labels[i]));
                            }
                        }
                        adapter.setNewData(items);
                    }

                    @Override
                    public void onError(Response<ResponseBean<IsOpenEntity>> response) {
                        super.onError(response);
                        response.body();
                    }
                });
    }

    // tapping the current tab again refreshes it, as pulling down does
    @Override
    public void execute() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only the banner and news line reload; the grid and versionEnabled stay as the pay-way
        // reply in initView left them.
        loadBanner();//加载轮播图
    }
}
