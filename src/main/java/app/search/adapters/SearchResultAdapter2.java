/*
 * Binds search results into a list with one summary header row before the items, so adapter
 * position p shows item p-1. Header views depend on isFirstPage, isKeywordSearch and whether any
 * items exist. Type-10 items use a live layout and all others a standard layout. While binding an
 * item, it builds and caches a click URL if none is set, logs an impression, highlights the
 * keyword in the title and author text, loads the cover and fills the badge and tags. It then
 * hands the item index to the base class. getInputKeyword reads the keyword from the shared
 * reporting bundle and refreshes page_name in pageParams first.
 */
package app.search.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.buffer.CollectionUtils2;
import app.diagnostics2.SearchResultReporter;
import app.fiction.model.CreatorProfile;
import app.fiction.model.SearchResponse;
import app.nav.UrlBuilder;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.util2.DeviceInfo2;
import app.util2.FontManager;
import app.util2.ImageLoader;
import app.util2.StringUtils2;

import com.toon.novel.ease.R;

import content.type.ContentTypeNames;

import app.imageopt.ImageOptimizer;

import java.util.List;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.widget.textview.ThemeTextView;

public class SearchResultAdapter2 extends BaseListAdapter3<SearchResponse.SearchResultItem, BaseViewHolder> {
    /**
     * This starts true, which hides every header view until something clears it.
     */
    public boolean isFirstPage = true;
    public boolean isKeywordSearch;
    public String keyword;
    public Bundle pageParams = new Bundle();
    public int sourceTab;
    public int totalCount;
    /**
     * Evaluated once, when the adapter is created.
     */
    public boolean useResizeImage = ImageOptimizer.INSTANCE.canOptimize(ImageOptimizer.OptLevel.Resize);

    public interface Callback {
    }

