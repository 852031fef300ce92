// Stand-in for the classic Pangle (TT) ads API (com.bytedance.sdk.openadsdk), which no registry here
// serves. Only the members the app calls. There are no ads: every load reports error 20001 ("no
// fill") to its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
