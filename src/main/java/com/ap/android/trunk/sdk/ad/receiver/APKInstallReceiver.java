package com.ap.android.trunk.sdk.ad.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.db.AdDatabase;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;
import com.ap.android.trunk.sdk.ad.service.DownloadService;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.TaskExecutor;

import java.io.File;
import java.util.List;

public class APKInstallReceiver extends BroadcastReceiver {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static long lastInstallTime = 0;
    private static String lastPackageName;
    private Context context;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageInstalled = intent.getData().getSchemeSpecificPart();
        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + packageInstalled);
        this.context = context;
        APCore.setContext(context);
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        //filter out duplicate broadcasts
        long now = System.currentTimeMillis();
        if (lastPackageName != null && lastPackageName.equals(packageInstalled)) {
            if (lastInstallTime < now && now - lastInstallTime <= 2000) {
                LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        lastInstallTime = now;
        lastPackageName = packageInstalled;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TaskExecutor.execute(new HandleApkInstalledTask(),
                    new String[]{packageInstalled});
        } else {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                DownloadService.sendApkInstalled(context, packageInstalled);
            } catch (Exception e) {
                LogUtils.w(logTag, e.toString());
                LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                TaskExecutor.execute(new HandleApkInstalledTask(),
                        new String[]{packageInstalled});
            }
        }
    }

    public class HandleApkInstalledTask extends AsyncTask<String, Void, Void> {
        private HandleApkInstalledTask() {
        }

        @Override
        public Void doInBackground(String... params) {
            if (AdDatabase.getInstance() == null)
                return null;
            List<CacheRecord> list = AdDatabase.getInstance().queryByKey(params[0]);
            if (list.size() != 0) {
                CacheRecord cacheRecord = list.get(0);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheRecord);
                APIBaseAD APIBaseAD = com.ap.android.trunk.sdk.ad.api.APIBaseAD.getAdByType(cacheRecord.expireTime);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + APIBaseAD + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheRecord.expireTime);
                if (APIBaseAD != null)
                    APIBaseAD.onApkInstalled(cacheRecord.extra, cacheRecord.expireTime, cacheRecord.url, cacheRecord.md5);
                File file = new File(cacheRecord.value);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + file.delete());
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdDatabase.getInstance().delete(cacheRecord);
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + AdDatabase.getInstance().queryAll());
                notificationManager.cancel(Integer.parseInt(cacheRecord.filePath));
            } else {
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                LogUtils.i(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }
}
