/*
 * Handles an ad-load result. It always asks the ad service for a price, using show parameters
 * built from the resource label and the container. When an ad instance arrives, it sets the
 * companion view's visibility and shows the ad, but only if the container is still empty.
 */
package app.webview;

import android.view.View;
import android.view.ViewGroup;

import ads3.AdInstance;
import ads3.AdPosition;
import ads3.AdService;
import ads3.AdShowParams;

public final class AdResultCallback implements app.callback4.ResultCallback {

    public final ResourceItem info;
    public final ViewGroup container;
    public final AdPosition options;
    public final View view;
    public final int visibility;

    public AdResultCallback(
            ResourceItem info, ViewGroup container,
            AdPosition options, View view, int visibility) {
        this.info = info;
        this.container = container;
        this.options = options;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onResult(Object object) {
        // The result is cast without a check; a null result skips all view work, but the price
        // query above has already run.
        AdInstance adInstance = (AdInstance) object;
        AdShowParams params = new AdShowParams(null);
        params.setPlacement(info.label);
        params.setBiz(info.label);
        params.setContainer(container);
        AdService.Companion.getInstance().getPrice(options, params);
        if (adInstance != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
            if (container.getChildCount() <= 0) {
                container.removeAllViews();
                adInstance.canShow(params);
                container.setVisibility(View.VISIBLE);
            }
        }
    }
}
