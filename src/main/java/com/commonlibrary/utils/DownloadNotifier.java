/*
 * Posts the notifications for one download under an id chosen by the caller, so each later call
 * replaces the earlier one for that id. The calls go in order: notifyStart, then notifyProgress as
 * often as needed, then notifyComplete or notifyFailed. The constructor sets up the channel that
 * all of them use.
 */
package com.commonlibrary.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Download notifications (start, progress, complete, failed) on one channel, one notification
 * per download id. The finished APK is opened for install through the app's FileProvider
 * (ui.user.MyFile, authority "<package>.fileprovider").
 */
public class DownloadNotifier {

    private static final String CHANNEL_ID = "download";

    private final Context context;
    private final int smallIcon;
    private final NotificationManager manager;

    public DownloadNotifier(Context context, int smallIcon) {
        this.context = context;
        this.smallIcon = smallIcon;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating the same channel id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private NotificationCompat.Builder builder(String title, String text) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text);
    }

    public void notifyStart(String title, int id) {
        // The bar is indeterminate and the notification is ongoing, so the user cannot swipe it
        // away before the first percent arrives.
        manager.notify(id, builder(title, "开始下载").setProgress(100, 0, true).setOngoing(true).build());
    }

    public void notifyProgress(int progress, String fileName, int id) {
        // setOnlyAlertOnce keeps every update for this id silent after the first post.
        manager.notify(id, builder(fileName, "已下载" + progress + "%")
                .setProgress(100, progress, false).setOngoing(true).setOnlyAlertOnce(true).build());
    }

    public void notifyComplete(File file, String fileName, int id) {
        // Throws IllegalArgumentException when the file lies outside the paths the provider is
        // configured to share.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer runs in its own task and needs read permission on the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Using id as the request code keeps each download's tap target separate.
        PendingIntent pending = PendingIntent.getActivity(context, id, install,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, builder(fileName, "下载完成，点击安装").setContentIntent(pending).setAutoCancel(true).build());
        // Besides posting the notification, this opens the installer at once.
        context.startActivity(install);
    }

    public void notifyFailed(String url, int id) {
        manager.notify(id, builder("下载失败", url).setAutoCancel(true).build());
    }
}
