/*
 * Fills each row with a text label and an image, both read from the entry. getImg is passed to
 * setImageResource, so it must be a drawable resource id rather than an image address.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.IndexItemEntity;

import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<IndexItemEntity, BaseViewHolder> {

    public IndexAdapter(@LayoutRes int layoutResId, @Nullable List<IndexItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexItemEntity item) {
        bindIndexItem(helper, item);
    }

    protected void bindIndexItem(BaseViewHolder holder, IndexItemEntity item) {
        holder.setText(R.id.item_index_text, item.getText());
        holder.setImageResource(R.id.item_index_img, item.getImg());
    }
}
