/*
 * Backs a paged list of novels loaded from the content list endpoint. Each row shows a cover, an
 * optional type icon, a bold title, the open-episode count and an updated-today marker.
 * fetchFirstPage sends the base params, and fetchNextPage adds a page number derived from the
 * loaded item count. Both record the page size and whether more data exists, which hasMoreData
 * reports. The view fields are reassigned on each bind, so they point at the most recently bound
 * row only.
 */
package app.feed4;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.fiction.model.SearchResponse;
import app.util2.ApiRequests;
import app.util2.FontManager;
import app.util2.LanguageManager;
import app.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.widget.adapter.BaseListAdapter;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

public class NovelListAdapter extends BaseListAdapter {
    public int currentPage;
    public Context context;
    public TextView boldTitleView;
    public TextView titleView;

    public SimpleDraweeView coverView;

    public TextView episodesView;

    public TextView updatedView;

    public HashMap<String, String> params;

    public View itemView;

    public int itemsPerPage;

    /**
     * Stays true until a response says otherwise.
     */
    public boolean hasMore = true;

    public NovelListAdapter(Context context, HashMap<String, String> params) {
        super(context);
        this.context = context;
        // A null params map becomes an empty one, so the fetch methods can always copy or send it.
        if (params == null) {
            params = new HashMap<>();
        }
        this.params = params;
    }

    @Override
    public View createFooterView() {
        // Both footer texts take the theme's text color once, when the footer is created.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.io, null);
        ((TextView) inflate.findViewById(R.id.c6k)).setTextColor(ThemeManager.getTheme(this.context).textColor);
        ((TextView) inflate.findViewById(R.id.bpf)).setTextColor(ThemeManager.getTheme(this.context).textColor);
        return inflate;
    }

    @Override
    public View createLoadingFooterView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.iq, null);
        ((TextView) inflate.findViewById(R.id.c6k)).setTextColor(ThemeManager.getTheme(this.context).textColor);
        return inflate;
    }

    @Override
    public View getItemView(Context context, int position, View view, Object obj) {
        int style;
        View view2;
        SearchResponse.SearchResultItem searchResultItem = (SearchResponse.SearchResultItem) obj;
        if (view == null) {
            view2 = LayoutInflater.from(context).inflate(R.layout.ip, null);
        } else {
            view2 = view;
        }
        // A null item returns the row unchanged.
        if (searchResultItem != null) {
            if (searchResultItem.type == 4 || searchResultItem.type == 5) {
                ImageView imageView = (ImageView) view2.findViewById(R.id.ze);
                imageView.setVisibility(0);
                imageView.setImageResource(app.fiction.reader.AppUtils.iconResForType(searchResultItem.type));
            } else {
                view2.findViewById(R.id.ze).setVisibility(8);
            }
            this.itemView = view2;
            this.coverView = (SimpleDraweeView) view2.findViewById(R.id.aq1);
            RCRelativeLayout layout = (RCRelativeLayout) view2.findViewById(R.id.aqb);
            this.titleView = (TextView) view2.findViewById(R.id.titleTextView);
            this.titleView.setTypeface(FontManager.getRobotoRegular(context));
            this.titleView.setText(searchResultItem.title);
            // The plain title is filled but hidden (GONE). The bold title is the one shown.
            this.titleView.setVisibility(8);
            this.boldTitleView = (TextView) view2.findViewById(R.id.cbr);
            TextView boldView = this.boldTitleView;
            Typeface robotoRegular = FontManager.getRobotoRegular(context);
            // The title uses Typeface style 1 (BOLD) outside Chinese, and 0 (NORMAL) otherwise.
            if (LanguageManager.isNotChinese(context)) {
                style = 1;
            } else {
                style = 0;
            }
            boldView.setTypeface(robotoRegular, style);
            this.boldTitleView.setText(searchResultItem.title);
            this.boldTitleView.setVisibility(0);
            this.episodesView = (TextView) view2.findViewById(R.id.c85);
            this.episodesView.setTypeface(FontManager.getRobotoRegular(context));
            // The open-episode count is boxed and formatted into the string resource.
            this.episodesView.setText(String.format(context.getResources().getString(R.string.a6n), Integer.valueOf(searchResultItem.openEpisodesCount)));
            this.episodesView.setVisibility(0);
            this.updatedView = (TextView) view2.findViewById(R.id.d1c);
            this.updatedView.setTypeface(FontManager.getRobotoRegular(context));
            // The marker is VISIBLE (0) only when the item was updated today, and GONE (8)
            // otherwise.
            this.updatedView.setVisibility(searchResultItem.isUpdatedToday ? 0 : 8);
            this.coverView.setImageURI(searchResultItem.imageUrl);
        }
        return view2;
    }

    @Override
    public boolean hasMoreData() {
        return this.hasMore;
    }

    @Override
    public void fetchNextPage(final BaseListAdapter.DataCallback callback) {
        if (this.itemsPerPage > 0) {
            // For example, 30 loaded items at 10 per page requests page 3. While itemsPerPage is
            // 0, page 0 is requested.
            this.currentPage = this.items.size() / this.itemsPerPage;
        } else {
            this.currentPage = 0;
        }
        final int page = this.currentPage;
        // Copies the params so the page key is never written into the shared map used by
        // fetchFirstPage.
        HashMap<String, String> hashMap = new HashMap<>(this.params);
        hashMap.put("page", page + "");
        ApiRequests.getJson("/api/content/list", hashMap, new ApiRequests.ResponseListener() {
            @Override
            public void onResponse(Object obj, int statusCode, Map map) {
                SearchResponse searchResponseResult = (SearchResponse) obj;
                // Ignore responses for pages that are no longer current.
                if (page == NovelListAdapter.this.currentPage) {
                    // The status must be exactly "success". Otherwise onError gets the server
                    // message, or null when no response object came back.
                    if (searchResponseResult != null && searchResponseResult.status != null && searchResponseResult.status.equals("success")) {
                        NovelListAdapter.this.itemsPerPage = searchResponseResult.itemsCountPerPage;
                        NovelListAdapter.this.hasMore = searchResponseResult.hasMore();
                        callback.onSuccess(searchResponseResult.data);
                    } else if (searchResponseResult != null) {
                        callback.onError(searchResponseResult.message);
                    } else {
                        callback.onError(null);
                    }
                }
            }
        }, SearchResponse.class);
    }

    @Override
    public void fetchFirstPage(final BaseListAdapter.DataCallback callback) {
        ApiRequests.getJson("/api/content/list", this.params, new ApiRequests.ResponseListener() {
            @Override
            public void onResponse(Object obj, int statusCode, Map map) {
                SearchResponse searchResponseResult = (SearchResponse) obj;
                // Unlike the next-page handler, a null data list also counts as a failure here.
                if (searchResponseResult == null || searchResponseResult.status == null || !searchResponseResult.status.equals("success") || searchResponseResult.data == null) {
                    callback.onError(searchResponseResult == null ? null : searchResponseResult.message);
                    return;
                }
                NovelListAdapter.this.itemsPerPage = searchResponseResult.itemsCountPerPage;
                // Setting currentPage to -1 makes any next-page response still in flight mismatch,
                // so it is ignored.
                NovelListAdapter.this.currentPage = -1;
                // More data is assumed only if the first page came back full. For example, 20
                // items at 20 per page gives true, and 15 gives false.
                NovelListAdapter.this.hasMore = searchResponseResult.data.size() == searchResponseResult.itemsCountPerPage;
                callback.onSuccess(searchResponseResult.data);
            }
        }, SearchResponse.class);
    }
}
