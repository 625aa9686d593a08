/*
 * Bottom sheet that lists bank names in a RecyclerView and reports the position of the row the
 * user taps. setBankList must be called before the view is built, because onCreateView reads
 * bankList.getBank() straight away. The listener only has to be set before a row is tapped. A row
 * tap calls onSelect with the row index and then dismisses; the close view only dismisses.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.drasavel.time.R;
import com.drasavel.time.adapter.DialogChooseBandAdapter;
import com.drasavel.time.entity.BankListEntity;

import java.util.List;

public class BankChooseDialog extends BottomBaseDialog<BankChooseDialog> {
    public  OnIndexSelectListener listener;
    private BankListEntity bankList;

    public BankChooseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Stretches the sheet to the full screen width.
        widthScale(1.0f);
        // The entity's list goes straight to the adapter, so each index passed to onSelect matches
        // a position in this list.
        List<String> bank = bankList.getBank();
        View view = View.inflate(mContext, R.layout.dialog_choose_band, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DialogChooseBandAdapter adapter = new DialogChooseBandAdapter(R.layout.item_dialog_choose_band, bank);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap still closes the sheet.
                if (listener != null) {
                    listener.onSelect(position);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Tapping outside the sheet dismisses it, so a selection is optional.
        setCanceledOnTouchOutside(true);
    }

    public  void setOnIndexSelectListener(OnIndexSelectListener listener) {
        this.listener = listener;
    }

    public void setBankList(BankListEntity bankList) {
        this.bankList = bankList;
    }

    /**
     * Receives the zero-based position of the chosen bank; the third name gives 2.
     */
    public interface OnIndexSelectListener {
        void onSelect(int index);
    }
}
