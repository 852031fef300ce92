/*
 * Backs a paged list of content cards loaded from the content list endpoint. Each card shows a
 * cover, an optional type icon, a title, up to three tag labels, an optional badge, the author and
 * two counts. fetchFirstPage sends the base params and hands the response to ResultCallback.
 * fetchNextPage derives a page number from the loaded item count, and PageLoadCallback then
 * updates itemsPerPage and hasMoreItems, which hasMoreData reports. Badge clicks come back to
 * onClick, which opens the badge URL and reports an event.
 */
package app.feed4;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import callback2.ResultCallback;
import app.fiction.model.SearchResponse;
import app.nav.UrlHandlerRouter;
import app.theme.ThemeManager;
import app.util2.ApiRequests;
import app.util2.DeviceInfo2;
import app.util2.FontManager;
import app.util2.StringUtils2;
import content.type.ContentTypeNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.adapter.BaseListAdapter;
import mobi.renvitec.widget.textview.ThemeTextView;

public class ContentCardAdapter extends BaseListAdapter<SearchResponse.SearchResultItem> implements View.OnClickListener {
    public static final int defaultType;
    /**
     * Holds the page of the latest next-page request. PageLoadCallback drops any response whose
     * page no longer matches this value.
     */
    public int currentPage;
    public boolean hasMoreItems = true;

    public final Context context;
    /**
     * Holds the page size from the last successful next-page response. While it is 0,
     * fetchNextPage asks for page 0.
     */
    public int itemsPerPage;
    /**
     * Holds the base query parameters. The constructor replaces a null map with an empty one, so
     * this is never null.
     */
    public final Map<String, String> params;

    static {
        defaultType = 0;
    }

    public ContentCardAdapter(Context context, Map<String, String> map) {
        super(context);
        this.context = context;
        if (map == null) {
            map = new HashMap<>();
        }
        this.params = map;
    }

