/*
 * Opens the recording entry page: it dismisses the loading dialog, then routes to a URL built from
 * a string resource plus the case key and request code.
 */
package app.audiorecord;

import android.content.Context;
import android.os.Bundle;

import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

/**
 * 录音任务入口
 */
public final class RecordActivityLauncher implements Runnable {
    public final String key;
    public final int requestCode;
    public final Context context;

    public RecordActivityLauncher(String key, int requestCode, Context context) {
        this.key = key;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public final void run() {
        AudioRecordLauncher.logTrace("AudioRecordEntryUtilstartRecordActivity");

        Bundle extras = new Bundle();
        extras.putString("key", this.key);
        // requestCode is stored as a String extra, so whatever reads it must parse it back to an
        // int.
        extras.putString("requestCode", this.requestCode+"");
        UrlHandlerRouter.getInstance().openUrlWithCallback(this.context, Router.buildUrlFromResource(R.string.bgw, extras), null);
    }
}
