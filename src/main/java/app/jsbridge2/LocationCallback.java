/*
 * Receiver that LastLocationListener calls for one page request. It answers that request's
 * callbackId and callbackName through the DeviceBridge's webViewRef.
 */
package app.jsbridge2;

import android.location.Location;

import com.alibaba.fastjson.JSON;

import app.jsresults.ErrorResult;
import app.jsresults.LocationResult;
import app.location.LastLocationListener;
import app.webview2.WebViewJsUtil;

public final class LocationCallback implements LastLocationListener.LocationReceiver {

    public final DeviceBridge bridge;
    public final String callbackId;
    public final String callbackName;

    @Override
    public final void receive(Location location) {
        // A location sends longitude, latitude and speed, with speed in metres per second as
        // Location reports it. A null location sends an ErrorResult whose msg is left unset.
        if (location != null) {
            LocationResult result = new LocationResult();
            result.longitude = location.getLongitude();
            result.latitude = location.getLatitude();
            result.speed = location.getSpeed();
            WebViewJsUtil.runCallbackWeak(bridge.webViewRef, callbackId, callbackName, JSON.toJSONString(result));
        } else {
            WebViewJsUtil.runCallbackWeak(bridge.webViewRef, callbackId, callbackName, JSON.toJSONString(new ErrorResult()));
        }
    }

    public LocationCallback(DeviceBridge bridge, String callbackId, String callbackName) {
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }
}
