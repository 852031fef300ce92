/*
 * Lets the page fetch the points task configuration: PointsManager does the fetch, and
 * TaskListCallback, holding this bridge and the callback pair, answers the page later.
 */
package app.jsbridge2;

import android.webkit.WebView;

import belnotra.BasePageActivity;
import mobi.renvitec.module.points.PointsManager;

public class PointsJsBridge extends BaseJsBridge {
    public PointsJsBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

//    获取前端积分配置
    @JsMethod
    public void loadPointConfig(String callbackId, String callbackName) {
        PointsManager.getInstance().fetchTaskConfigs(new TaskListCallback(this, callbackId, callbackName));
    }
}
