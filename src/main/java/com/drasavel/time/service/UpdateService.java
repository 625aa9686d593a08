/*
 * Background service that downloads an app update file and shows its progress in a notification.
 * startUpdate packs the URL, icon, app name and folder name into an Intent. onStartCommand assigns
 * a notification id, skips URLs that are already downloading and queues the download with this
 * service as the callback. onProgress and onError look up the notification id by key, which is the
 * URL, and the service stops itself once no downloads remain. App.downloading is set while
 * progress is below 100 and cleared on completion or error.
 */
package com.drasavel.time.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.commonlibrary.http.FileDownloader;
import com.commonlibrary.utils.AppUtils;
import com.commonlibrary.utils.DownloadNotifier;
import com.commonlibrary.utils.StorageUtils;
import com.drasavel.time.R;
import com.drasavel.time.base.App;

import java.io.File;
import java.util.HashMap;

public class UpdateService extends Service implements FileDownloader.DownloadCallback {

    private DownloadNotifier downloadNotifier;
    private int downloadId = 0;
    /**
     * Maps each download's URL, which is also its callback key, to its notification id. A URL
     * stays here from start until completion or error.
     */
    private HashMap<String, Integer> activeDownloads;

    public static void startUpdate(Context context, String url) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(context.getString(R.string.app_url), url);
        intent.putExtra(context.getString(R.string.logo), R.mipmap.logo);
        intent.putExtra(context.getString(R.string.app_name_str), AppUtils.getAppName(context));
        intent.putExtra(context.getString(R.string.dir_name), "renrenApp");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activeDownloads = new HashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Nothing starts when no SD card is available or the Intent is null.
        if (StorageUtils.isSdCardAvailable() && intent != null) {
            String appName = intent.getStringExtra(App.getContext().getString(R.string.app_name_str));
            String appUrl = intent.getStringExtra(App.getContext().getString(R.string.app_url));
            String dirName = intent.getStringExtra(App.getContext().getString(R.string.dir_name));
            downloadNotifier = new DownloadNotifier(this, intent.getIntExtra("logo", R.mipmap.logo));
            // The first id comes from the clock and later ones count up. Example: a clock ending
            // in 1234567 gives 34567, and the next request gets 34568.
            if (downloadId == 0) {
                downloadId = generateDownloadId();
            } else {
                downloadId++;
            }

            //如果有重复url，不再重复下载
            if (activeDownloads.containsKey(appUrl)) {
                // A URL already in the map is not downloaded again. START_NOT_STICKY on both paths
                // means the system will not restart the service after killing it.
                return START_NOT_STICKY;
            } else {
                activeDownloads.put(appUrl, downloadId);
            }

            downloadNotifier.notifyStart(appName, downloadId);
            String filePath = getDownloadPath(dirName);
            // The URL is passed twice, as the source and as the key, so the callbacks can find the
            // entry added above.
            enqueueDownload(appUrl, filePath, appName, appUrl, this);
        }
        return START_NOT_STICKY;
    }


    public static void enqueueDownload(String url, String filePath, String fileName, String key,
                                       FileDownloader.DownloadCallback callback) {
        FileDownloader.getInstance(App.getContext()).download(url, filePath,  fileName, key, callback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String getDownloadPath(String dirName) {
        File savePath = StorageUtils.getStorageDir(this, dirName, true);
        return savePath.getPath();
    }

    private int generateDownloadId() {
        // Yields 0 to 99999. A result of 0 leaves downloadId at 0, so the next request draws from
        // the clock again.
        return (int) (System.currentTimeMillis() % 100000);
    }

    @Override
    public void onProgress(int progress, String filePath, String fileName, String key) {
        try {
            // Values below 100 update the notification; 100 or more marks completion, shows the
            // finished file and removes the entry.
            if (progress < 100) {
                App.downloading = true;
                downloadNotifier.notifyProgress(progress, fileName, activeDownloads.get(key));

            } else if (progress >= 100) {
                App.downloading = false;
                downloadNotifier.notifyComplete(new File(filePath), fileName, activeDownloads.get(key));
                activeDownloads.remove(key);
                if (activeDownloads.isEmpty()) {
                    stopSelf();
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the notifier or the id lookup is printed and the downloading
            // flag is cleared, so the flag is not left set.
            e.printStackTrace();
            App.downloading = false;
        }
    }

    @Override
    public void onError(String errorMsg, String url, String key) {
        App.downloading = false;
        // Removing the failed URL lets the same URL be requested again.
        downloadNotifier.notifyFailed(url, activeDownloads.get(key));
        activeDownloads.remove(key);
        if (activeDownloads.isEmpty()) {
            stopSelf();
        }
    }

}
