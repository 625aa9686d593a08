/*
 * Binds message entries to rows showing the title and last update time. A second time view in the
 * row layout is hidden, so only one timestamp appears.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.MsgListEntity;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgListEntity.ItemBean, BaseViewHolder> {

    public MsgAdapter(@LayoutRes int layoutResId, @Nullable List<MsgListEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListEntity.ItemBean item) {
        bindMsg(helper, item);
    }

    protected void bindMsg(BaseViewHolder holder, MsgListEntity.ItemBean item) {

        holder.setText(R.id.msg_title, item.getTitle());
        holder.setText(R.id.msg_time, item.getUpdate_time());
        // MyAdvertisingAdapter fills all three of msg_title, msg_time and msg_time1. Here the
        // third view is set GONE, so it takes up no space in the row.
        holder.setGone(R.id.msg_time1, false);

    }
}
