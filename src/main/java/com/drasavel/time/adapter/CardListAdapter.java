/*
 * Shows each bank card entry as a row with a masked account number and the bank name. It also
 * registers two child views, so taps on them reach the adapter's child-click listener with the
 * row's position.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.BankEntity;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<BankEntity.ListBean, BaseViewHolder> {

    public CardListAdapter(@LayoutRes int layoutResId, @Nullable List<BankEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankEntity.ListBean item) {
        bindBankCard(helper, item);
    }

    protected void bindBankCard(BaseViewHolder holder, BankEntity.ListBean item) {
        String bank_card_account = item.getBank_card_account();
        // Accounts longer than eight characters keep only their first and last four characters
        // around a fixed masked middle, e.g. "6222021234567890" becomes "6222 **** **** 7890".
        // Eight or fewer characters are shown in full, which also keeps the two substrings from
        // overlapping.
        if (bank_card_account.length() > 8) {
            holder.setText(R.id.item_card_list_sno, bank_card_account.substring(0, 4) + " **** **** " + bank_card_account.substring(bank_card_account.length() - 4, bank_card_account.length()));
        } else {
            holder.setText(R.id.item_card_list_sno, bank_card_account);
        }

        holder.setText(R.id.item_card_list_title, item.getBank_name());
        // These ids report taps through the listener set with setOnItemChildClickListener, not the
        // whole-row item click listener.
        holder.addOnClickListener(R.id.item_card_list_sc);
        holder.addOnClickListener(R.id.item_card_list_item);

    }
}
