/*
 * Binds task entries to rows in one of two modes, chosen by the static TaskActivity.vipMode flag
 * each time a row is bound. When the flag is set, a row shows a review status from the entry's
 * status and the time it was received, in gray. When it is not set, a row shows a label from
 * is_get and left_num and the per-unit cost, in red. Both modes pick the same badge image from the
 * level string fixed at construction, so every row shares one badge. Rows already on screen keep
 * the old mode until they are bound again, e.g. after notifyDataSetChanged.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.TaskListEntity;
import com.drasavel.time.ui.community.TaskActivity;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskListEntity.ItemBean, BaseViewHolder> {

    /**
     * Supplied by the caller and never changed afterwards. "1", "2" and "3" each select a badge
     * image, and any other value, including empty, shows the app logo. It must be non-null,
     * because equals is called on it.
     */
    private String level;

    public TaskListAdapter(@LayoutRes int layoutResId, @Nullable List<TaskListEntity.ItemBean> data, String level) {
        super(layoutResId, data);
        this.level = level;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListEntity.ItemBean item) {
        bindTaskList(helper, item);
    }

    protected void bindTaskList(BaseViewHolder holder, TaskListEntity.ItemBean item) {
        holder.setText(R.id.item_task_list_t1, item.getTitle());

        if (TaskActivity.vipMode) {
            int status = item.getStatus();
            // Statuses 0, 1 and 2 each get their own label. Anything else, such as 3 or -1, gets
            // the fourth label.
            if (status == 0) {
                holder.setText(R.id.item_task_list_t3, "待提交");
            } else if (status == 1) {
                holder.setText(R.id.item_task_list_t3, "提交待审核");
            } else if (status == 2) {
                holder.setText(R.id.item_task_list_t3, "审核成功");
            } else {
                holder.setText(R.id.item_task_list_t3, "审核失败");
            }

            holder.setText(R.id.item_task_list_t4, "领取时间：" + item.getCreate_time());
            // t4's color is set in both modes, so a recycled row does not keep the gray or red
            // from the other mode.
            holder.setTextColor(R.id.item_task_list_t4, mContext.getResources().getColor(R.color.text_color_gray));

            ImageView img = holder.getView(R.id.item_task_list_img);
            if (level.equals("1")) {
                img.setImageResource(R.mipmap.qingtong);
            } else if (level.equals("2")) {
                img.setImageResource(R.mipmap.huangjin);
            } else if (level.equals("3")) {
                img.setImageResource(R.mipmap.wangzhe);
            } else {
                img.setImageResource(R.mipmap.logo);
            }

        } else {

            holder.setTextColor(R.id.item_task_list_t4, mContext.getResources().getColor(R.color.text_color_red));

            int is_get = item.getIs_get();
            int left_num = item.getLeft_num();
            // is_get 1 always gives the first label, even when left_num is 0. Otherwise, left_num
            // 0 picks the second label, and any other count, even a negative one, picks the third.
            if (is_get == 1) {
                holder.setText(R.id.item_task_list_t3, "已领取");
            } else {
                if (left_num == 0) {
                    holder.setText(R.id.item_task_list_t3, "未领取（已领完）");
                } else {
                    holder.setText(R.id.item_task_list_t3, "未领取");
                }
            }
            // The cost is followed by a fixed unit suffix; for example, a single cost of 5 shows 5
            // then the suffix.
            holder.setText(R.id.item_task_list_t4, item.getSingle_cost() + "饭票");

            ImageView img = holder.getView(R.id.item_task_list_img);
            if (level.equals("1")) {
                img.setImageResource(R.mipmap.qingtong);
            } else if (level.equals("2")) {
                img.setImageResource(R.mipmap.huangjin);
            } else if (level.equals("3")) {
                img.setImageResource(R.mipmap.wangzhe);
            } else {
                img.setImageResource(R.mipmap.logo);
            }
        }
    }
}
