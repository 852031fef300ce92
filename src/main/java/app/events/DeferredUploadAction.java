/*
 * Function0 selected by kind. Kind 0 returns the payload Bundle's string form. Any other kind
 * serializes a points manager's tasks to JSON and wraps them in a CallableLoader with the config
 * path and a file name. It subscribes to that loader on ProviderHolder.tertiaryProvider and
 * returns null without waiting.
 */
package app.events;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import kotlin.jvm.functions.Function0;
import app.provider.ProviderHolder;
import app.util2.CallableLoader;

import java.io.File;

import mobi.renvitec.module.points.PointsManager;

import io.reactivex.Observable;

public final class DeferredUploadAction implements Function0 {
    
    public final Object payload;
    public final int kind;
    
    public DeferredUploadAction(final Object payload, final int i) {
        this.kind = i;
        this.payload = payload;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                final PointsManager pointsManager = (PointsManager) this.payload;
                // The file name is the last path segment of the language value, because getName
                // drops any directory part of the File built under configPath.
                Observable.fromCallable(new CallableLoader(pointsManager.configPath, new File(pointsManager.configPath, pointsManager.language).getName(), JSON.toJSONString(pointsManager.tasks))).subscribeOn(ProviderHolder.tertiaryProvider).subscribe();
                return null;
            case 0:
                final Bundle bundle = (Bundle) this.payload;
                // Unlike kind 0 in DeferredBundleAction, a null payload here throws
                // NullPointerException.
                return bundle.toString();
        }
    }
}
