/*
 * Binds a single row of up to four tappable home icons from a FloatIconResponse. Each icon gets an
 * image, a title, an optional badge or red dot and, in style 2, a subtitle. Binding tags each
 * visible slot view with its card. onClick reads that tag to log analytics and to store the badge
 * start time in prefs. It then opens the card's URL. On the next bind, that stored time hides the
 * badge. When viewHolderFactory is set, it takes over creating and binding holders.
 */
package app.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BinderViewHolder;
import app.buffer.CollectionUtils2;
import app.dialog4.ViewExtensionsKt;
import app.feed.model.FloatIconResponse;
import app.nav.UrlBuilder;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.util2.FontManager;
import app.util2.ImageLoader;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;

import com.drakeet.multitype.ItemViewDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Date;
import java.util.List;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.points.PointsManager;

public class HomeIconAdapter extends BaseListAdapter3 implements View.OnClickListener {
    /**
     * When non-null, it creates and binds holders in place of the built-in icon layout, and most
     * of the logic below is skipped.
     */
    public ItemViewDelegate<FloatIconResponse, BinderViewHolder> viewHolderFactory;
    public IconClickListener iconClickListener;
    /**
     * 1 is the default. 2 picks the alternate layout, a medium title typeface and subtitle
     * handling.
     */
    public int layoutStyle = 1;
    /**
     * Read only in onCreateViewHolder, to make the row span every column of a staggered grid.
     */
    public boolean staggered;
    /**
     * iconUrls holds the last image URL loaded into each slot and has the same length as
     * iconViewIds. Each icon view's tag holds the URL it last loaded, so a rebind with the same
     * URL skips reloading the image.
     */
    public final int[] iconViewIds = {R.id.ant, R.id.anu, R.id.anv, R.id.anw};
    public final String[] iconUrls = new String[iconViewIds.length];

    /**
     * Each constructor sets one option and leaves the other at its default (layoutStyle 1,
     * staggered false).
     */
    public HomeIconAdapter(boolean staggered) {
        this.staggered = staggered;
    }