    public SearchResultAdapter2(List<SearchResponse.SearchResultItem> list, Callback callback) {
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives a count of 1.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Type 10 maps to view type 4 and every other type to 3. For example, position 3 reads
        // items[2].
        if (this.items.get(position - 1).type != 10) {
            return 3;
        }
        return 4;
    }

    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        int visibility;
        if (baseViewHolder.getItemViewType() == 0) {
            TextView findTextView = baseViewHolder.findTextView(R.id.cpr);
            TextView findTextView2 = baseViewHolder.findTextView(R.id.co0);
            View findCachedView = baseViewHolder.findCachedView(R.id.b5y);
            TextView findTextView3 = baseViewHolder.findTextView(R.id.cgn);
            // On the first page, or with no items, all four header views start hidden. 8 is
            // View.GONE and 0 is View.VISIBLE.
            if (this.isFirstPage || CollectionUtils2.isEmpty(this.items)) {
                findTextView.setVisibility(8);
                findTextView2.setVisibility(8);
                findCachedView.setVisibility(8);
                findTextView3.setVisibility(8);
                // After the first page with no items, only the second text is shown, formatted
                // with the keyword.
                if (!this.isFirstPage && CollectionUtils2.isEmpty(this.items)) {
                    findTextView2.setText(String.format(baseViewHolder.getContext2().getString(R.string.b52), this.keyword));
                    findTextView2.setVisibility(0);
                }
            } else {
                findTextView2.setVisibility(8);
                if (this.isKeywordSearch) {
                    findTextView2.setText(String.format(baseViewHolder.getContext2().getString(R.string.b52), this.keyword));
                    findTextView3.setText(String.format(baseViewHolder.getContext2().getString(R.string.b51), this.keyword));
                    findTextView2.setVisibility(0);
                    findTextView.setVisibility(8);
                    // This branch runs only when items exist, so the view always becomes visible
                    // here.
                    if (CollectionUtils2.isEmpty(this.items)) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }
                    findCachedView.setVisibility(visibility);
                    findTextView3.setVisibility(!CollectionUtils2.isEmpty(this.items) ? 0 : 8);
                } else {
                    // Without a keyword search, the count text is formatted from totalCount (for
                    // example 12) but stays hidden, like the rest.
                    findTextView2.setVisibility(8);
                    findCachedView.setVisibility(8);
                    findTextView3.setVisibility(8);
                    findTextView.setText(String.format(baseViewHolder.getContext2().getString(R.string.b59), Integer.valueOf(this.totalCount)));
                    findTextView.setVisibility(8);
                }
            }
        } else {
            // Shifts by one to skip the header row.
            int itemIndex = position - 1;
            SearchResponse.SearchResultItem searchResultItem = this.items.get(itemIndex);
            // The URL is built once and stored on the item, so later binds reuse it.
            if (searchResultItem.clickUrl == null) {
                Context context = baseViewHolder.itemView.getContext();
                int id = searchResultItem.id;
                int type = searchResultItem.type;
                String url;
                // Type 10 links to a live room by id. Type 5 uses a path of the id and the first
                // audio episode. Any other type uses /detail/ plus the id; for example, id 42
                // gives /detail/42.
                if (type == 10) {
                    UrlBuilder urlBuilder = new UrlBuilder(context);
                    urlBuilder.setHost("live");
                    urlBuilder.setPath("/room/detail");
                    urlBuilder.putString("liveId", String.valueOf(id));
                    urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "\u641c\u7d22\u7ed3\u679c");
                    // Calling getInputKeyword also rewrites page_name in pageParams.
                    urlBuilder.putString("input_keyword", getInputKeyword());
                    urlBuilder.putString("mts_biz", "discover");
                    urlBuilder.putString("mts_entry", "search");
                    url = urlBuilder.build();
                } else if (type == 5) {
                    UrlBuilder urlBuilder = new UrlBuilder(context);
                    urlBuilder.setHostFromResource(R.string.bgs);
                    urlBuilder.setPath("/" + id + "/" + searchResultItem.audioFirstEpisodeId);
                    urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "\u641c\u7d22\u7ed3\u679c");
                    urlBuilder.putString("input_keyword", getInputKeyword());
                    url = urlBuilder.build();
                } else {
                    UrlBuilder urlBuilder = new UrlBuilder(context);
                    urlBuilder.setHostFromResource(R.string.bhn);
                    urlBuilder.setPath("/detail/" + id);
                    urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "\u641c\u7d22\u7ed3\u679c");
                    urlBuilder.putString("input_keyword", getInputKeyword());
                    url = urlBuilder.build();
                }
                searchResultItem.clickUrl = url;
            }
            // An impression is logged on every bind, including rebinds while scrolling.
            CommonSuggestionEventLogger.logImpression(new CommonSuggestionEventLogger.LogFields(null, "\u641c\u7d22\u9875/" + ContentTypeNames.INSTANCE.nameOf(this.sourceTab), searchResultItem.clickUrl, searchResultItem.trackId));
            // Stores the adapter position, which is the item index plus one.
            searchResultItem.positionIndex = position;
            // Line breaks in the title become spaces before highlighting.
            highlightText(baseViewHolder.findTextView(R.id.cpc), searchResultItem.title.replaceAll("\\n", " "), this.keyword);
            ImageView findImageView = baseViewHolder.findImageView(R.id.ze);
            int contentType = searchResultItem.type;
            // Type 1 has its own icon; every other type gets the icon chosen for its content type.
            if (contentType == 1) {
                findImageView.setImageResource(R.drawable.a2c);
            } else {
                findImageView.setImageResource(app.fiction.reader.AppUtils.iconResForType(contentType));
            }
            if (this.useResizeImage) {
                // When resize optimisation is available, the cover is loaded at 180 by 240.
                ImageLoader.loadResized(searchResultItem.imageUrl, baseViewHolder.findDraweeView(R.id.a2h), 180, 240);
            } else {
                baseViewHolder.findDraweeView(R.id.a2h).setImageURI(searchResultItem.imageUrl);
            }
            // Live rows show the online count and description. Both branches store the item as the
            // row's tag.
            if (baseViewHolder.getItemViewType() == 4) {
                baseViewHolder.findTextView(R.id.bir).setText(String.valueOf(searchResultItem.onlineCount));
                baseViewHolder.findTextView(R.id.a54).setText(String.valueOf(searchResultItem.description));
                ImageLoader.loadAnimated(baseViewHolder.findDraweeView(R.id.bnu), "res:///2131231810", true);
                baseViewHolder.itemView.setTag(searchResultItem);
            } else {
                baseViewHolder.itemView.setTag(searchResultItem);
                TextView findTextView4 = baseViewHolder.findTextView(R.id.ir);
                StringBuilder sb = new StringBuilder();
                int itemType = searchResultItem.type;
                // For type 5 with a cv name, only the first comma-separated name is shown; when
                // cvCount exceeds 1, it is formatted together with the count. For example, "A,B"
                // with cvCount 2 formats A and 2.
                if (itemType == 5 && StringUtils2.isNotEmpty(searchResultItem.cvName)) {
                    String cvName = searchResultItem.cvName;
                    if (StringUtils2.isNotEmpty(cvName)) {
                        String firstCvName = cvName.split(",")[0];
                        if (searchResultItem.cvCount > 1) {
                            sb.append(String.format(baseViewHolder.getContext2().getResources().getString(R.string.b4v), firstCvName, Integer.valueOf(searchResultItem.cvCount)));
                        } else {
                            sb.append(firstCvName);
                        }
                    } else {
                        sb.append("");
                    }
                } else {
                    // Other types show the author's name, or empty text when there is no author.
                    CreatorProfile creatorProfile = searchResultItem.author;
                    sb.append(creatorProfile != null ? creatorProfile.name : "");
                }
                highlightText(findTextView4, sb.toString(), this.keyword);
                View findCachedView2 = baseViewHolder.findCachedView(R.id.km);
                SearchResponse.SearchResultItem.SearchBadge searchBadge = searchResultItem.badge;
                // The badge row is shown when a badge has an icon or a title.
                if (searchBadge != null && (StringUtils2.isNotEmpty(searchBadge.icon) || StringUtils2.isNotEmpty(searchResultItem.badge.title))) {
                    findCachedView2.setVisibility(0);
                    baseViewHolder.findDraweeView(R.id.ki).setImageURI(searchResultItem.badge.icon);
                    baseViewHolder.findTextView(R.id.kj).setText(searchResultItem.badge.title);
                } else {
                    findCachedView2.setVisibility(8);
                }
                List<SearchResponse.SearchResultItem.SearchTag> list = searchResultItem.tags;
                LinearLayout linearLayout = (LinearLayout) baseViewHolder.findCachedView(R.id.c_f);
                // A null or empty tag list hides the row. Otherwise old tag views are removed
                // first, so a recycled row does not keep earlier tags.
                if (CollectionUtils2.isEmpty(list)) {
                    linearLayout.setVisibility(8);
                } else {
                    linearLayout.removeAllViews();
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Context tagContext = linearLayout.getContext();
                        ThemeTextView themeTextView = new ThemeTextView(tagContext);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the size is 11sp. Gravity 17 is
                        // Gravity.CENTER, and each tag is one line, ellipsized at the end.
                        themeTextView.setTextSize(1, 11.0f);
                        themeTextView.setTextColorStyle(2);
                        themeTextView.setBackgroundStyle(2);
                        themeTextView.setGravity(17);
                        themeTextView.setTypeface(FontManager.getRobotoRegular(tagContext));
                        themeTextView.setPadding(DeviceInfo2.getCachedInt(6), 0, DeviceInfo2.getCachedInt(6), 0);
                        themeTextView.setMaxLines(1);
                        themeTextView.setEllipsize(TextUtils.TruncateAt.END);
                        // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height.
                        // The right margin matches the horizontal padding.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                        layoutParams.setMargins(0, 0, DeviceInfo2.getCachedInt(6), 0);
                        themeTextView.setLayoutParams(layoutParams);
                        themeTextView.setText(list.get(index).name);
                        linearLayout.addView(themeTextView);
                    }
                    linearLayout.setVisibility(0);
                }
                baseViewHolder.findTextView(R.id.d1g).setText(String.valueOf(searchResultItem.openEpisodesCount));
                baseViewHolder.findTextView(R.id.bnv).setText(StringUtils2.formatCompactCount(searchResultItem.watchCount));
            }
            // The base class gets the item index, not the adapter position.
            super.onBindViewHolder(baseViewHolder, itemIndex);
        }
    }

    public final String getInputKeyword() {
        updatePageName();
        Bundle bundle = SearchResultReporter.INSTANCE.getCommonBundle();
        if (bundle != null) {
            return bundle.getString("input_keyword");
        }
        // Returns null when there is no reporting bundle.
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout for each view type comes from getLayoutRes.
        BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutRes(viewType), viewGroup, false));
        viewGroup.toString();
        return baseViewHolder;
    }

    // Colors the first case-insensitive match of the keyword
    public final void highlightText(TextView textView, String str, String keyword) {
        // A null or empty keyword leaves the text plain.
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(str);
            return;
        }
        // Both strings are lowercased before matching. For example, "Cat" in "The cat" matches at
        // 4, and characters 4 to 6 are colored.
        int indexOf = str.toLowerCase().indexOf(keyword.toLowerCase());
        if (indexOf == -1) {
            textView.setText(str);
            return;
        }
        SpannableString spannableString = new SpannableString(str);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span's length is the keyword's length.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.po)), indexOf, keyword.length() + indexOf, 17);
        textView.setText(spannableString);
    }

    public final void updatePageName() {
        // page_name joins fixed text, the content type name for sourceTab, and "tab".
        this.pageParams.putString("page_name", "\u641c\u7d22" + ContentTypeNames.INSTANCE.nameOf(this.sourceTab) + "tab");
    }

    public int getLayoutRes(int viewType) {
        if (viewType != 0) {
            // View type 0 is the header and 4 is a live item; any other type uses the standard
            // item layout.
            return viewType != 4 ? R.layout.ak4 : R.layout.ak5;
        }
        return R.layout.a26;
    }
}
