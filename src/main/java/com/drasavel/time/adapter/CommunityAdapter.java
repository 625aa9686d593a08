/*
 * Turns each banner ad entry into a row that shows only its thumbnail, loaded through the shared
 * image loader into the row's image view. No text or click targets are bound here.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.util.ImageLoader;
import com.drasavel.time.R;
import com.drasavel.time.entity.BannerEntity;

import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<BannerEntity.AdBean, BaseViewHolder> {

    public CommunityAdapter(@LayoutRes int layoutResId, @Nullable List<BannerEntity.AdBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerEntity.AdBean item) {
        bindCommunityBanner(helper, item);
    }

    protected void bindCommunityBanner(BaseViewHolder holder, BannerEntity.AdBean item) {
        // mContext is the adapter's context, which the base class fills in before any row is
        // bound.
        ImageView img= holder.getView(R.id.item_community_img);
        ImageLoader.load(mContext,item.getThumb(),img);
    }
}
