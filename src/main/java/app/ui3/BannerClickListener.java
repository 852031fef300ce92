/*
 * Opens the clickUrl of the notice link at the clicked banner position, using the context given at
 * construction.
 */
package app.ui3;

import android.content.Context;

import com.youth.banner.listener.OnBannerListener;

import api.writing.ActivityBookList;
import app.nav.UrlHandlerRouter;

import java.util.List;

public final class BannerClickListener implements OnBannerListener {
    public final Context context;
    public final List items;

    public BannerClickListener(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void OnBannerClick(Object data, int position) {
        Context context = this.context;
        // The position indexes the stored list, so that list must hold NoticeLink items in the
        // same order as the banner pages.
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, ((ActivityBookList.BookItem.NoticeLink) this.items.get(position)).clickUrl, null);
    }
}
