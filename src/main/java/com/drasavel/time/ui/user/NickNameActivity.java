/*
 * Edits the user's nickname: start passes the current name as an extra, initData prefills the
 * field with it, and submitting sends the new name to the profile-edit endpoint. On success the
 * name is broadcast on the event bus with code 8 and the screen closes; on failure the server
 * message is shown if there is one.
 */
package com.drasavel.time.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.ActivityLauncher;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.util.event.EventBusHelper;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class NickNameActivity extends BaseActivity {
    private static final String EXTRA_NICK_NAME = "nick_name";
    @BindView(R.id.et_nick)
    EditText mEtNickName;

    private String nickName = "";
    public static void start(Context context, String nick_name) {
        Intent intent = new Intent(context, NickNameActivity.class);
        intent.putExtra(EXTRA_NICK_NAME, nick_name);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("修改昵称");
        // The extra may be absent, so nickName can be null; TextUtils.isEmpty covers both null and
        // empty.
        nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        if (!TextUtils.isEmpty(nickName)){
            mEtNickName.setText(nickName);
            // Puts the cursor after the last character, e.g. offset 3 for a three-letter name.
            mEtNickName.setSelection(nickName.length());
        }
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitNickName(){
        String name = mEtNickName.getText().toString();
        // Empty input stops here, so saveNickName only ever receives a non-empty name.
        if (TextUtils.isEmpty(name)){
            ToastUtils.show("请输入昵称");
            return;
        }
        saveNickName(name);
    }

    /*
    * 修改昵称
    * */
    private void saveNickName(final String name){
        showWaitDialog();
        HttpParams params = new HttpParams();
        // Always true here since onSubmitNickName rejects empty input; the name is sent under the
        // "realname" key.
        if (!TextUtils.isEmpty(name)) {
            params.put("realname", name);
        }
        RequestHelper.post(context, "http://www.service.example/api/user/editInfo", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                ToastUtils.show("保存成功");
                // Code 8 carries the new name to subscribers.
                EventBusHelper.post(new EventMessage(8, name));
                finishActivity(NickNameActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
}
