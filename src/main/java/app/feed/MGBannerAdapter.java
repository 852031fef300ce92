/*
 * Shows the suggestion list as a single carousel row that is always present and that reports
 * exposures and clicks. setData stores the data and refreshes row 0. Binding rebuilds the pages
 * only when the data object differs from the banner's tag; otherwise it restarts looping and
 * redraws the pages after a dark-mode switch. Attach and detach toggle looping through setAutoLoop
 * and the paused flag that shouldAutoPlay checks. Page selections arrive through
 * BannerPageListener and call reportExposure, and taps call openItem; both index the current data
 * list.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;

import java.util.ArrayList;

import app.banner5.BannerAdapter2;
import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.feed.model.SuggestionListResponse;
import app.nav.UrlBuilder;
import app.paging2.BaseViewHolder;
import app.settings2.SingletonClickListener;
import app.theme.ThemeManager;
import app.util2.AppHelper;
import app.util2.ScreenUtils;
import app.util2.StatusBarInsetHelper;

import handler.MainThread;

import mobi.renvitec.common.event.HomepageEvents;
import com.youth.banner.indicator.CircleIndicator;

import ui.widget.ImageUrlBannerAdapter;

public class MGBannerAdapter extends BaseBannerAdapter {

    public Context context;
    public Banner banner;
    public boolean autoLoop = true;
    public SuggestionListResponse data;
    public boolean paused;
    /**
     * The dark-mode state recorded at the last bind; the next bind compares against it to detect a
     * theme change.
     */
    public boolean cachedMode = ThemeManager.isDarkMode();

    @Override
    public int getItemViewType(int position) {
        return 1001;
    }

    @Override
    public int getItemCount() {
        // There is always one row, even when data is null or empty; the row is then bound but no
        // new pages are set on the banner.
        return 1;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setData(SuggestionListResponse data) {
        // The row count never changes here, so a change notice for row 0 is enough to trigger a
        // rebind.
        this.data = data;
        notifyItemChanged(0);
    }

    /**
     * Auto-play needs the adapter not to be paused, data to be set, and at least two suggestions.
     */
    public final boolean shouldAutoPlay() {
        if (paused || data == null) {
            return false;
        }
        int count = CollectionUtils2.sizeOf(data.data);
        return count > 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        context = parent.getContext();
        final View itemLayout;
        // One layout is used when ads or logging are enabled and another otherwise; both must
        // contain the banner id looked up below.
        if (AppHelper.isAdEnabled() || AppHelper.isLogEnabled()) {
            itemLayout = ViewUtils.inflateView(parent, R.layout.abf, parent, false);
        } else {
            itemLayout = ViewUtils.inflateView(parent, R.layout.abh, parent, false);
        }
        final BaseViewHolder vh = new BaseViewHolder(itemLayout);

        // The banner is stored on the adapter, and binding and setAutoLoop use this field rather
        // than the holder passed to them, so they act on the most recently created holder's
        // banner.
        banner = vh.findCachedView(R.id.c3u);
        banner.setIndicator(new CircleIndicator(parent.getContext()));
        banner.addOnPageChangeListener(new BannerPageListener(this));
        // Only with logging enabled are the extra header views set up: the indicator is raised by
        // 20 dp, a top inset is applied to two views, a click handler is attached to one icon, and
        // the gender icon is bound together with a view stub.
        if (AppHelper.isLogEnabled()) {
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, ScreenUtils.dpToPx(20.0F)));
            ImageView iconCreation = vh.itemView.findViewById(R.id.ap8);
            StatusBarInsetHelper.applyTopInset(iconCreation);
            iconCreation.setOnClickListener(SingletonClickListener.contextInstance);
            ImageView iconHistory = vh.itemView.findViewById(R.id.aj5);
            StatusBarInsetHelper.applyTopInset(vh.itemView.findViewById(R.id.ah1));
            ViewStub platformViewStub = vh.itemView.findViewById(R.id.d3w);
            GenderIconHelper.bindGenderIcon(iconHistory, platformViewStub);
        }
        return vh;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding clears any pause left by detach before the checks below.
        paused = false;
        // A new data object rebuilds the pages; the tag is then updated so later binds with the
        // same object take the restart branch.
        if (banner.getTag() != data) {
            banner.setTag(data);
            if (data != null && data.data != null && !data.data.isEmpty()) {
                // Half a second later, once per new non-empty data, the first banner's exposure is
                // reported: page changes (BannerPageListener) report only the pages after it.
                MainThread.mainHandler.postDelayed(() -> reportExposure(0), 500);
                ArrayList<String> imageList = new ArrayList<>();
                for (SuggestionListResponse.SuggestionItem item : data.data) {
                    imageList.add(item.imageUrl);
                }
                // Dev builds get a pager fed with the suggestion items themselves; other builds
                // get one fed with image URLs only, kept in list order. Both use openItem as the
                // tap handler, so page positions match list indexes.
                if (AppHelper.isDevBuild()) {
                    banner.setAdapter(new BannerAdapter2(2, data.data, this::openItem));
                } else {
                    banner.setAdapter(new ImageUrlBannerAdapter(imageList, this::openItem));
                }
                // Pages advance every 4500 ms once the banner starts.
                banner.setLoopTime(4500);
                banner.start();
            }
        } else if (shouldAutoPlay()) {
            banner.isAutoLoop(true);
            banner.setLoopTime(4500);
            banner.start();
            // redraw the pages when the theme changed since the last bind
            if (cachedMode != ThemeManager.isDarkMode()) {
                banner.getAdapter().notifyDataSetChanged();
            }
        }
        // Recorded after every bind, including a rebuild, so only a later bind with the same data
        // acts on a theme change.
        cachedMode = ThemeManager.isDarkMode();
    }

    /**
     * Logs a banner-show event for the suggestion at the position; positions past the end of the
     * current list are ignored.
     */
    public void reportExposure(int position) {
        if (position >= data.data.size()) return;
        SuggestionListResponse.SuggestionItem item = data.data.get(position);
        HomepageEvents.logBannerShow(context, position, item.toLogFields());
    }

    /**
     * Opens the tapped suggestion's URL with a referrer detail and its id as the referrer
     * recommend id, then logs the click with its position and the item's log fields. Null data or
     * a position past the end of the list does nothing.
     */
    public void openItem(int position) {
        if (data == null) return;
        if (position >= data.data.size()) return;
        SuggestionListResponse.SuggestionItem item = data.data.get(position);
        UrlBuilder urlBuilder = new UrlBuilder(item.clickUrl);
        urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "首焦");
        urlBuilder.setReferrerRecommendId(item.id);
        urlBuilder.open(context);
        HomepageEvents.logBannerClick(context, position, item.toLogFields());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // paused is cleared before setAutoLoop, so shouldAutoPlay can return true on attach.
        super.onViewAttachedToWindow(holder);
        paused = false;
        setAutoLoop(true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Looping is stopped first, then paused is set, so auto-play stays off until the row is
        // attached or bound again.
        super.onViewDetachedFromWindow(holder);
        setAutoLoop(false);
        paused = true;
    }

    /**
     * With false, looping is switched off and the banner stops. With true, it starts with a 4500
     * ms loop only if shouldAutoPlay allows; for example, a single suggestion gets
     * isAutoLoop(true) but no start. Before a holder has created the banner, nothing happens.
     */
    public void setAutoLoop(boolean a) {
        if (banner != null) {
            banner.isAutoLoop(a);
            if (!a) {
                banner.stop();
            } else if (shouldAutoPlay()) {
                banner.isAutoLoop(true);
                banner.setLoopTime(4500);
                banner.start();
            }
        }
    }
}
