// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    public enum PLUGIN_LOAD_STATUS {
        INITIAL,
        LOADING,
        COMPLETED
    }

    public static final String NO_FILL_MESSAGE = "no ad: Mintegral SDK is not available in this build";

    private WeakReference<Activity> dialogActivity;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setConsentStatus(Context context) {
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
    }

    public void setAllowAcquireIds(boolean allow) {
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        if (listener != null) {
            listener.onInitFail("Mintegral SDK is not available in this build");
        }
    }

    public PLUGIN_LOAD_STATUS getStatus() {
        return PLUGIN_LOAD_STATUS.INITIAL;
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        this.dialogActivity = activity;
    }
}
