/*
 * Tracks one first-time APK download started by DownloadService (action 1). It keeps the
 * notification, the service's downloading list and its per-url pending flags in step with the
 * task. It holds the same shared builder and one-element id holder as the retry listener, plus the
 * file name. The first pending callback for a url only raises a flag, and later ones report bytes
 * so far to the ad for the type. On completion a valid APK becomes an install notification, a
 * CacheRecord describing it is reported, installation starts, and the record is saved so the
 * install handling in DownloadService can find it again. Error and pause report to the ad and post
 * a result notification whose tap restarts the service with the download's details.
 */
package com.ap.android.trunk.sdk.ad.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;
import com.ap.android.trunk.sdk.ad.utils.ApkInfoUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.TaskExecutor;
import com.ap.android.trunk.sdk.downloader.BaseDownloadTask;
import com.ap.android.trunk.sdk.downloader.FileDownloadListener;

final class DownloadService$2 extends FileDownloadListener {
    public final DownloadService downloadService;

    public final String url;

    public final String apkPath;

    public final String adType;

    public final Notification.Builder builder;

    /**
     * Element 0 is written by the service after start() returns the task id; it serves as the
     * notification id and the PendingIntent request code.
     */
    public final int[] downloadIds;

    public final String fileName;

    public final String adId;

    /**
     * Argument order is (service, url, apkPath, adType, builder, ids, fileName, adId), which
     * differs from DownloadService$1.
     */
    public DownloadService$2(DownloadService service, String s, String s1, String s2, Notification.Builder builder,
                             int[] is, String s3, String s4) {
        super();
        this.downloadService = service;
        this.url = s;
        this.apkPath = s1;
        this.adType = s2;
        this.builder = builder;
        this.downloadIds = is;
        this.fileName = s3;
        this.adId = s4;
    }

