/*
 * Static WebView helpers. They read the loaded WebView package through a hidden platform method,
 * wrap a WebView's provider, and mute its audio only when the feature flag reports that muting is
 * supported.
 */
package webview2;

import app.webkit.FeatureFlag;
import app.webkit.WebViewGlue;
import app.webkit.WebViewProviderWrapper;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;

public class WebViewUtils {
   public static final int DEFAULT_MODE = 0;

   static {
      Uri.parse("*");
      Uri.parse("");
   }

   @SuppressLint({"PrivateApi"})
   public static PackageInfo loadPackageInfo() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
      // This is a reflective static call, hence the null receiver; any lookup or invocation
      // failure surfaces as one of the declared checked exceptions.
      return (PackageInfo)Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke((Object)null);
   }

   /**
    * A new wrapper is built on every call.
    */
   public static WebViewProviderWrapper wrapWebView(WebView view) {
      return new WebViewProviderWrapper(WebViewGlue.Holder.INSTANCE.createWebView(view));
   }

   /**
    * When AUDIO_MUTE is unsupported, this throws the exception returned by
    * FeatureFlag.unsupportedOperation rather than ignoring the request.
    */
   public static void setAudioMuted(WebView view, boolean muted) {
      if (FeatureFlag.AUDIO_MUTE.isSupported()) {
         wrapWebView(view).provider.setAudioMuted(muted);
      } else {
         throw FeatureFlag.unsupportedOperation();
      }
   }

   public interface PostMessageListener {
      void onPostMessage(WebView view, ConfigBundle message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
   }
}
