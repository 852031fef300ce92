/*
 * Drives the notice banner inside a work-list row through the row's attach state. Attaching fills
 * the banner with the book's notice titles and starts it; detaching stops it and hides it.
 * WorkListAdapter registers an instance only in the branch where
 * CollectionUtils2.isNotEmpty(noticeList) holds, so this listener expects that list to be present
 * when the row attaches.
 */
package app.ui3;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;

import api.writing.ActivityBookList.BookItem;
import api.writing.ActivityBookList.BookItem.NoticeLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final WorkListAdapter adapterOwner;
    public final Banner banner;
    public final BookItem notice;

    public BannerAttachListener(WorkListAdapter workListAdapter, Banner banner, BookItem bookItem) {
        this.adapterOwner = workListAdapter;
        this.banner = banner;
        this.notice = bookItem;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        WorkListAdapter workListAdapter = this.adapterOwner;
        Banner banner = this.banner;
        BookItem bookItem = this.notice;
        int i = bookItem.id;
        List<NoticeLink> list = bookItem.noticeList;
        // Throws if the owning adapter is null, before the banner is touched.
        Objects.requireNonNull(workListAdapter);
        // A row layout without a banner view leaves nothing to do.
        if (banner != null) {
            Context context = banner.getContext();
            banner.setVisibility(0);
            ArrayList<String> arrayList = new ArrayList<>();
            // One title per notice, in list order, so a banner position matches the index in the
            // same list that BannerClickListener receives.
            for (NoticeLink noticeLink : list) {
                arrayList.add(noticeLink.title);
            }
            BannerTextAdapter bannerTextAdapter = new BannerTextAdapter(arrayList);
            bannerTextAdapter.setConfig(new BannerTextAdapter.TextViewConfig(Integer.valueOf(ContextCompat.getColor(context, R.color.op)), Integer.valueOf(1)));
            banner.setAdapter(bannerTextAdapter);
            banner.setOrientation(1);
            // Slides advance every 5000 ms once auto loop is on and start has run.
            banner.setLoopTime(5000L);
            banner.setOnBannerListener(new BannerClickListener(context, list));
            banner.isAutoLoop(true);
            banner.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        WorkListAdapter workListAdapter = this.adapterOwner;
        Banner banner = this.banner;
        Objects.requireNonNull(workListAdapter);
        if (banner != null) {
            // Auto loop is turned off before stopping, then the banner is hidden as GONE; the next
            // attach makes it visible again and builds a fresh adapter.
            banner.isAutoLoop(false);
            banner.stop();
            banner.setVisibility(8);
        }
    }
}