    /**
     * Posts a new, non-ongoing notification without a progress bar under the download id,
     * replacing the progress one. flag true picks the failure title. The tap intent carries the
     * integer 1, the download id, url, file name and ad type, so a tap hands the service
     * everything needed to start the download again.
     */
    private void showResultNotification(boolean flag) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this.downloadService,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            builder = new Notification.Builder(this.downloadService);
        }
        String s;
        Context context;
        if (flag) {
            context = APCore.getContext();
            s = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            context = APCore.getContext();
            s = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        builder.setContentTitle(CoreUtils.getResString(context, s)).setContentText(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        Intent action = new Intent(this.downloadService, DownloadService.class);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.downloadIds[0]);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.url);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.fileName);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.adType);
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.downloadIds[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.fileName);
        // The download id as request code keeps each download's PendingIntent apart, because
        // extras are ignored when PendingIntents are matched. FLAG_IMMUTABLE is only added from
        // API 23, where it exists.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        DownloadService.getNotificationManager(this.downloadService).notify(this.downloadIds[0], builder.build());
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        String tempPath = task.getTargetFilePath();
        PackageInfo info = ApkInfoUtils.getArchiveInfo(this.downloadService, tempPath);
        // When the file is not a parsable APK, the notification is cancelled and the url freed.
        // Nothing is reported to the ad here, and the url's pending flag stays set.
        if (info == null) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadService.getNotificationManager(this.downloadService).cancel(this.downloadIds[0]);
            DownloadService.getDownloadingList(this.downloadService).remove(this.url);
        } else {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.downloadIds[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + tempPath);
            String appName = (String) this.downloadService.getPackageManager().getApplicationLabel(info.applicationInfo);
            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appName);
            String title = titleBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).toString();
            // The progress builder becomes the finished notification: done icon, title from the
            // app label, bar hidden with setProgress(0, 0, false), and auto-cancel on tap.
            this.builder.setContentTitle(title).setContentText(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setSmallIcon(android.R.drawable.stat_sys_download_done).setProgress(0, 0, false);
            this.builder.setAutoCancel(true);
            // A non-bitmap app icon makes the cast throw. The exception is handled and the
            // notification is posted without a large icon.
            try {
                this.builder.setLargeIcon(((BitmapDrawable) info.applicationInfo.loadIcon(this.downloadService.getPackageManager())).getBitmap());
            } catch (Exception e) {
                CoreUtils.handleExceptions(e);
            }

            // A tap starts the service with the temp path and the integer 2.
            Intent action = new Intent(this.downloadService, DownloadService.class);
            action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tempPath);
            action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            if (Build.VERSION.SDK_INT >= 23) {
                this.builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                this.builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            DownloadService.getNotificationManager(this.downloadService).notify(this.downloadIds[0], this.builder.build());

            // HandleApkInstalledTask in DownloadService reads these fields back. value is the APK
            // file it deletes and url is the package name. filePath is the download id as text,
            // which it parses to cancel this notification. extra is the file name, expireTime is
            // the ad type used to look up the ad, and md5 is the ad id.
            String pkgName = info.packageName;
            CacheRecord record = new CacheRecord();
            record.value = tempPath;
            record.url = pkgName;
            record.filePath = String.valueOf(this.downloadIds[0]);
            record.extra = this.fileName;
            record.expireTime = this.adType;
            record.md5 = this.adId;
            // urls points to the service's live list, not a snapshot. This url is still in it here
            // because it is only removed at the end of this method.
            record.urls = DownloadService.getDownloadingList(this.downloadService);
            // true routes the record to onDownloadCompleted, the first-download callback.
            DownloadService.reportAdItem(this.adType, record, true);
            // resumeDownload calls finishDownload, which tells the ad that installation is
            // starting and opens the APK.
            DownloadService.resumeDownload(this.downloadService, info.packageName, tempPath, this.url, this.adType);
            // The insert runs in an AsyncTask's doInBackground, so the database write happens off
            // the calling thread.
            TaskExecutor.execute(this.downloadService.new SaveDownloadItemTask(), new CacheRecord[]{record});
            // The url and its pending flag are cleared last. A new request for the same url is
            // then accepted, and its first pending callback is again skipped.
            DownloadService.getDownloadingList(this.downloadService).remove(this.url);
            DownloadService.getPendingFlags(this.downloadService).remove(this.url);
        }
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        // Clears both the url and its pending flag, reports the failure to the ad for the type,
        // then posts the failure notification.
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        DownloadService.getDownloadingList(this.downloadService).remove(this.url);
        DownloadService.getPendingFlags(this.downloadService).remove(this.url);
        DownloadService.reportAdResult(this.adType, this.apkPath, this.url);
        showResultNotification(true);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reports bytes so far to the ad, for example 1048576 of 4194304. The pending flag is
        // kept, so after a resume every pending callback for this url reports progress at once.
        DownloadService.reportAdPaused(this.apkPath, this.url, this.adType, soFarBytes, totalBytes);
        DownloadService.getDownloadingList(this.downloadService).remove(this.url);
        showResultNotification(false);
    }

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Neither a missing entry nor FALSE counts as having seen a pending state: the first call
        // only stores TRUE. From the second call on, bytes so far are reported. For example, a
        // first call at 0 bytes reports nothing and a second at 2048 bytes reports 2048.
        if (DownloadService.getPendingFlags(this.downloadService).get(this.url) == null || !(Boolean) DownloadService.getPendingFlags(this.downloadService).get(this.url)) {
            DownloadService.getPendingFlags(this.downloadService).put(this.url, Boolean.TRUE);
        } else {
            LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadService.reportAdProgress(this.apkPath, this.url, this.adType, soFarBytes);
        }
    }

    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Integer percentage of a 100-step bar. For example, 300 of 1200 bytes gives 25. A total
        // of 0 produces NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
        this.builder.setProgress(100, (int) (soFarBytes * 1.0F / totalBytes * 100.0F), false);
        DownloadService.getNotificationManager(this.downloadService).notify(this.downloadIds[0], this.builder.build());
    }

    @Override
    public final void warn(BaseDownloadTask task) {
    }
}
