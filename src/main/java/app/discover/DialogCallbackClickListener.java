/*
 * Runs a banner item's optional callback with the clicked view, then always dismisses the
 * adapter's host dialog, whether or not a callback was set.
 */
package app.discover;

import android.view.View;

public class DialogCallbackClickListener implements View.OnClickListener {
    public final BannerAdapter2.BannerViewHolder holder;
    public final BannerAdapter2.BannerItem item;

    public DialogCallbackClickListener(BannerAdapter2.BannerViewHolder holder, BannerAdapter2.BannerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener callback = item.callback;
        if (callback != null) {
            callback.onClick(v);
        }
        holder.adapter.host.dismissAllowingStateLoss();
    }
}
