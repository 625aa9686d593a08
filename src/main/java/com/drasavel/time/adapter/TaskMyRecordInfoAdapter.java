/*
 * Binds each task-record item into one list row: its title, its per-item cost followed by "饭票",
 * its get time, a status label chosen from the numeric status, and an icon chosen from the level
 * string passed to the constructor. convert only forwards to bindItem, so a subclass can change
 * how rows are bound by overriding bindItem alone.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.TaskRecordEntity;

import java.util.List;

public class TaskMyRecordInfoAdapter extends BaseQuickAdapter<TaskRecordEntity.ItemBean, BaseViewHolder> {
    /**
     * Set once at construction and shared by all rows, so every row in this adapter shows the same
     * level icon.
     */
    private String level;
    public TaskMyRecordInfoAdapter(@LayoutRes int layoutResId, @Nullable List<TaskRecordEntity.ItemBean> data, String level) {
        super(layoutResId, data);
        this.level=level;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordEntity.ItemBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, TaskRecordEntity.ItemBean item){
        helper.setText(R.id.item_task_my_record_info_t1,item.getTitle());
        helper.setText(R.id.item_task_my_record_info_t2,item.getSingle_cost()+"饭票");
        helper.setText(R.id.item_task_my_record_info_t4,item.getGet_time());
       // Codes 0, 1, 2 and 4 each have their own label. Any other code, for example 3 or -1, falls
       // through to the review-failed text "审核失败".
       int status =  item.getStatus();
        if (status ==0){
            helper.setText(R.id.item_task_my_record_info_t3, "待提交");
        }else if (status==1){
            helper.setText(R.id.item_task_my_record_info_t3, "提交待审核");
        }else if (status==2){
            helper.setText(R.id.item_task_my_record_info_t3, "已结算");
        } else if (status==4){
            helper.setText(R.id.item_task_my_record_info_t3, "任务已到期");
        } else {
            helper.setText(R.id.item_task_my_record_info_t3, "审核失败");
        }
        // 按等级显示对应图标
        ImageView imageView = helper.getView(R.id.item_task_list_img);
        // Compared as exact strings: "1", "2" and "3" select qingtong, huangjin and wangzhe. Any
        // other value, such as "01" or "", shows the logo.
        if (level.equals("1")) {
            imageView.setImageResource(R.mipmap.qingtong);
        } else if (level.equals("2")) {
            imageView.setImageResource(R.mipmap.huangjin);
        } else if (level.equals("3")) {
            imageView.setImageResource(R.mipmap.wangzhe);
        } else {
            imageView.setImageResource(R.mipmap.logo);
        }
    }
}
