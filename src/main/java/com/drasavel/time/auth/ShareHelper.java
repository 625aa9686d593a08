/*
 * Shares plain text or a web link to one Umeng social platform and relays progress to an optional
 * listener. Each share method builds a new ShareAction for the activity, sets the platform and a
 * fresh ShareCallback, fills in the content and calls share(). ShareCallback forwards the four
 * Umeng callbacks to the listener field, which may stay null. The listener receives the platform
 * only on success, and the error's Throwable is dropped.
 */
package com.drasavel.time.auth;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import com.drasavel.time.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {
    public interface ShareStateListener {
        void onStart2();

        void onResult2(com.umeng.socialize.bean.SHARE_MEDIA share_media);

        void onError2();

        void onCancel2();
    }

    /**
     * ShareCallback reads this field when each event arrives, not when share() is called, so
     * replacing it mid-share redirects the remaining events.
     */
    public ShareStateListener listener;

    public void setListener(ShareStateListener listener) {
        this.listener = listener;
    }

    public void shareText(Activity activity, com.umeng.socialize.bean.SHARE_MEDIA shareMedia, String text, String image) {
        ShareAction _shareAction = new ShareAction(activity);
        _shareAction.setPlatform(shareMedia).setCallback(new ShareCallback());
        com.umeng.socialize.media.UMImage umImage = new com.umeng.socialize.media.UMImage(activity, image);
        umImage.setThumb(new com.umeng.socialize.media.UMImage(activity, image));
        _shareAction.withText(text).share();
    }

    /**
     * 分享链接（带描述）
     *
     * @param activity       上下文
     * @param shareMedia     分享平台
     * @param title          标题，为空时使用应用名
     * @param desc           描述，支持 HTML，超过30个字符时截断
     * @param link           链接
     * @param image          图片，不传为APP默认图标
     */
    public void shareLinkWithDesc(Activity activity, com.umeng.socialize.bean.SHARE_MEDIA shareMedia, String title, String desc, String link, String image) {
        ShareAction _shareAction = new ShareAction(activity);
        _shareAction.setPlatform(shareMedia).setCallback(new ShareCallback());
        UMWeb umWeb = new UMWeb(link);
        // A null or empty image falls back to the bundled logo as the link thumbnail.
        if (TextUtils.isEmpty(image)) {
            umWeb.setThumb(new com.umeng.socialize.media.UMImage(activity, R.mipmap.ic_logo));
        } else {
            umWeb.setThumb(new com.umeng.socialize.media.UMImage(activity, image));
        }
        // A null or empty title falls back to the app name.
        umWeb.setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
        // An empty description is replaced by a fixed phrase built around the app name.
        if (TextUtils.isEmpty(desc)) {
            umWeb.setDescription("来自" + activity.getString(R.string.app_name) + "的分享");
        } else {
            // Html.fromHtml removes tags and decodes entities, so only the visible text is
            // measured and shared.
            String value = Html.fromHtml(desc).toString();
            int maxDesc = 30;
            // Text of 30 characters or fewer is kept whole; longer text goes through substring(0,
            // 29), so a 45-character description becomes its first 29 characters.
            if (value.length() > maxDesc) {
                umWeb.setDescription(value.substring(0, maxDesc - 1));
            } else {
                umWeb.setDescription(value);
            }
        }
        _shareAction.withMedia(umWeb).share();
    }

    /**
     * 分享链接
     *
     * @param activity       上下文
     * @param shareMedia     分享平台
     * @param title          标题
     * @param link           链接
     * @param image          图片，不传为APP默认图标
     */
    public void shareLink(Activity activity, com.umeng.socialize.bean.SHARE_MEDIA shareMedia, String title, String link, String image) {
        // This matches shareLinkWithDesc except that the description is always the fixed app-name
        // phrase.
        ShareAction _shareAction = new ShareAction(activity);
        _shareAction.setPlatform(shareMedia).setCallback(new ShareCallback());
        UMWeb umWeb = new UMWeb(link);
        if (TextUtils.isEmpty(image)) {
            umWeb.setThumb(new com.umeng.socialize.media.UMImage(activity, R.mipmap.ic_logo));
        } else {
            umWeb.setThumb(new com.umeng.socialize.media.UMImage(activity, image));
        }
        umWeb.setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
        umWeb.setDescription("来自" + activity.getString(R.string.app_name) + "的分享");
        _shareAction.withMedia(umWeb).share();
    }

    public class ShareCallback implements UMShareListener {

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // Every callback checks for null because setting a listener is not required before
            // sharing.
            if (listener != null) {
                listener.onStart2();
            }
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            if (listener != null) {
                listener.onResult2(platform);
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable throwable) {
            if (listener != null) {
                listener.onError2();
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            if (listener != null) {
                listener.onCancel2();
            }
        }
    }
}
