/*
 * Tracks one APK download started through the service's retry path (action 5) and keeps its
 * status-bar notification in step with the task. DownloadService creates it with the progress
 * notification builder it already posted, a one-element holder for the task id, and the url, ad
 * type, apk path and ad id it was asked for. Progress callbacks redraw that notification. On
 * completion the file is checked as an APK, the notification becomes a finished one, the file is
 * opened, and a retry completion goes to the ad for the type. Error and pause post a separate
 * result notification, and each end state removes the url from the service's downloading list.
 */
package com.ap.android.trunk.sdk.ad.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;
import com.ap.android.trunk.sdk.ad.utils.ApkInfoUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IntentUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.downloader.BaseDownloadTask;
import com.ap.android.trunk.sdk.downloader.FileDownloadListener;

final class DownloadService$1 extends FileDownloadListener {
    public final DownloadService downloadService;

    /**
     * Builder the service already posted as the progress notification; progress and completed
     * reuse it, so every update replaces that same notification.
     */
    public final Notification.Builder builder;

    /**
     * One-element holder for the task id. The listener has to exist before start() returns the id,
     * so the service writes element 0 afterwards. Every notify, cancel and PendingIntent request
     * code here reads the id from that element.
     */
    public final int[] downloadIds;

    public final String url;

    public final String adType;

    public final String apkPath;

    public final String adId;

    /**
     * Arguments are taken in the order (service, builder, ids, url, adType, apkPath, adId), which
     * differs from DownloadService$2, so call sites must follow this order exactly.
     */
    public DownloadService$1(DownloadService service, Notification.Builder builder, int[] is, String s, String s1,
            String s2, String s3) {
        super();
        this.downloadService = service;
        this.builder = builder;
        this.downloadIds = is;
        this.url = s;
        this.adType = s1;
        this.apkPath = s2;
        this.adId = s3;
    }

    /**
     * Builds a new, non-ongoing notification with no progress bar and posts it under the download
     * id, replacing the progress notification. failed only chooses between the two title strings.
     * A tap starts DownloadService with the integer 5, the download id and the url as extras.
     */
    private void showResultNotification(boolean failed) {
        Notification.Builder builder;
        // From API 26 a builder needs a channel id, so the two-argument constructor is used there
        // and the one-argument form on older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this.downloadService, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            builder = new Notification.Builder(this.downloadService);
        }
        builder.setContentTitle(CoreUtils.getResString(APCore.getContext(), ((failed)) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}))).setContentText(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);

        Intent action = new Intent(this.downloadService, DownloadService.class);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.downloadIds[0]);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.url);
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.downloadIds[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);

        // FLAG_IMMUTABLE only exists from API 23, so older versions pass FLAG_UPDATE_CURRENT
        // alone. The download id serves as the request code because Android ignores extras when
        // matching PendingIntents, so two downloads with the same code would overwrite each
        // other's extras.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        DownloadService.getNotificationManager(this.downloadService).notify(this.downloadIds[0], builder.build());
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        // 1 - check - downloaded file
        String tempPath = task.getTargetFilePath();
        // Parses the downloaded file as an APK archive. A null result means it is not a usable
        // package: the progress notification is cancelled, the url is freed for a later attempt,
        // and a download failure is reported to the ad.
        PackageInfo info = ApkInfoUtils.getArchiveInfo(this.downloadService, tempPath);

        if (info == null) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadService.getNotificationManager(this.downloadService).cancel(this.downloadIds[0]);
            DownloadService.getDownloadingList(this.downloadService).remove(this.url);
            DownloadService.reportAdResult(this.adType, this.apkPath, this.url);
            return;
        }

        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.downloadIds[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + tempPath);

        String appName = (String) this.downloadService.getPackageManager().getApplicationLabel(info.applicationInfo);
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appName);
        String title = titleBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).toString();
        // The progress builder is turned into a finished notification with the done icon and a
        // title built from the app label. setProgress(0, 0, false) hides the bar, and auto-cancel
        // makes a tap dismiss it.
        this.builder.setContentTitle(title).setContentText(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setSmallIcon(android.R.drawable.stat_sys_download_done).setProgress(0, 0, false);
        this.builder.setAutoCancel(true);

        // loadIcon can return a drawable that is not a BitmapDrawable. The cast then throws, the
        // exception is handled here, and the notification is still posted without a large icon.
        try {
            this.builder.setLargeIcon(((BitmapDrawable) info.applicationInfo.loadIcon(this.downloadService.getPackageManager())).getBitmap());
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }

        // A tap starts the service again with the temp file path and the integer 2.
        Intent action = new Intent(this.downloadService, DownloadService.class);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tempPath);
        action.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        if (Build.VERSION.SDK_INT >= 23) {
            this.builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            this.builder.setContentIntent(PendingIntent.getService(this.downloadService, this.downloadIds[0], action, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        DownloadService.getNotificationManager(this.downloadService).notify(this.downloadIds[0], this.builder.build());
        // open
        IntentUtils.openFile(this.downloadService, tempPath);
        // The url is removed before the report below, so the list attached to the record no longer
        // contains it.
        DownloadService.getDownloadingList(this.downloadService).remove(this.url);

        String pkgName = info.packageName;
        // Only three fields are set for the retry report: url holds the package name, md5 holds
        // the ad id, and urls points to the service's list object itself. reportAdItem with false
        // routes the record to onRetryDownloadCompleted.
        CacheRecord record = new CacheRecord();
        record.url = pkgName;
        record.md5 = this.adId;
        record.urls = DownloadService.getDownloadingList(this.downloadService);
        DownloadService.reportAdItem(this.adType, record, false);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        // Frees the url so a new request for it can start again, then posts the failure
        // notification. No failure is reported to the ad on this path.
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        DownloadService.getDownloadingList(this.downloadService).remove(this.url);
        showResultNotification(true);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Same clean-up as error, but the result notification uses the non-failure title.
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DownloadService.getDownloadingList(this.downloadService).remove(this.url);
        showResultNotification(false);
    }

    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Percentage on a 100-step bar, computed in float and then truncated: 512 of 2048 bytes
        // gives 25. When totalBytes is 0 the division yields NaN or infinity, which the int cast
        // turns into 0 or Integer.MAX_VALUE.
        this.builder.setProgress(100, (int) (soFarBytes * 1.0F / totalBytes * 100.0F), false);
        // Re-posting under the same id updates the existing notification instead of adding a new
        // one.
        DownloadService.getNotificationManager(this.downloadService).notify(this.downloadIds[0], this.builder.build());
    }

    /**
     * Warnings and pending states leave the notification and the service state unchanged.
     */
    @Override
    public final void warn(BaseDownloadTask task) {
    }

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }
}
