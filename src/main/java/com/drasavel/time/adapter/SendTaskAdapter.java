/*
 * Shows picked image paths, each in a row with a remove control, and treats an empty path in the
 * last row as the slot for adding another picture. The row and the remove control both report taps
 * through the child-click listener, so a listener can tell picking from removing by view id.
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

public class SendTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SendTaskAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSendTaskPic(helper, item);
    }

    protected void bindSendTaskPic(BaseViewHolder holder, String imagePath) {
        ImageView img = holder.getView(R.id.item_cancel_order_img);
        ImageLoader.load(mContext, imagePath, img);

        holder.addOnClickListener(R.id.item_cancel_order_item);
        holder.addOnClickListener(R.id.item_cancel_order_remove);
        // The trailing empty entry is the "add picture" placeholder
        if (holder.getLayoutPosition() == getData().size() - 1 && imagePath.equals("")) {
            holder.setGone(R.id.item_cancel_order_add, true);
            holder.setGone(R.id.item_cancel_order_remove, false);
        } else {
            holder.setGone(R.id.item_cancel_order_add, false);
            holder.setGone(R.id.item_cancel_order_remove, true);
        }
    }
}
