/*
 * Shows feedback picture addresses as rows, loading each one into the row's image view. The whole
 * row is registered as a child-click target, so a listener learns which picture was tapped.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.util.ImageLoader;
import com.drasavel.time.R;

import java.util.List;

public class FeedbackPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackPicAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindFeedbackPic(helper, item);
    }

    protected void bindFeedbackPic(BaseViewHolder holder, String imageUrl) {
        ImageView img = holder.getView(R.id.item_cancel_order_img);
        ImageLoader.load(mContext, imageUrl, img);
        holder.addOnClickListener(R.id.item_cancel_order_item);
        // Passing false makes the add marker GONE on every row, so this adapter never shows an add
        // placeholder, unlike SendTaskAdapter, which uses the same layout ids.
        holder.setGone(R.id.item_cancel_order_add, false);
    }
}
