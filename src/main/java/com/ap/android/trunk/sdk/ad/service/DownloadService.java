/*
 * Runs as an Android started service that downloads APK files for ads, shows progress and results
 * as notifications, and starts their installation. Callers reach it through static helpers that
 * send intents, and onStartCommand dispatches on an integer action. 0 pauses a task, 1 starts a
 * download listened to by DownloadService$2, and 5 starts one listened to by DownloadService$1. 2
 * opens a finished APK, 3 handles an installed APK in the background, and 4 shows an installed
 * notification. The listeners reach the private notification manager, downloading list and
 * pending-flag map through static accessors, and the list prevents the same url from being
 * downloaded twice at once. Outcomes go to the ad object APIBaseAD.getAdByType returns for the
 * request's type, and nothing is reported when it returns null.
 */
package com.ap.android.trunk.sdk.ad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.db.AdDatabase;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;
import com.ap.android.trunk.sdk.ad.utils.ApkInfoUtils;
import com.ap.android.trunk.sdk.ad.utils.ToastUtils2;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DBUtils;
import com.ap.android.trunk.sdk.core.utils.IntentUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.TaskExecutor;
import com.ap.android.trunk.sdk.downloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


public class DownloadService extends Service {

    /**
     * Id of the channel created in onCreate; every builder the service makes itself on API 26 and
     * above uses it.
     */
    public static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String notificationServiceKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Extra keys shared by the static helpers, the pause and tap intents built here, and
     * onStartCommand. A sender must use the same constant that onStartCommand reads.
     */
    public static final String extraAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraTaskId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraPackageName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraAdId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraSpare = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraApkPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String extraAdType = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Assigned in onCreate; the listeners reach it through getNotificationManager.
     */
    private NotificationManager notificationManager;
    /**
     * Urls with a download in progress. An entry is added before a task starts, and removed on
     * pause, error, completion, or when no storage directory is available.
     */
    private final List<String> downloadingList = new ArrayList<>();
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Per-url flag that DownloadService$2 sets on the first pending callback and removes on
     * completion or error.
     */
    private final Map<String, Boolean> pendingFlags = new HashMap<>();

    /**
     * Static accessors let the separate listener classes reach these private fields.
     */
    public static NotificationManager getNotificationManager(DownloadService service) {
        return service.notificationManager;
    }

    public static List getDownloadingList(DownloadService service) {
        return service.downloadingList;
    }

    public static Map getPendingFlags(DownloadService service) {
        return service.pendingFlags;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        APCore.setContext(this);

        // The returned system service is cast to NotificationManager and kept for every notify and
        // cancel in the service and its listeners.
        notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Notification channels exist only from API 26. This one uses default importance with
        // sound and vibration cleared, and the builders below also disable both.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel serviceChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            serviceChannel.setSound(null, null);
            serviceChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(serviceChannel);
        }

        downloadingList.clear();

        // Done in onCreate, which Android runs before any onStartCommand, so setup happens before
        // a branch calls FileDownloader.getImpl().
        FileDownloader.setup(this);

        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing; the method still returns START_NOT_STICKY.
        if (null != intent) {
            APCore.setContext(DownloadService.this);
            // A missing action reads as 0, which is the pause branch, and a missing task id reads
            // as 0.
            int action = intent.getIntExtra(extraAction, 0);
            int taskId = intent.getIntExtra(extraTaskId, 0);

            String adId = intent.getStringExtra(extraAdId);
            String url = intent.getStringExtra(extraUrl);
            String packageName = intent.getStringExtra(extraPackageName);
            String fileName = intent.getStringExtra(extraFileName);
            String apkPath = intent.getStringExtra(extraApkPath);
            String adType = intent.getStringExtra(extraAdType);

            switch (action) {
                // Pause branch: stops the task by id and frees its url so the same download can be
                // requested again.
                case 0:
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + taskId);
                    FileDownloader.getImpl().pause(taskId);
                    downloadingList.remove(url);
                    break;
                case 1:
                    // Downloads are stored under the app's external files directory. When it is
                    // null, the url is freed, a toast is shown, and nothing starts.
                    File path = getExternalFilesDir(null);
                    if (null == path) {
                        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        downloadingList.remove(url);
                        ToastUtils2.showToast(DownloadService.this, CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        break;
                    }

                    // A url already in progress is ignored, so repeated start requests do not
                    // create a second task.
                    if (downloadingList.contains(url)) {
                        break;
                    }

                    // The url is recorded before the task starts, so a request arriving while the
                    // notification is being built is already rejected.
                    downloadingList.add(url);

                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(url);
                    LogUtils.i(TAG, logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(fileName).toString());
                    Notification.Builder builder;
                    if (Build.VERSION.SDK_INT >= 26) {
                        builder = new Notification.Builder(this, channelId);
                    } else {
                        builder = new Notification.Builder(DownloadService.this);
                    }
                    // Silent, non-ongoing notification with a progress bar at 0 of 100. The
                    // listener later updates it through the same builder.
                    builder
                            .setContentTitle(CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{})))
                            .setContentText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setProgress(100, 0, false)
                            .setOngoing(false)
                            .setSound(null)
                            .setVibrate(null);

