/*
 * Lists the user's bank cards with pull-to-refresh. From here the user can delete a card, edit it,
 * or add a new one, and when the static selectMode flag is set, pick one and return it. Row clicks
 * go through the adapter's child-click listener. Delete asks for confirmation and then calls
 * deleteCard, which reloads the list on success. Tapping a row either posts event 16 with the card
 * and finishes, or opens BindingBankCardActivity prefilled with that card. The activity registers
 * on the event bus in initData, unregisters in onDestroy, and reloads whenever event 14 arrives.
 */
package com.drasavel.time.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.adapter.CardListAdapter;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.TipsDialog;
import com.drasavel.time.entity.BankEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    @BindView(R.id.tv_add_card)
    StateTextView tvAddCard;

    private CardListAdapter adapter;

    private ArrayList<BankEntity.ListBean> cards = new ArrayList<>();

    /**
     * Static, so it outlives any one instance and applies to every CardListActivity until it is
     * reassigned.
     */
    public static boolean selectMode = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        setTitle("银行卡");
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CardListAdapter(R.layout.item_card_list, cards);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the activity's adapter field, not the callback parameter. The position
                // indexes the rows currently shown.
                final BankEntity.ListBean bank = CardListActivity.this.adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.item_card_list_sc:
                        final TipsDialog tipsDialog = new TipsDialog(activity);
                        tipsDialog.setOnTipsListener(new TipsDialog.OnTipsListener() {
                            @Override
                            public void onTipsConfirm() {
                                // The int id is turned into a string for the request parameter.
                                deleteCard(bank.getBank_id() + "");
                            }
                        });
                        tipsDialog.showTipsWithButton("是否删除该银行卡", "确定");
                        break;
                    case R.id.item_card_list_item:
                        if (selectMode) {
                            EventBusHelper.post(new EventMessage(16, bank));
                            finish();
                        } else {
                            int bank_id = bank.getBank_id();

                            Intent intent = new Intent(activity, BindingBankCardActivity.class);
                            // Sent as a string because BindingBankCardActivity reads it with
                            // getStringExtra. A non-null id puts that screen into edit mode.
                            intent.putExtra("id", bank_id + "");
                            intent.putExtra("bank_card_hold_username", bank.getBank_card_hold_username());
                            intent.putExtra("bank_card_account", bank.getBank_card_account());
                            intent.putExtra("bank_name", bank.getBank_name());
                            startActivityIntent(intent);
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        loadCards();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    public void onRefresh() {
        loadCards();
    }

    private void loadCards() {
        HttpParams params = new HttpParams();
        RequestHelper.get(activity, "http://www.server.example/api/personal/bankMsg", activity.hashCode(), params, new JsonCallback<ResponseBean<BankEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BankEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    List<BankEntity.ListBean> list = response.body().data.getList();

                    // More than two cards hides the add button. For example, three cards hide it
                    // and two cards show it.
                    if (list.size() > 2) {
                        tvAddCard.setVisibility(View.GONE);
                    } else {
                        tvAddCard.setVisibility(View.VISIBLE);
                    }
                    // Replaces all rows with the returned list.
                    adapter.setNewData(list);
                }

                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<BankEntity>> response) {
                super.onError(response);

                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // Tells the adapter the load failed. The spinner is stopped on the next line
                // either way.
                adapter.loadMoreFail();
                refreshview.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so no more events reach a destroyed activity.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage message) {
        switch (message.getCode()) {
            case 14:
                // Event 14 is posted by BindingBankCardActivity after a card is bound
                // successfully.
                loadCards();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_add_card})
    public void onViewClicked() {
        startActivityOfClass(BindingBankCardActivity.class);
    }

    private void deleteCard(String bank_id) {
        HttpParams params = new HttpParams();
        params.put("bank_id", bank_id);
        RequestHelper.post(activity, "http://www.server.example/api/personal/bankDel", activity.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                // The list reloads only when the response carries a body. The server's message is
                // shown first.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);

                    loadCards();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);

                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }


}
