/*
 * Builder creates the PageLayout with its loading, empty and error children, stores the content
 * view and the retry listener, and create() calls wrap to move the content inside. After that,
 * every showX call goes through show, which leaves exactly one of the four views visible. create()
 * must be called after setContent, with a view that already has a parent.
 */
package com.commonlibrary.widget.pagelayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Takes the place of a content view in its parent and shows either the content (hide()) or a
 * loading, empty or error page over the same area; a tap on the error page calls onRetry.
 */
public class PageLayout extends FrameLayout {

    public interface OnRetryClickListener {

        void onRetry();
    }

    /**
     * Set once by wrap. show depends on it, so no showX method may run before create().
     */
    private View content;
    private final View loading;
    private final TextView empty;
    private final TextView error;
    private OnRetryClickListener retryListener;

    public PageLayout(Context context) {
        super(context);
        loading = new ProgressBar(context);
        // The loading spinner is centred at its natural size; the empty and error pages fill the
        // whole area.
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        empty = newPage("暂无数据");
        error = newPage("加载失败，点击重试");
        // retryListener is read at click time, so while it is null a tap does nothing.
        error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    private TextView newPage(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void wrap(View content) {
        this.content = content;
        // content must already sit in a ViewGroup; otherwise this line or the next one fails.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        // Takes over the content's index and LayoutParams, so the parent places this layout
        // exactly where the content was.
        parent.addView(this, index, params);
        // Index 0 puts the content beneath the three pages in drawing order.
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Until now all three pages are visible; hide() leaves only the content.
        hide();
    }

    private void show(View page) {
        content.setVisibility(page == content ? VISIBLE : GONE);
        loading.setVisibility(page == loading ? VISIBLE : GONE);
        empty.setVisibility(page == empty ? VISIBLE : GONE);
        error.setVisibility(page == error ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(loading);
    }

    public void showEmpty() {
        show(empty);
    }

    public void showError() {
        show(error);
    }

    public void hide() {
        show(content);
    }

    public static class Builder {

        private final PageLayout pageLayout;
        private View content;

        public Builder(Context context) {
            pageLayout = new PageLayout(context);
        }

        public Builder setContent(View content) {
            this.content = content;
            return this;
        }

        public Builder setOnRetryListener(OnRetryClickListener listener) {
            // Written directly through the nested class's access to the private field.
            pageLayout.retryListener = listener;
            return this;
        }

        public PageLayout create() {
            pageLayout.wrap(content);
            return pageLayout;
        }
    }
}
