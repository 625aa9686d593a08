/*
 * Runs a form for publishing an ad task: title, content, up to six images, a single fee and a
 * count, with the total recomputed as fee times count while either field is edited. On start it
 * loads the minimum fee and count from the server, and submitting stays inert until they arrive;
 * submitting then opens PayActivity. When that returns a pay way, any chosen images are uploaded
 * first, the task is sent to obtain a charge id, and pay() sends the payment for that way. Later
 * bus events with codes 1 or 2 confirm that charge, code 13 asks for the pay password again and
 * code 3 shows a failure toast. The image list is kept with an empty-string placeholder as its
 * last entry while fewer than six images are chosen, and that entry is the grid's add cell.
 */
package com.drasavel.time.ui.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.adapter.SendTaskAdapter;
import com.drasavel.time.auth.PayHelper;
import com.drasavel.time.auth.PayManager;
import com.drasavel.time.auth.PictureHelper;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.drasavel.time.entity.FileEntity;
import com.drasavel.time.entity.PayParamsEntity;
import com.drasavel.time.entity.SendSetEntity;
import com.drasavel.time.entity.SendTaskEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SendTaskActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.send_task_title)
    EditText sendTaskTitle;
    @BindView(R.id.send_task_content)
    EditText sendTaskContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.send_task_price)
    EditText sendTaskPrice;
    @BindView(R.id.send_task_num)
    EditText sendTaskNum;
    @BindView(R.id.send_task_total_price)
    TextView sendTaskTotalPrice;
    @BindView(R.id.send_task_bt)
    StateTextView sendTaskBt;
    @BindView(R.id.business_project_sm)
    TextView businessProjectSm;
    private SendTaskAdapter adapter;
    /**
     * Last gallery result; it is handed back to the picker so it reopens with the same picks, and
     * is trimmed by position together with the grid on removal.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Paths shown in the grid: compressed image paths followed by the "" add-cell placeholder
     * while there are fewer than six.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String title;//标题
    private String content;//描述
    private String num;//数量
    private String singlePrice;//单笔广告费
    /**
     * Set only by the text watchers as the product of fee and count; sent as the PayActivity
     * amount and as total_cost.
     */
    private String totalPrice;//总金额
    /**
     * Taken from PayActivity's "type" extra; the values "2", "3" and "4" select the branches in
     * pay().
     */
    private String payWay;
    private List<String> uploadedPaths;//上传图片后的返回地址
    /**
     * Set from the taskSend response; pay and confirmPayment send it, and bus events 1 and 2 act
     * only once it is non-empty.
     */
    private String chargeId;

    /**
     * Both limits stay null until loadConfig succeeds, and onViewClicked does nothing while
     * minPrice is null.
     */
    private String minPrice;//最低单笔广告费
    private String minNum;//最低发布数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so bus events reach onMainThread only
        // while the activity is alive.
        EventBusHelper.register(this);

        titleLine.setVisibility(View.VISIBLE);
        setTitle("自投广告");
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        titleBar.setRightTextString("我的广告");

        // This placeholder is the add cell; the click listener opens the picker only for a last,
        // empty entry.
        imagePaths.add("");

        // Three columns with vertical scrolling turned off; the list holds at most six entries, so
        // two rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SendTaskAdapter(R.layout.item_send_task, imagePaths);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                List<String> files = adapter.getData();
                switch (view.getId()) {
                    case R.id.item_cancel_order_item://点击添加
                        String file = files.get(pos);
                        // Only the trailing "" cell opens the gallery; tapping a real image
                        // through this view does nothing.
                        if (pos == files.size() - 1 && file.equals("")) {
                            //申请权限
                            String[] perm = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // With both permissions the picker opens, limited to six and preloaded
                            // with selectedMedia; otherwise they are requested under code 222, and
                            // since onPermissionsGranted is empty the user has to tap again
                            // afterwards.
                            if (EasyPermissions.hasPermissions(context, perm)) {
                                PictureHelper.openGalleryWithList(SendTaskActivity.this, 6, selectedMedia);
                            } else {
                                EasyPermissions.requestPermissions(SendTaskActivity.this, "请授予相关权限", 222, perm);
                            }
                        }
                        break;
                    case R.id.item_cancel_order_remove://移除
                        // Removes the same position from the selection and the grid. With six
                        // images there was no placeholder, so dropping to five appends "" and the
                        // add cell returns; e.g. 6 images become 5 images plus the add cell, while
                        // going from 4 to 3 adds nothing because the placeholder is already there.
                        selectedMedia.remove(pos);
                        adapter.remove(pos);
                        if (selectedMedia.size() == 5) {
                            imagePaths.add("");
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        sendTaskPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String price = editable.toString();
                String num = sendTaskNum.getText().toString().trim();
                // Multiplies in long so a large fee times a large count cannot overflow int; e.g.
                // fee 5 and count 20 give totalPrice "100" and the label "¥100". Empty or
                // non-numeric input throws on parse and leaves the previous total unchanged.
                try {
                    int p = Integer.parseInt(price);
                    int n = Integer.parseInt(num);
                    long l = (long) p * n;
                    totalPrice = l + "";
                    sendTaskTotalPrice.setText("¥" + l);

                } catch (Exception e) {

                }
            }
        });
        sendTaskNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the fee watcher: editing the count re-reads the fee, so a change to
                // either field keeps the total current.
                String num = editable.toString();
                String price = sendTaskPrice.getText().toString().trim();
                try {
                    int p = Integer.parseInt(price);
                    int n = Integer.parseInt(num);
                    long l = (long) p * n;
                    totalPrice = l + "";
                    sendTaskTotalPrice.setText("¥" + l);

                } catch (Exception e) {

                }
            }
        });

        // Starts the config request; until it succeeds minPrice stays null and the submit button
        // has no effect.
        loadConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage msg) {
        // Codes 1 and 2 both confirm the charge, guarded on chargeId so an event that arrives
        // before taskSend has returned is ignored; code 13 asks for the pay password and pays with
        // the stored payWay.
        int what = msg.getCode();
        switch (what) {
            case 1:
                if (!TextUtils.isEmpty(chargeId))
                    confirmPayment();
                break;
            case 13:
                PayPasswordDialog dialog = new PayPasswordDialog(context);
                dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String password) {
                        pay(password, payWay);
                    }
                });
                dialog.show();
                break;
            case 2:
                if (!TextUtils.isEmpty(chargeId))
                    confirmPayment();
                break;
            case 3://支付失败
                ToastUtils.show("支付失败");
                break;
        }
    }

    /**
     * Asks the server to confirm chargeId. A reply with data shows a success toast and finishes; a
     * reply without data only closes the dialog; an error shows the server message, if any, and
     * also finishes the screen.
     */
    private void confirmPayment() {

        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("charge_id", chargeId);
        String url = "https://www.app-server.example/api/member/confirm";
        RequestHelper.get(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                super.onSuccess(response);
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    ToastUtils.show("订单支付成功");
                    finishActivity(context);
                }
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                finishActivity(context);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 is the PayActivity started in onViewClicked; result code 2 means a pay way
            // was chosen and carries it in the "type" extra.
            case 1:
                if (resultCode == 2) {
                    payWay = data.getStringExtra("type");
                    // The wait dialog opened here stays up through upload and submit, and their
                    // callbacks dismiss it.
                    showWaitDialog();
                    // More than one entry means at least one real image besides the placeholder:
                    // ["a", ""] has size 2 and uploads first, while [""] goes straight to
                    // submitTask.
                    if (imagePaths.size() > 1) {
                        uploadImages();
                    } else {
                        submitTask();
                    }
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // A null or empty pick returns early and leaves the current grid as it was.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia == null || selectedMedia.size() < 1) {
                        return;
                    }
                    // Rebuilds the list from the compressed paths; the placeholder is appended
                    // only below six entries, so a full grid has no add cell.
                    imagePaths.clear();
                    for (LocalMedia selected :
                            selectedMedia) {
                        String path = selected.getCompressPath();
                        imagePaths.add(path);
                    }
                    if (imagePaths.size() != 6)
                        imagePaths.add("");

                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRightClick() {
        startActivityOfClass(MyAdvertisingListActivity.class);
    }

    @OnClick(R.id.send_task_bt)
    public void onViewClicked() {
        // Does nothing until loadConfig has stored the limits.
        if (minPrice != null) {
            // Checks run in the order title, content, fee, count; the first empty value shows its
            // toast and stops.
            title = sendTaskTitle.getText().toString().trim();
            if (title.equals("")) {
                ToastUtils.show("请输入广告标题");
                return;
            }
            content = sendTaskContent.getText().toString().trim();
            if (content.equals("")) {
                ToastUtils.show("请输入广告内容");
                return;
            }
            num = sendTaskNum.getText().toString().trim();
            singlePrice = sendTaskPrice.getText().toString().trim();
            if (singlePrice.equals("")) {
                ToastUtils.show("请输入单笔广告费");
                return;
            }
            if (num.equals("")) {
                ToastUtils.show("请输入发布数量");
                return;
            }
            // A fee or count below the server minimum stops with a toast; a value that does not
            // parse as int throws, the exception is swallowed and the flow continues to payment.
            try {
                if (Integer.parseInt(singlePrice) < Integer.parseInt(minPrice)) {
                    ToastUtils.show("最低单笔广告费为" + minPrice + "元");
                    return ;
                }
                if (Integer.parseInt(num) < Integer.parseInt(minNum)) {
                    ToastUtils.show("最低发布数量为" + minNum + "条");
                    return ;
                }
            } catch (Exception e) {

            }
            // The amount is whatever the watchers last computed; the chosen pay way comes back in
            // onActivityResult under request 1.
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("money", totalPrice);
            startActivityForResult(intent, 1);

        }
    }

    private void uploadImages() {
        HttpParams params = new HttpParams();
        // When the placeholder is present it is always the last entry, so the loop stops one
        // short; e.g. ["a", "b", ""] sends files[0]=a and files[1]=b.
        if (!imagePaths.contains("")) {
            for (int i = 0; i < imagePaths.size(); i++) {
                String path = imagePaths.get(i);
                File file = new File(path);
                params.put("files[" + i + "]", file);
            }
        } else {
            for (int i = 0; i < imagePaths.size() - 1; i++) {
                String path = imagePaths.get(i);
                File file = new File(path);
                params.put("files[" + i + "]", file);
            }
        }
        String url = "https://www.app-server.example/api/upload/upload";
        RequestHelper.post(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<FileEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<FileEntity>> response) {
                // With data, the returned paths are stored and submitTask runs with the wait
                // dialog still shown; without data the dialog closes and nothing is submitted.
                if (response.body() != null && response.body().data != null) {
                    FileEntity data = response.body().data;
                    uploadedPaths = data.getList();
                    submitTask();
                } else {
                    dismissDialog();
                }
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ResponseBean<FileEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    private void submitTask() {
        HttpParams params = new HttpParams();
        params.put("title", title);
        params.put("content", content);
        params.put("single_cost", singlePrice);
        params.put("num", num);
        // Joins the uploaded paths with commas, e.g. ["x", "y"] gives "x,y"; when nothing was
        // uploaded, thumb is sent empty.
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < uploadedPaths.size(); i++) {
                stringBuffer.append(uploadedPaths.get(i));
                if (i != uploadedPaths.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            params.put("thumb", stringBuffer.toString());
        } else
            params.put("thumb", "");
        params.put("total_cost", totalPrice);
        params.put("pay_way", payWay);

        String url = "https://www.app-server.example/api/task/taskSend";
        RequestHelper.post(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<SendTaskEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SendTaskEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    SendTaskEntity data = response.body().data;
                    // This charge id is what pay() and confirmPayment later send.
                    chargeId = data.getCharge_id();
                    int is_set_psw = data.getIs_set_psw();
                    // Way "3" needs a pay password. When one is set (is_set_psw 1) the dialog
                    // collects it and calls pay; otherwise ForgetPayPassActivity opens with type
                    // "1" and no payment is sent now. Every other way pays at once with an empty
                    // password.
                    if ("3".equals(payWay)) {
                        if (is_set_psw == 1) {
                            PayPasswordDialog dialog = new PayPasswordDialog(context);
                            dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                                @Override
                                public void onPasswordComplete(String password) {
                                    pay(password, payWay);
                                }
                            });
                            dialog.show();
                        } else {
                            Intent intent = new Intent(context, ForgetPayPassActivity.class);
                            intent.putExtra("type", "1");
                            startActivityIntent(intent);
                        }
                        return;
                    }
                    pay("", payWay);
                }
            }

            @Override
            public void onError(Response<ResponseBean<SendTaskEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Sends chargeId, the way and the password; psw is empty for every way except "3".
     */
    private void pay(String psw, String payWay) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("charge_id", chargeId);
        params.put("pay_way", payWay);
        params.put("psw", psw);
        String url = "https://www.app-server.example/api/task/pay";
        RequestHelper.post(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<PayParamsEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PayParamsEntity>> response) {
                dismissDialog();
                if (response.body() == null || response.body().data == null) return;
                PayParamsEntity data = response.body().data;
                // Branches on the payWay field, not the parameter, and every caller passes that
                // same field. Way "3" shows the server message and finishes; "2" hands the order
                // sign, or "" when it is null, to PayHelper.pay2; "4" passes the whole response
                // data to PayManager; any other way shows a not-available toast.
                if (SendTaskActivity.this.payWay.equals("3")) {
                    ToastUtils.show(response.body().msg);
                    finish();
                } else if (SendTaskActivity.this.payWay.equals("2")) {
                    PayHelper.getInstance().pay2((Activity) context, data.getOrder().getSign() == null ? "" : data.getOrder().getSign());
                } else if (SendTaskActivity.this.payWay.equals("4")) {
                    PayManager.getInstance().pay((Activity) context, data);
                } else ToastUtils.show("暂未开放 ");
            }

            @Override
            public void onError(Response<ResponseBean<PayParamsEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // On error, way "3" prompts for the password again; any other way stops at the
                // toast.
                if ("3".equals(SendTaskActivity.this.payWay)) {//直接输支付密码
                    PayPasswordDialog dialog = new PayPasswordDialog(context);
                    dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            pay(password, SendTaskActivity.this.payWay);
                        }
                    });
                    dialog.show();
                    return;
                }
            }
        });
    }

    /**
     * Fetches the minimum fee, the minimum count and the rule text; on success they become the
     * input hints and the limits that onViewClicked checks, and a non-null minPrice enables
     * submitting.
     */
    private void loadConfig() {
        showWaitDialog();
        HttpParams params = new HttpParams();

        String url = "https://www.app-server.example/api/task/taskConfig";
        RequestHelper.get(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<SendSetEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SendSetEntity>> response) {
                dismissDialog();
                if (response.body() == null || response.body().data == null) return;

                SendSetEntity setEntity = response.body().data;
                minPrice = setEntity.getLimit_cost();
                minNum = setEntity.getLimit_num();
                sendTaskPrice.setHint("最低单笔广告费为" + minPrice + "元");
                sendTaskNum.setHint("最低发布数量为" + minNum + "条");
                businessProjectSm.setText(setEntity.getRule());
            }

            @Override
            public void onError(Response<ResponseBean<SendSetEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //request permissions success 获取权限成功
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //reject permissions  拒绝或未全部授予权限
        Toast.makeText(this, "没有相关权限!", Toast.LENGTH_SHORT).show();
        // When a permission is permanently denied the system prompt can no longer appear, so the
        // app settings screen is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