    public HomeIconAdapter(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type.
        return 1002;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // With no items, nothing is bound and the holder keeps whatever it showed before.
        if (CollectionUtils2.isNotEmpty(this.getItems())) {
            FloatIconResponse floatIconResponse = (FloatIconResponse) this.getItem(i);
            if (this.viewHolderFactory != null && baseViewHolder instanceof BinderViewHolder) {
                this.viewHolderFactory.onBindViewHolder((BinderViewHolder) baseViewHolder, floatIconResponse);
                return;
            }
            ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
            if (floatIconResponse == null || CollectionUtils2.isEmpty(floatIconResponse.data)) {
                // A zero height collapses the row when there are no cards to show.
                layoutParams.height = 0;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The cards always come from the first item, whatever position i is.
            List<FloatIconResponse.FeedCard> list = ((FloatIconResponse) this.getItems().get(0)).data;
            // At most iconViewIds.length (four) cards are shown and extra cards are ignored. Slots
            // beyond the card count are hidden and untagged.
            int length = CollectionUtils2.isEmpty(list) ? 0 : Math.min(list.size(), this.iconViewIds.length);
            // Example: with 2 cards, slots 2 and 3 are hidden here. With 6 cards, length is 4 and
            // this loop does nothing.
            for (int index = length; index < this.iconViewIds.length; index++) {
                View slot = baseViewHolder.findCachedView(this.iconViewIds[index]);
                slot.setVisibility(View.GONE);
                slot.setTag(null);
            }
            for (int index = 0; index < length; index++) {
                FloatIconResponse.FeedCard feedCard = list.get(index);
                // A show event is logged for each visible card on every bind, so rebinding the row
                // logs again.
                CommonSuggestionEventLogger.logShow(new CommonSuggestionEventLogger.LogFields(null,
                        "首页小图标", feedCard.clickUrl, feedCard.trackId));

                // 显示图标
                ViewGroup parent = (ViewGroup) baseViewHolder.findCachedView(this.iconViewIds[index]);
                parent.setVisibility(View.VISIBLE);
                // onClick reads this tag to find the tapped card.
                parent.setTag(feedCard);

                // 加载图标的图片，标题
                SimpleDraweeView iconImageView = (SimpleDraweeView) parent.findViewById(R.id.iconImageView);
                TextView textView = (TextView) parent.findViewById(R.id.titleTextView);
                // index is below length, which never exceeds iconUrls.length, so this holds for
                // every slot shown.
                if (index < this.iconUrls.length) {
                    String imageUrl = feedCard.imageUrl;
                    // An empty URL, or the same URL as the view's tag, leaves the current image in
                    // place.
                    if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(iconImageView.getTag())) {
                        this.iconUrls[index] = imageUrl;
                        iconImageView.setTag(imageUrl);
                        ImageLoader.loadAnimated(iconImageView, imageUrl, false);
                    }
                }
                textView.setText(feedCard.title);
                textView.setTypeface(FontManager.getRobotoRegular(baseViewHolder.getContext2()));

                // 更新 badge ui
                TextView badge = (TextView) parent.findViewById(R.id.kj);
                View viewRedDot = parent.findViewById(R.id.a88);
                // Both are reset first because views are recycled. Only the branches below turn
                // one back on.
                badge.setVisibility(View.GONE);
                viewRedDot.setVisibility(View.GONE);
                FloatIconResponse.FeedCard.CardBadge cardBadge = feedCard.badge;
                if (cardBadge != null) {
                    if (cardBadge.type == 1) { // 小标
                        // The key is built from the language and card id, in the form
                        // "renvitec:homepage:icon:click:time:<language>:<id>", and onClick writes
                        // the same key.
                        long lastClickTime = PrefsUtil.getLong3(new StringBuilder("renvitec:homepage:icon:click:time:")
                                .append(LanguageManager.getLanguage(baseViewHolder.getContext2())).append(':').append(feedCard.id).toString());
                        // endTime is compared in seconds. Example: a badge with startTime 1000
                        // that was clicked stores 1000, and 1000 < 1000 fails, so the badge stays
                        // hidden until a card arrives with a later startTime.
                        if (lastClickTime < feedCard.badge.startTime && (new Date().getTime() / 1000) < feedCard.badge.endTime) { // 本期未点击过且未过期才显示
                            if (TextUtils.isEmpty(feedCard.badge.content)) {
                                viewRedDot.setVisibility(View.VISIBLE);
                            } else {
                                badge.setVisibility(View.VISIBLE);
                                badge.setText(feedCard.badge.content);

                                // 根据文字长度不一样，设置字体大小
                                if (feedCard.badge.content.length() >= 2) {
                                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                                } else {
                                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                }
                            }
                        }
                    } else if (cardBadge.type == 2) {
                        if ("points".equals(cardBadge.content)) { // 积分系统 的角标处理
                            PointsManager pointsManager = PointsManager.getInstance();
                            // Example: a count of 12 shows "12" at 8dip, and a count of 0 leaves
                            // the badge hidden.
                            int count = pointsManager.pendingCount;
                            String text = "" + count;
                            if (count > 0) {
                                badge.setVisibility(View.VISIBLE);
                                badge.setText(text);
                                // 根据文字长度不一样，设置字体大小
                                if (text.length() >= 2) {
                                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                                } else {
                                    badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                }
                            }
                        }
                    }
                }
                if (this.layoutStyle == 2) { // 副标题的展示处理
                    TextView viewById = parent.findViewById(R.id.c7i);
                    ((TextView) parent.findViewById(R.id.titleTextView)).setTypeface(FontManager.getRobotoMedium(baseViewHolder.getContext2()));
                    // The subtitle view may be absent from the inflated layout, hence the null
                    // check.
                    if (viewById != null) {
                        if (TextUtils.isEmpty(feedCard.subTitle)) {
                            viewById.setVisibility(View.GONE);
                        } else {
                            viewById.setText(feedCard.subTitle);
                            viewById.setTextColor(baseViewHolder.getContext2().getResources().getColor(R.color.ow));
                            viewById.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder;
        if (this.viewHolderFactory != null) {
            // This path skips the click listeners, the points fetch and the staggered full-span
            // setup below.
            baseViewHolder = (BaseViewHolder) this.viewHolderFactory.onCreateViewHolder(viewGroup.getContext(), viewGroup);
        } else {
            int layoutId = R.layout.ab_;
            if (this.layoutStyle == 2) {
                layoutId = R.layout.aba;
            }
            baseViewHolder = new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
            for (final int viewId : this.iconViewIds) {
                // Every slot shares this adapter as its click listener, and onClick tells them
                // apart by the card in each tag.
                ViewExtensionsKt.setDebouncedClickListener(baseViewHolder.findCachedView(viewId), this);
            }
            // Runs with a null argument each time a built-in holder is created.
            PointsManager.getInstance().fetchTaskConfigs(null);
            if (staggered) {
                ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
                // The params are replaced only when the parent is a staggered grid. Full span
                // stretches the row across all columns.
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams2 = new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.setFullSpan(true);
                    baseViewHolder.itemView.setLayoutParams(layoutParams2);
                }
            }
        }
        return baseViewHolder;
    }


    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Hidden slots were untagged on bind, so taps on them do nothing.
        if (tag != null) {
            FloatIconResponse.FeedCard feedCard = (FloatIconResponse.FeedCard) tag;
            // The listener is only null-checked here. Its presence picks which analytics event is
            // sent, and it is never called.
            if (this.iconClickListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tags", String.valueOf(feedCard.id));
                bundle.putString("click_url", feedCard.clickUrl);
                EventReporter.logEvent("Toon金刚区", bundle);
            } else {
                CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null,
                        "首页小图标", feedCard.clickUrl, feedCard.trackId));

                Bundle arguments = new Bundle();
                arguments.putString("name", feedCard.title);
                EventReporter.report(view.getContext(), "homepage_middle_icon_click", arguments);
            }
            // Storing startTime makes the bind check lastClickTime < startTime fail, which hides
            // the badge. Badges with a startTime of 0 or less are not recorded.
            if (feedCard.badge != null && feedCard.badge.startTime > 0) { // 记录已点击的角标开始时间
                PrefsUtil.putLong(new StringBuilder("renvitec:homepage:icon:click:time:")
                        .append(LanguageManager.getLanguage(view.getContext())).append(':').append(feedCard.id).toString(), feedCard.badge.startTime);
            }
            // The card's URL is opened for every tagged card, whichever event branch ran.
            UrlBuilder urlBuilder = new UrlBuilder(feedCard.clickUrl);
            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "首页小图标");
            urlBuilder.setReferrerRecommendId(feedCard.id);
            urlBuilder.open(view.getContext());
        }
    }

    /**
     * Has no methods. HomeIconAdapter only checks a reference to it for null.
     */
    public interface IconClickListener { }
}
