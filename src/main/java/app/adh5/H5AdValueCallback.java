/*
 * Receives the string value of a WebView script evaluation for an H5AdView, checks that the
 * captured view and data are non-null, builds a SendInfoLog from the result and the data, and then
 * passes the result on to the optional callback.
 */
package app.adh5;

import android.webkit.ValueCallback;

import app.splitinstall.SplitUtils;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.ads.supplier.api.h5.adsense.H5AdView;

public final class H5AdValueCallback implements ValueCallback {
    public final H5AdView adView;
    public final Function1 callback;
    public final String data;

    public H5AdValueCallback(H5AdView h5AdView, Function1 callback, String data) {
        this.adView = h5AdView;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        H5AdView h5AdView = this.adView;
        Function1 callback = this.callback;
        String data = this.data;
        String result = (String) obj;
        H5AdView.Companion companion = H5AdView.Companion;
        SplitUtils.checkParameterNotNull(h5AdView, "this$0");
        SplitUtils.checkParameterNotNull(data, "$data");
        h5AdView.getLogTag();
        new SendInfoLog(result, data);
        // A null callback only skips the forwarding; the log object has already been built by
        // then.
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
