/*
 * Shows reward entries under one fixed title, each with a claim state, a reward amount and a badge
 * chosen from the level string given at construction. A claimed entry registers the whole row for
 * child clicks and shows a plain orange label. An unclaimed entry registers only the label, which
 * becomes an orange button with white text. A child-click listener can therefore tell the two
 * states apart by view id.
 */
package com.drasavel.time.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.TaskListGoEntity;

import java.util.List;

public class TaskListGoAdapter extends BaseQuickAdapter<TaskListGoEntity, BaseViewHolder> {

    /**
     * Takes the same values as in TaskListAdapter: "1", "2" and "3" pick a badge, and anything
     * else shows the logo. The checks run from highest to lowest, which gives the same result
     * because the values are distinct. It must be non-null.
     */
    private String level;

    public TaskListGoAdapter(@LayoutRes int layoutResId, @Nullable List<TaskListGoEntity> data, String level) {
        super(layoutResId, data);
        this.level = level;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListGoEntity item) {
        bindTaskListGo(helper, item);
    }

    protected void bindTaskListGo(BaseViewHolder holder, TaskListGoEntity item) {

        holder.setText(R.id.item_task_list_t1, "新人包月广告奖");
        // Any is_get other than 1, including 0, shows the claim button.
        if (item.getIs_get() == 1) {
            holder.setText(R.id.item_task_list_t3, "已领取");
            holder.setVisible(R.id.item_task_list_t3, true);
            holder.addOnClickListener(R.id.item_task_list_item);
            // A reused row drops the claim button's look for the layout's plain orange label.
            holder.setBackgroundColor(R.id.item_task_list_t3, Color.TRANSPARENT);
            holder.setTextColor(R.id.item_task_list_t3, mContext.getResources().getColor(R.color.text_color_orange));
        } else {
            holder.setText(R.id.item_task_list_t3, "立即领取");
            holder.setVisible(R.id.item_task_list_t3, true);
            holder.addOnClickListener(R.id.item_task_list_t3);
            // The unclaimed button has an orange background and white text.
            holder.setBackgroundColor(R.id.item_task_list_t3, mContext.getResources().getColor(R.color.text_color_orange));
            holder.setTextColor(R.id.item_task_list_t3, mContext.getResources().getColor(R.color.text_color_white));
        }

        // The reward is followed by a fixed unit suffix; for example, a reward of 20 shows 20 then
        // the suffix.
        holder.setText(R.id.item_task_list_t4, item.getReward() + "饭票");

        ImageView img = holder.getView(R.id.item_task_list_img);
        if (level.equals("3")) {
            img.setImageResource(R.mipmap.wangzhe);
        } else if (level.equals("2")) {
            img.setImageResource(R.mipmap.huangjin);
        } else if (level.equals("1")) {
            img.setImageResource(R.mipmap.qingtong);
        } else {
            img.setImageResource(R.mipmap.logo);
        }
    }
}
