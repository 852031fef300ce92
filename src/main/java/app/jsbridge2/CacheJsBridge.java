/*
 * Lets the page read, write and delete string values by key through PrefsUtil. Each call runs
 * synchronously and answers once through the weak WebView reference. The answer is a CacheResult
 * with the value, a SuccessResult, or, when an exception is caught, an ErrorResult with code -100
 * and the exception's message.
 */
package app.jsbridge2;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.jsparams.CacheParams;
import app.jsresults.CacheResult;
import app.jsresults.ErrorResult;
import app.jsresults.SuccessResult;
import app.util2.PrefsUtil;
import app.webview2.WebViewJsUtil;

public class CacheJsBridge extends BaseJsBridge {
    public CacheJsBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    @JsMethod
    public void getCache(String callbackId, String callbackName, CacheParams params) {
        try {
            // Whatever getString4 returns for the page's key, including null, becomes the result
            // field sent back.
            String cache = PrefsUtil.getString4(params.key);
            CacheResult result = new CacheResult();
            result.result = cache;
            WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(result));
         } catch (Exception e) {
            e.getMessage();
            ErrorResult result = new ErrorResult(-100, e.getMessage());
            WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(result));
         }
    }


    /**
     * There is no try/catch here, unlike the other two calls, so if putString throws, the
     * exception reaches the caller and no reply is sent.
     */
    @JsMethod
    public void saveCache(String callbackId, String callbackName, CacheParams params) {
        PrefsUtil.putString(params.key, params.value);
        WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(new SuccessResult()));
    }


    /**
     * Success is reported whenever remove returns normally, so a key that was never stored still
     * gets a SuccessResult.
     */
    @JsMethod
    public void deleteCache(String callbackId, String callbackName, CacheParams params) {
        try {
            PrefsUtil.remove(params.key);
            SuccessResult success = new SuccessResult();
            WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(success));
        } catch (Exception e) {
            ErrorResult result = new ErrorResult(-100, e.getMessage());
            WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(result));
        }
    }
}