                    // The listener has to be built before start() returns the id, so it receives
                    // this array and reads element 0 after it is filled in.
                    final int[] downloadId = new int[1];
                    String targetPath = new StringBuilder().append(path.getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
                    downloadId[0] = FileDownloader.getImpl().create(url).setPath(new File(targetPath).getAbsolutePath(), true)
                            .setListener(new DownloadService$2(this, url, apkPath, adType, builder, downloadId, fileName, adId)).start();

                    // A tap on the progress notification sends action 0 with the task id and url,
                    // which pauses the download.
                    Intent pauseAction = new Intent(this, DownloadService.class);
                    pauseAction.putExtra(extraAction, 0);
                    pauseAction.putExtra(extraTaskId, downloadId[0]);
                    pauseAction.putExtra(extraUrl, url);
                    pauseAction.putExtra(extraFileName, fileName);

                    // The task id as request code keeps each download's PendingIntent separate.
                    // FLAG_IMMUTABLE is only added from API 23, where it exists.
                    if (Build.VERSION.SDK_INT >= 23) {
                        builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId[0], pauseAction, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                    } else {
                        builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId[0], pauseAction, PendingIntent.FLAG_UPDATE_CURRENT));
                    }

                    // Posted under the task id, the same id the listener uses, so later updates
                    // replace this notification.
                    notificationManager.notify(downloadId[0], builder.build());
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadId[0]);
                    break;
                // Hands the APK on to finishDownload, which tells the ad installation is starting
                // and opens the file.
                case 2:
                    finishDownload(apkPath, packageName, url, adType);
                    break;
                // Installed-APK handling reads and deletes from the database, so it runs in an
                // AsyncTask.
                case 3:
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + apkPath);
                    TaskExecutor.execute(new HandleApkInstalledTask(), new String[]{apkPath});
                    break;
                case 4:
                    showInstalledNotification(packageName);
                    break;
                // Retry branch: the same steps as action 1, but with DownloadService$1 as
                // listener, and neither the log nor the pause intent carries a file name.
                case 5:
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    File path2 = getExternalFilesDir(null);
                    if (null == path2) {
                        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        downloadingList.remove(url);
                        ToastUtils2.showToast(DownloadService.this, CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        break;
                    }

                    if (downloadingList.contains(url)) {
                        break;
                    }

                    downloadingList.add(url);

                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                    Notification.Builder builder2;
                    if (Build.VERSION.SDK_INT >= 26) {
                        builder2 = new Notification.Builder(this, channelId);
                    } else {
                        builder2 = new Notification.Builder(DownloadService.this);
                    }
                    builder2
                            .setContentTitle(CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{})))
                            .setContentText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setProgress(100, 0, false)
                            .setOngoing(false)
                            .setSound(null)
                            .setVibrate(null);

                    final int[] downloadId2 = new int[1];
                    String targetPath2 = new StringBuilder().append(path2.getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
                    downloadId2[0] = FileDownloader.getImpl().create(url).setPath(new File(targetPath2).getAbsolutePath(), true)
                            .setListener(new DownloadService$1(this, builder2, downloadId2, url, adType, apkPath, adId)).start();

                    Intent pauseAction2 = new Intent(this, DownloadService.class);
                    pauseAction2.putExtra(extraAction, 0);
                    pauseAction2.putExtra(extraTaskId, downloadId2[0]);
                    pauseAction2.putExtra(extraUrl, url);

                    if (Build.VERSION.SDK_INT >= 23) {
                        builder2.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId2[0], pauseAction2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                    } else {
                        builder2.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId2[0], pauseAction2, PendingIntent.FLAG_UPDATE_CURRENT));
                    }

                    notificationManager.notify(downloadId2[0], builder2.build());
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadId2[0]);
                    break;
            }
        }

        // START_NOT_STICKY means Android does not recreate the service with a null intent after
        // killing it; lost work must be requested again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static bridge that lets DownloadService$2 call the private finishDownload, passing its
     * arguments through in the same order.
     */
    public static void resumeDownload(DownloadService service, String pkgName, String path, String apkUrl, String expireType) {
        service.finishDownload(pkgName, path, apkUrl, expireType);
    }

    /**
     * Entry point for a first download: sends action 1 with url, file name, ad id and ad type.
     * startService creates the service first if it is not running.
     */
    public static void startDownload(Context context, String adId, String url, String fileName, String type) {
        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(extraAction, 1);
        intent.putExtra(extraUrl, url);
        intent.putExtra(extraFileName, fileName);
        intent.putExtra(extraAdId, adId);
        intent.putExtra(extraAdType, type);
        context.startService(intent);
    }

    /**
     * Sends action 3 with the APK path, which onStartCommand passes to HandleApkInstalledTask.
     */
    public static void sendApkInstalled(Context context, String apkPath) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(extraAction, 3);
        intent.putExtra(extraApkPath, apkPath);
        context.startService(intent);
    }

    /**
     * Handles an installed APK off the main thread. It looks up the saved record for the given
     * path, tells the ad for the record's type that the APK was installed, deletes the APK file
     * and the record, and cancels the record's notification.
     */
    public class HandleApkInstalledTask extends AsyncTask<String, Void, Void> {

        private HandleApkInstalledTask() {
        }

        @Override
        public Void doInBackground(String... strings) {
            // Only the first matching record is handled; an empty result just logs.
            List<CacheRecord> list = AdDatabase.getInstance().queryByKey(strings[0]);
            if (list.size() == 0) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                CacheRecord record = list.get(0);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + record);
                APIBaseAD adS2S = APIBaseAD.getAdByType(record.expireTime);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adS2S + StringDecoder.decode(new byte[]{}, new byte[]{}) + record.expireTime);
                if (null != adS2S) {
                    // Arguments come from the record fields DownloadService$2 stored: extra is the
                    // file name, expireTime the ad type, url the package name, and md5 the ad id.
                    adS2S.onApkInstalled(record.extra, record.expireTime, record.url, record.md5);
                }
                // record.value is the downloaded APK path. The file is deleted whether or not an
                // ad was found, and the delete result only goes to the log.
                File file = new File(record.value);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + file.delete());
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The record is deleted, and the remaining rows are logged afterwards.
                AdDatabase.getInstance().delete(record);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + AdDatabase.getInstance().queryAll());
                // record.filePath holds the download id as text, so parsing it back gives the id
                // the install notification was posted under.
                getNotificationManager(DownloadService.this).cancel(Integer.parseInt(record.filePath));
            }
            return null;
        }
    }

    /**
     * Entry point for a retry: sends action 5 with url and ad id only, so the listener receives
     * null for adType, apkPath and the file name.
     */
    public static void retryDownload(Context context, String adId, String url) {
        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(extraAction, 5);
        intent.putExtra(extraUrl, url);
        intent.putExtra(extraAdId, adId);
        context.startService(intent);
    }

    /**
     * Same work as action 3 of onStartCommand.
     */
    private void handleApkInstalled(String apkPath) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + apkPath);
        TaskExecutor.execute(new HandleApkInstalledTask(), new String[]{apkPath});
    }

    /**
     * Looks up the ad for the type, logs it, and calls onInstallStart when one exists. The file at
     * path is opened for install in either case.
     */
    private void finishDownload(String pkgName, String path, String apkUrl, final String expireType) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuilder.append(adS2S);
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(expireType);
        LogUtils.i(TAG, logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(path).toString());
        if (null != adS2S) {
            adS2S.onInstallStart(pkgName, expireType, apkUrl);
        }
        IntentUtils.openFile(DownloadService.this, path);
    }

    /**
     * Reports a failed download to the ad for the type; unknown types are ignored.
     */
    public static void reportAdResult(String expireType, String apkPath, String apkUrl) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            adS2S.onDownloadFailed(apkPath, apkUrl);
        }
    }

    /**
     * value selects the callback: true gives onDownloadCompleted (DownloadService$2), false gives
     * onRetryDownloadCompleted (DownloadService$1).
     */
    public static void reportAdItem(String expireType, CacheRecord record, boolean value) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            if (value) {
                adS2S.onDownloadCompleted(record);
                return;
            }
            adS2S.onRetryDownloadCompleted(record);
        }
    }

    /**
     * Sends action 4 with a package name, which onStartCommand passes to
     * showInstalledNotification.
     */
    private static void requestInstalledNotification(Context context, String packageName) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(extraAction, 4);
        intent.putExtra(extraPackageName, packageName);
        context.startService(intent);
    }

    /**
     * Bytes so far arrive as an int and are widened to float for onDownloadProgress.
     */
    public static void reportAdProgress(String path, String apkUrl, String expireType, float soFarBytes) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            adS2S.onDownloadProgress(path, apkUrl, soFarBytes);
        }
    }

    /**
     * Logs bytes so far and the total, but only bytes so far are passed to onDownloadPaused.
     */
    public static void reportAdPaused(String path, String apkUrl, String expireType, int soFarBytes, int totalBytes) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(soFarBytes).toString();
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(totalBytes).toString();
            LogUtils.w(TAG, logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(soFarBytes).toString());
            adS2S.onDownloadPaused(path, apkUrl, soFarBytes);
        }
    }

    /**
     * Same dispatch as reportAdResult.
     */
    private static void notifyAdResult(String expireType, String apkPath, String apkUrl) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            adS2S.onDownloadFailed(apkPath, apkUrl);
        }
    }

    /**
     * Same dispatch as reportAdItem: true for the first-download callback, false for the retry
     * callback.
     */
    private static void notifyAdItem(String expireType, CacheRecord record, boolean value) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            if (value) {
                adS2S.onDownloadCompleted(record);
            } else {
                adS2S.onRetryDownloadCompleted(record);
            }
        }
    }

    /**
     * Same logging and dispatch as reportAdPaused.
     */
    private static void notifyAdPaused(String path, String apkUrl, String expireType, int soFarBytes, int totalBytes) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(soFarBytes).toString();
            logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(totalBytes).toString();
            LogUtils.w(TAG, logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(soFarBytes).toString());
            adS2S.onDownloadPaused(path, apkUrl, soFarBytes);
        }
    }

    /**
     * Same dispatch as reportAdProgress.
     */
    private static void notifyAdProgress(String path, String apkUrl, String expireType, float soFarBytes) {
        APIBaseAD adS2S = APIBaseAD.getAdByType(expireType);
        if (null != adS2S) {
            adS2S.onDownloadProgress(path, apkUrl, soFarBytes);
        }
    }

    /**
     * Same steps as action 1 of onStartCommand: storage check, duplicate check, silent progress
     * notification, a task with DownloadService$2, and a tap-to-pause intent.
     */
    private void startDownloadTaskWithAd(final String adId, final String url, final String apkPath, String fileName, final String expireType) {
        final File path = getExternalFilesDir(null);
        if (null == path) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            downloadingList.remove(url);
            ToastUtils2.showToast(DownloadService.this, CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        if (downloadingList.contains(url)) {
            return;
        }

        downloadingList.add(url);

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(url);
        LogUtils.i(TAG, logBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(fileName).toString());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(DownloadService.this);
        }
        builder
                .setContentTitle(CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setContentText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setOngoing(false)
                .setSound(null)
                .setVibrate(null);

        // 2 - start task
        final int[] downloadId = new int[1];
        String targetPath = new StringBuilder().append(path.getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
        downloadId[0] = FileDownloader.getImpl().create(url).setPath(new File(targetPath).getAbsolutePath(), true)
                .setListener(new DownloadService$2(this, url, apkPath, expireType, builder, downloadId, fileName, adId)).start();

        // 3 - add pause operation
        Intent pauseAction2 = new Intent(this, DownloadService.class);
        pauseAction2.putExtra(extraAction, 0);
        pauseAction2.putExtra(extraTaskId, downloadId[0]);
        pauseAction2.putExtra(extraUrl, url);
        pauseAction2.putExtra(extraFileName, fileName);

        if (Build.VERSION.SDK_INT >= 23) {
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId[0], pauseAction2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId[0], pauseAction2, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        notificationManager.notify(downloadId[0], builder.build());
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadId[0]);
    }

    /**
     * Same steps as action 5 of onStartCommand, with DownloadService$1 as listener and a pause
     * intent that carries no file name.
     */
    private void startDownloadTask(final String adId, final String url, final String apkPath, final String expireType) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        File path = getExternalFilesDir(null);
        if (null == path) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            downloadingList.remove(url);
            ToastUtils2.showToast(DownloadService.this, CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        if (downloadingList.contains(url)) {
            return;
        }

        downloadingList.add(url);

        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(DownloadService.this);
        }
        builder
                .setContentTitle(CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setContentText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreUtils.getResString(DownloadService.this, StringDecoder.decode(new byte[]{}, new byte[]{}))))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setOngoing(false)
                .setSound(null)
                .setVibrate(null);
        final int[] downloadId = new int[1];
        String targetPath = new StringBuilder().append(path.getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
        downloadId[0] = FileDownloader.getImpl().create(url).setPath(new File(targetPath).getAbsolutePath(), true)
                .setListener(new DownloadService$1(this, builder, downloadId, url, expireType, apkPath, adId)).start();

        // 3 - add pause operation
        Intent pauseAction = new Intent(DownloadService.this, DownloadService.class);
        pauseAction.putExtra(DownloadService.extraAction, 0);
        pauseAction.putExtra(DownloadService.extraTaskId, downloadId[0]);
        pauseAction.putExtra(DownloadService.extraUrl, url);

        if (Build.VERSION.SDK_INT >= 23) {
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId[0], pauseAction, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, downloadId[0], pauseAction, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        notificationManager.notify(downloadId[0], builder.build());
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadId[0]);
    }

    /**
     * Same as action 0 of onStartCommand: pauses by task id and frees the url.
     */
    private void pauseDownload(int taskId, String url) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + taskId);
        FileDownloader.getImpl().pause(taskId);
        downloadingList.remove(url);
    }

    /**
     * Writes the record built by DownloadService$2 into the AdDatabase table as one row. The row
     * is built from value, url, filePath, type, extra and expireTime, so md5 and urls are not
     * stored.
     */
    public class SaveDownloadItemTask extends AsyncTask<CacheRecord, Void, Void> {

        SaveDownloadItemTask() {
        }

        @Override
        public Void doInBackground(CacheRecord... params) {
            // The guard only decides whether to log the record; the insert below reads params[0]
            // regardless.
            if (null != params && params.length > 0) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + params[0]);
            }
            AdDatabase database = AdDatabase.getInstance();

            CacheRecord record = params[0];
            DBUtils.doInsert(APCore.getContext(), database, AdDatabase.tableName,
                    DBUtils.buildContentValues(new String[]{},
                            new String[]{record.value, record.url, record.filePath, record.type, record.extra, record.expireTime}));
            return null;
        }
    }

    /**
     * Shows a finished notification titled with the app label of the package info ApkInfoUtils
     * returns for packageName. It posts nothing when that lookup returns null.
     */
    private void showInstalledNotification(final String packageName) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this, channelId);
        } else {
            builder = new Notification.Builder(DownloadService.this);
        }
        PackageInfo info = ApkInfoUtils.getArchiveInfo(DownloadService.this, packageName);
        if (info == null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String appName = (String) getPackageManager().getApplicationLabel(info.applicationInfo);
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appName);
        builder.setContentTitle(titleBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).toString())
                .setContentText(CoreUtils.getResString(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setProgress(0, 0, false);
        // Auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);

        // A non-bitmap app icon makes the cast throw. The exception is handled and the
        // notification is posted without a large icon.
        try {
            builder.setLargeIcon(((BitmapDrawable) info.applicationInfo.loadIcon(getPackageManager())).getBitmap());
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }

        // A tap sends action 2 with the package name, which leads to finishDownload through
        // onStartCommand.
        Intent action = new Intent(DownloadService.this, DownloadService.class);
        action.putExtra(extraPackageName, packageName);
        action.putExtra(extraAction, 2);
        if (Build.VERSION.SDK_INT >= 23) {
            // A random request code gives each call its own PendingIntent instead of updating an
            // earlier one with new extras.
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, new Random().nextInt(), action, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(PendingIntent.getService(DownloadService.this, new Random().nextInt(), action, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // With a fixed id, the package name as tag decides replacement: a second call for the same
        // package replaces the first, while different packages each get their own notification.
        notificationManager.notify(packageName, 10086, builder.build());
    }

}
