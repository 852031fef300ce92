/*
 * Bundles two deferred actions behind Kotlin's Function0, so callers can pass them where a
 * no-argument function is expected. The kind selects the action, and the three Object payloads are
 * cast to match it. Kind 0 opens the update page for a work. Any other kind looks up cached audio
 * records by key and hands them to a callback. Both branches return null as the function's result.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.task.intent.AudioCacheManager;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.db.CachedRecord;

import app.callback4.ResultCallback;

import kotlin.jvm.functions.Function0;

import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

import handler.WorkerHelper;

import api.writing.ActivityBookList.BookItem;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class SwitchClickTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchClickTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WorkListAdapter workListAdapter = (WorkListAdapter) this.first;
                TextView textView = (TextView) this.second;
                BookItem bookItem = (BookItem) this.third;
                Objects.requireNonNull(workListAdapter);
                Context context = textView.getContext();
                // Example: a book with id 42 and type 4 gives id "42" and content_type "4", with
                // isUpdate true and is_from_weex false. The URL is built from two string resources
                // plus this bundle.
                int i = bookItem.id;
                int i2 = bookItem.type;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUpdate", true);
                bundle.putString("id", String.valueOf(i));
                bundle.putBoolean("is_from_weex", false);
                bundle.putString("content_type", String.valueOf(i2));
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResources(R.string.bjh, R.string.bn5, bundle), null);
                return null;
            default:
                AudioCacheManager audioCacheManager = (AudioCacheManager) this.first;
                String[] strArr = (String[]) this.second;
                ResultCallback resultCallback = (ResultCallback) this.third;
                AudioCacheManager audioCacheManager2 = AudioCacheManager.instance;
                Objects.requireNonNull(audioCacheManager);
                // The database query runs on whichever thread calls invoke. Only the callback is
                // moved to the main thread.
                List<CachedRecord> list = AudioRecordDB.getInstance().getRecordDao().findAllByKeys(Arrays.asList(strArr));
                WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                // runOnMainThread takes a Kotlin lambda, so the lambda must return Unit after
                // passing the record list to the callback.
                WorkerHelper.runOnMainThread(() -> {
                    resultCallback.onResult(list);
                    return kotlin.Unit.INSTANCE;
                });
                return null;
        }
    }
}