    @Override
    public View getEmptyView(Context context, View view) {
        if (view != null) {
            return view;
        }
        // Inflates with the adapter's own context, not the one passed in. The view gets a
        // transparent background (color 0), is made VISIBLE (0), and gets a minimum height taken
        // from DeviceInfo2.getCachedInt(200).
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.ah5, null);
        inflate.setBackgroundColor(0);
        inflate.setVisibility(0);
        inflate.setMinimumHeight(DeviceInfo2.getCachedInt(200));
        inflate.setMinimumWidth(0);
        return inflate;
    }

    @Override
    public View getNoMoreView(Context context, View view) {
        if (view == null) {
            return LayoutInflater.from(context).inflate(R.layout.iw, null);
        }
        return view;
    }

    @Override
    public boolean hasMoreData() {
        return this.hasMoreItems;
    }

    @Override
    public void fetchNextPage(BaseListAdapter.DataCallback<SearchResponse.SearchResultItem> dataCallback) {
        int page;
        if (this.itemsPerPage > 0) {
            // The page is the loaded item count divided by the page size, rounded down. For
            // example, 40 items at 20 per page requests page 2.
            page = this.items.size() / this.itemsPerPage;
        } else {
            page = 0;
        }
        this.currentPage = page;
        // The params are copied so that the page key never lands in the shared map that
        // fetchFirstPage sends.
        HashMap hashMap = new HashMap(this.params);
        hashMap.put("page", page + "");
        ApiRequests.getJson("/api/content/list", hashMap, new PageLoadCallback(this, page, dataCallback), SearchResponse.class);
    }

    @Override
    public void fetchFirstPage(BaseListAdapter.DataCallback<SearchResponse.SearchResultItem> dataCallback) {
        ApiRequests.getJson("/api/content/list", this.params, new ResultCallback(this, dataCallback, 1), SearchResponse.class);
    }

    @Override
    public View getItemView(Context context, int position, View view, SearchResponse.SearchResultItem item) {
        if (view == null) {
            // A newly inflated card gets its three tag labels built once. A recycled card reuses
            // the list stored under R.id.rs instead.
            view = LayoutInflater.from(context).inflate(R.layout.iu, null);
            ArrayList tagViewList = new ArrayList();
            LinearLayout tagsLayout = (LinearLayout) view.findViewById(R.id.c_f);
            tagsLayout.setVisibility(0);
            // Three reusable tag labels, kept in the view's tag for recycling.
            for (int i = 0; i < 3; i++) {
                ThemeTextView themeTextView = new ThemeTextView(this.context);
                themeTextView.setTextSize(1, 11.0f);
                themeTextView.setTextColorStyle(2);
                themeTextView.setBackgroundStyle(2);
                // Gravity 17 is CENTER. Each label is a single line, ellipsized at the end, with
                // 6-unit side padding.
                themeTextView.setGravity(17);
                themeTextView.setTypeface(FontManager.getRobotoRegular(this.context));
                themeTextView.setPadding(DeviceInfo2.getCachedInt(6), 0, DeviceInfo2.getCachedInt(6), 0);
                themeTextView.setMaxLines(1);
                // Each label wraps its content in width (-2) and matches its parent's height (-1),
                // with a right margin after it.
                themeTextView.setEllipsize(TextUtils.TruncateAt.END); LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                layoutParams.setMargins(0, 0, DeviceInfo2.getCachedInt(6), 0);
                themeTextView.setLayoutParams(layoutParams);
                tagsLayout.addView(themeTextView);
                tagViewList.add(themeTextView);
            }
            view.setTag(R.id.rs, tagViewList);
        }
        // A null item leaves the inflated or recycled card untouched.
        if (item == null) {
            return view;
        }
        // A suggestion event is logged each time a card is bound. It carries the channel page
        // name, the item's detail URL and the item's track id.
        String pageName = new StringBuilder("频道页/").append(ContentTypeNames.INSTANCE.nameOf(0)).toString();
        String detailUrl = "novelease://contents/detail/" + item.id;
        String trackId = item.trackId;
        CommonSuggestionEventLogger.log(new CommonSuggestionEventLogger.LogFields(null, pageName, detailUrl, trackId));
        MTSimpleDraweeView coverView = (MTSimpleDraweeView) view.findViewById(R.id.aq1);
        coverView.setImageURI(item.imageUrl);
        ImageView imageView = (ImageView) view.findViewById(R.id.ze);
        // Only types 4 and 5 show a type icon. Every other type hides it (8 is GONE).
        if (item.type == 4 || item.type == 5) {
            imageView.setVisibility(0);
            imageView.setImageResource(app.fiction.reader.AppUtils.iconResForType(item.type));
        } else {
            imageView.setVisibility(8);
        }
        TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
        titleView.setText(item.title);
        ArrayList tagViews = (ArrayList) view.getTag(R.id.rs);
        // A slot without a tag becomes INVISIBLE (4), so it keeps its space. The title's line
        // limit is rewritten on every pass, so the last slot decides it: one line when the item
        // has three or more tags, two otherwise.
        for (int i = 0; i < tagViews.size(); i++) {
            TextView tagView = (TextView) tagViews.get(i);
            if (item.tags == null || item.tags.size() <= i) {
                tagView.setVisibility(4);
                titleView.setMaxLines(2);
            } else {
                tagView.setVisibility(0);
                tagView.setText(item.tags.get(i).name);
                titleView.setMaxLines(1);
            }
        }
        // The badge is reset first because the recycled card may come from an item that had one.
        View badgeLayout = view.findViewById(R.id.km);
        badgeLayout.setVisibility(8);
        badgeLayout.setTag(null);
        SimpleDraweeView badgeIconView = (SimpleDraweeView) view.findViewById(R.id.ki);
        badgeIconView.setImageURI("");
        TextView badgeTitleView = (TextView) view.findViewById(R.id.kj);
        badgeTitleView.setText("");
        badgeLayout.setOnClickListener(this);
        if (item.badge != null && (!StringUtils2.isEmpty(item.badge.title) || !StringUtils2.isEmpty(item.badge.icon))) {
            // The item is stored as the tag only when a click URL exists. onClick does nothing for
            // badges without a tag.
            if (item.badge.clickUrl != null) {
                badgeLayout.setTag(item);
            }
            badgeLayout.setVisibility(0);
            badgeIconView.setImageURI(item.badge.icon);
            badgeTitleView.setText(item.badge.title);
        }
        int type = item.type;
        TextView authorView = (TextView) view.findViewById(R.id.j0);
        // The author is hidden when missing or for type 1. For type 5 it is shown and then hidden
        // again, without its text being changed.
        if (item.author == null || type == 1) {
            authorView.setVisibility(8);
            authorView.setText("");
        } else {
            authorView.setVisibility(0);
            if (type == 5) {
                authorView.setVisibility(8);
            } else {
                authorView.setText(item.author.name);
            }
        }
        TextView fictionAuthorView = (TextView) view.findViewById(R.id.a3l);
        // The extra author line appears only for type 5 with a non-empty fictionAuthor and a
        // non-null author. It formats author.name into the string resource.
        if (type != 5 || !StringUtils2.isNotEmpty(item.fictionAuthor) || item.author == null) {
            fictionAuthorView.setVisibility(8);
        } else {
            fictionAuthorView.setVisibility(0);
            fictionAuthorView.setText(String.format(this.context.getResources().getString(R.string.b4w), item.author.name));
        }
        TextView episodesView = (TextView) view.findViewById(R.id.d1j);
        episodesView.setText(StringUtils2.formatCompactCount(item.openEpisodesCount));
        TextView watchLabelView = (TextView) view.findViewById(R.id.bnu);
        TextView watchCountView = (TextView) view.findViewById(R.id.bnv);
        watchCountView.setText(StringUtils2.formatCompactCount(item.watchCount));
        // Theme colors are applied on every bind, so recycled cards follow the current theme.
        coverView.getHierarchy().setPlaceholderImage(ThemeManager.getTheme(this.context).placeholderColor);
        titleView.setTextColor(ThemeManager.getTheme(this.context).textColor);
        authorView.setTextColor(ThemeManager.getTheme(this.context).secondaryTextColor);
        episodesView.setTextColor(ThemeManager.getTheme(this.context).secondaryTextColor);
        watchLabelView.setTextColor(ThemeManager.getTheme(this.context).secondaryTextColor);
        watchCountView.setTextColor(ThemeManager.getTheme(this.context).secondaryTextColor);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the badge layout uses this listener.
        if (view.getId() == R.id.km) {
            SearchResponse.SearchResultItem searchResultItem = (SearchResponse.SearchResultItem) view.getTag();
            // A non-null tag means clickUrl was set when the card was bound.
            if (searchResultItem != null) {
                String clickUrl = searchResultItem.badge.clickUrl;
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), clickUrl, null);
                Bundle bundle = new Bundle();
                bundle.putInt("content_id", searchResultItem.id);
                bundle.putString("click_url", searchResultItem.badge.clickUrl);
                EventReporter.report(view.getContext(), "channel_work_tag", bundle);
            }
        }
    }
}
