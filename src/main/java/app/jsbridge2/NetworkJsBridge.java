/*
 * Reports the current network type to the page as a NetworkStateResult, reading
 * ConnectivityManager through the bridge's activity and answering once through the weak WebView
 * reference.
 */
package app.jsbridge2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.jsresults.NetworkStateResult;
import app.webview2.WebViewJsUtil;

public class NetworkJsBridge extends BaseJsBridge {
  public NetworkJsBridge(BasePageActivity activity, WebView webView) {
    super(activity, webView);
  }

  /**
   * Mapping traced through the branches: Wi-Fi gives 1, mobile gives 0, any other available
   * network gives 2, and no active network, or one that is not available, gives -1. The activity
   * reference is used without a null check, so it must still be alive when this runs.
   */
  @JsMethod(uiThread = false)
  public void getCurrentNetWorkState(String callbackId, String callbackName) {
    ConnectivityManager cm =
        (ConnectivityManager) activityRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    NetworkStateResult result = new NetworkStateResult();
    if (networkInfo != null && networkInfo.isAvailable()) {
      int networkType = networkInfo.getType();
      if (networkType == ConnectivityManager.TYPE_WIFI) {
        result.type = 1;
        WebViewJsUtil.runCallbackWeak(
            webViewRef, callbackId, callbackName, JSON.toJSONString(result));
      } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
        result.type = 0;
        WebViewJsUtil.runCallbackWeak(
            webViewRef, callbackId, callbackName, JSON.toJSONString(result));
      } else {
        result.type = 2;
        WebViewJsUtil.runCallbackWeak(
            webViewRef, callbackId, callbackName, JSON.toJSONString(result));
      }
    } else {
      result.type = -1;
      WebViewJsUtil.runCallbackWeak(
          webViewRef, callbackId, callbackName, JSON.toJSONString(result));
    }
  }
}
