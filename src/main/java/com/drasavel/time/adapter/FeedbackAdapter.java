/*
 * Binds feedback entries to rows built from a fixed item layout, showing the creation time and a
 * category title chosen from the entry's numeric type. Unlike most adapters here, the caller does
 * not pass in the layout.
 */
package com.drasavel.time.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.FeedbackEntity;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackEntity.ItemBean, BaseViewHolder> {

    public FeedbackAdapter(@Nullable List<FeedbackEntity.ItemBean> data) {
        super(R.layout.item_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackEntity.ItemBean item) {
        bindFeedback(helper, item);
    }

    protected void bindFeedback(BaseViewHolder holder, FeedbackEntity.ItemBean item) {
        holder.setText(R.id.msg_time, item.getCreate_time());

        // Types 1 and 2 get their own titles. Any other value, including 0 or an unknown code,
        // falls to the third title.
        String title;
        if (item.getType() == 1) {
            title = "功能异常";
        } else if (item.getType() == 2) {
            title = "对规则不了解";
        } else {
            title = "客服态度差";
        }

        holder.setText(R.id.msg_title, title);
    }
}
