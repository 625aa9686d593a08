/*
 * Base for the app's screens. onCreate builds a vertical container with a TitleBarLayout and a
 * divider line, inflates the subclass layout below them, binds ButterKnife views, then calls
 * initData. Subclasses therefore do their setup in initData, with every view already in place. The
 * class also offers a shared wait dialog, toast and start-activity helpers, and it cancels the
 * screen's tagged OkGo requests in onDestroy.
 */
package com.drasavel.time.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.commonlibrary.widget.TitleBarLayout;
import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.auth.ToastUtils;
import com.lzy.okgo.OkGo;

/**
 * Puts a title bar and a hidden 1px line above the layout of getLayoutId(), binds the views and
 * then calls initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both refer to this activity; they are set first in onCreate, so they are ready in initData.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Obtained with the application context, so it does not hold this activity.
     */
    protected PrefStore helper;
    protected TitleBarLayout titleBar;
    protected View titleLine;
    /**
     * Created on first use and reused for every later message.
     */
    private ProgressDialog waitDialog;

    protected abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        helper = PrefStore.getInstance(getApplicationContext());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarLayout(this);
        // The left button always finishes the screen; the right one calls the overridable
        // onRightClick.
        titleBar.setOnTitleBarClickListener(new TitleBarLayout.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                BaseActivity.this.onRightClick();
            }
        });
        root.addView(titleBar);
        titleLine = new View(this);
        titleLine.setBackgroundColor(0xFFE5E5E5);
        // Hidden by default; subclasses can show it through titleLine.
        titleLine.setVisibility(View.GONE);
        root.addView(titleLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Inflating with root as the parent adds the layout under the title line and gives it
        // LinearLayout params.
        getLayoutInflater().inflate(getLayoutId(), root);
        setContentView(root);
        // Runs after setContentView, because binding looks the views up in the content that was
        // just set.
        ButterKnife.bind(this);
        // Called last, so initData can use every bound view.
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Requests are tagged with context.hashCode(); their answers must not reach a closed screen.
        OkGo.getInstance().cancelTag(hashCode());
        super.onDestroy();
    }

    public void setTitle(String title) {
        titleBar.setTitleTxt(title);
    }

    /**
     * Same as setTitle; both set the text on the title bar.
     */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionType(TitleBarLayout.TitleBarStyle type) {
        titleBar.setActionType(type);
    }

    /**
     * Called when the right text of the title bar is tapped.
     */
    public void onRightClick() {
    }

    public void showWaitDialog() {
        // The default message; showLoadingMessage accepts any other text.
        showLoadingMessage("请稍候...");
    }

    public void showLoading() {
        showWaitDialog();
    }

    public void showLoadingMessage(String message) {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            // Not cancelable, so the back key does not close it; it stays until dismissDialog is
            // called.
            waitDialog.setCancelable(false);
        }
        // Calling again while the dialog is shown only changes its message.
        waitDialog.setMessage(message);
        waitDialog.show();
    }

    public void dismissDialog() {
        // Does nothing when no dialog was ever created or when it is not showing.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void startActivityOfClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Casts the given context to Activity, so a context that is not an Activity throws
     * ClassCastException.
     */
    public void finishActivity(Context activity) {
        ((Activity) activity).finish();
    }
}
