/*
 * Exposes a JS-callable createPost method that opens the community publish screen for a topic. It
 * stores the JS callback identifiers on the WebView activity, where the eventual result can be
 * matched back to the page.
 */
package community.publish;

import android.content.Intent;
import android.webkit.WebView;

import belnotra.BasePageActivity;

import app.jsbridge2.BaseJsBridge;
import app.jsbridge2.JsMethod;

import mobi.renvitec.community.publish.CommunityPublishActivityV2;
import mobi.renvitec.webview.WebViewActivity;

/**
 * JS调用Java
 */
public class CommunityJsBridge extends BaseJsBridge {

    public CommunityJsBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    @JsMethod(uiThread = true)
    public void createPost(String name, String jsCallbackName, PostRequest request) {
        WebViewActivity activity = getActivity();
        // With no activity, nothing is launched and no callback is stored.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CommunityPublishActivityV2.class);
        intent.putExtra("topicId", request.topicId);
        // The result of this screen comes back to the activity under request code 8999.
        activity.startActivityForResult(intent, 8999);

        //将js端传递过来的callback信息缓存
        activity.jsCallbackId = name;
        activity.jsCallbackName = jsCallbackName;
    }

}
