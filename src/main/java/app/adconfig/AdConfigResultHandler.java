/*
 * Handles a network response in one of two ways, chosen by the int given at construction, and
 * casts owner and callback to what that branch expects. Type 0 takes a config response: it posts
 * SaveConfigRunner's work to the main thread, has the AdPlaceConfig owner apply the response, and
 * stores the side configs as JSON. It then posts either SaveSplashPlacement or RemoveSplashConfig,
 * depending on whether the splash placement has vendors. Any other type reads a BaseResponse for a
 * Context owner; on success it shows a custom toast and notifies a ShareListener, and otherwise it
 * shows a short resource toast.
 */
package app.adconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import ads.model.AdConfigResponse;
import ads3.AdPosition;
import org.greenrobot.eventbus.EventBus;
import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.events.Bounds;
import app.share.listener.ShareListener;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;
import handler.WorkerHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdConfigResultHandler implements ApiRequests.ResponseListener {
    /**
     * 0 selects the config branch; every other value falls to the default branch.
     */
    public final int actionType;
    /**
     * AdPlaceConfig for type 0 and Context otherwise, with callback a ResultCallback or a
     * ShareListener to match; a mismatched pair throws ClassCastException in onResponse.
     */
    public final Object owner;
    public final Object callback;

    public AdConfigResultHandler(Object target, Object arg, int type) {
        this.actionType = type;
        this.owner = target;
        this.callback = arg;
    }

    @Override
    public final void onResponse(Object data, int status, Map headers) {
        int type = this.actionType;
        switch (type) {
            case 0: {
                AdPlaceConfig config = (AdPlaceConfig) this.owner;
                final ResultCallback<HashMap<String, AdConfigResponse.AdPlacement>> callback = (ResultCallback) (this.callback);
                AdConfigResponse resp = (AdConfigResponse) data;
                // Only the save is skipped for a null response; applyConfig below still receives
                // it.
                if (resp != null) {
                    // The lambda returning kotlin.Unit wraps a plain Runnable so it fits
                    // WorkerHelper.postOnMain.
                    Runnable currentRunnable0 = new SaveConfigRunner(resp)::invoke;
                    WorkerHelper.INSTANCE.postOnMain(() -> {
                        currentRunnable0.run();
                        return kotlin.Unit.INSTANCE;
                    });
                }

                boolean changed = config.applyConfig(resp);
                if (resp != null) {
                    List<AdConfigResponse.SideConfig> sideConfig = resp.sideConfig;
                    // A response without side configs keeps the owner's previous list instead of
                    // clearing it.
                    if (sideConfig != null) {
                        config.sideConfigs = sideConfig;
                    }
                }

                // An empty list skips the write, leaving whatever is stored under sideConfigSpKey
                // unchanged.
                if (!config.sideConfigs.isEmpty()) {
                    PrefsUtil.putString(config.sideConfigSpKey, JSON.toJSONString(config.sideConfigs));
                }

                AdConfigResponse.AdPlacement splashAd = null;
                HashMap<String, AdConfigResponse.AdPlacement> placeMap = config.placementMap;
                if (placeMap != null) {
                    splashAd = placeMap.get(AdPosition.Companion.getSPLASH().getKey());
                }

                // A null or empty vendor collection counts the same as a missing splash placement.
                boolean hasVendors = false;
                if (splashAd != null) {
                    Collection vendorsPlc = splashAd.vendors;
                    hasVendors = vendorsPlc != null && !vendorsPlc.isEmpty();
                }

                if (hasVendors) {
                    Runnable currentRunnable1 = new SaveSplashPlacement(splashAd, config)::invoke;
                    WorkerHelper.INSTANCE.postOnMain(() -> {
                        currentRunnable1.run();
                        return kotlin.Unit.INSTANCE;
                    });
                } else {
                    Runnable currentRunnable3 = new RemoveSplashConfig(config)::invoke;
                    WorkerHelper.INSTANCE.postOnMain(() -> {
                        currentRunnable3.run();
                        return kotlin.Unit.INSTANCE;
                    });
                }

                // Listeners hear nothing when applyConfig reports no change, though the splash
                // tasks above are still posted.
                if (changed) {
                    callback.onResult(config.placementMap);
                }
                break;
            }
            default: {
                Context context = (Context) this.owner;
                ShareListener shareListener = (ShareListener) this.callback;
                BaseResponse resp = (BaseResponse) data;
                // Both checks must pass: isSuccessResponse on the body and a status of 200.
                if (ApiRequests.isSuccessResponse(resp) && status == 200) {
                    String deleteSuccess = context.getString(R.string.xt);
                    ToastCompat deleteToast = new ToastCompat(context);
                    deleteToast.setGravity(17, 0, 0);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflating with a null parent means the layout root's own layout params are
                    // not applied.
                    View view = inflater.inflate(R.layout.fq, (ViewGroup) null);
                    TextView textView = (TextView) view.findViewById(R.id.zm);
                    textView.setText((CharSequence) deleteSuccess);
                    deleteToast.setDuration(Toast.LENGTH_SHORT);
                    deleteToast.setView(view);
                    deleteToast.show();
                    // After the toast, a Bounds(1, -1) event goes to the default EventBus, and the
                    // listener gets onShareSuccess with "delete" and null.
                    EventBus.getDefault().post(new Bounds(1, -1));
                    shareListener.onShareSuccess("delete", null);
                } else {
                    ToastCompat.showShortRes(R.string.a5f);
                }
                break;
            }
        }

    }
}
