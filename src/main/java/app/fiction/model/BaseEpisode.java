/*
 * Abstract JSON model shared by episode responses: ids and titles, prices and balances, like and
 * comment counts, wait-free and batch purchase data, and ad URL lists. Subclasses supply hasNext
 * and may override the prev and next lookups, which return null here, and copyFrom, which does
 * nothing here. The derived getters are marked serialize = false so they stay out of JSON output;
 * they compute a summary, a display title, the paid state and a share link from the fields.
 */
package app.fiction.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.AppHelper;
import app.util2.LanguageManager;

import java.util.List;
import java.util.Objects;

import mobi.renvitec.module.base.models.PopViewModel;

@JSONType
public abstract class BaseEpisode extends BaseResponse {
    @JSONField(name = "episode_id")
    public int episodeId;
    @JSONField(name = "episode_title")
    public String episodeTitle;
    @JSONField(name = "episode_weight")
    public int episodeWeight;
    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "content_title")
    public String contentTitle;
    @JSONField(name = "content_image_url")
    public String contentImageUrl;

    @JSONField(name = "price")
    public int price;
    @JSONField(name = "price_short")
    public int priceShort;
    @JSONField(name = "coins_only")
    public boolean coinsOnly;
    @JSONField(name = "guide_text")
    public String guideText;

    @JSONField(name = "read_token")
    public String readToken;

    @JSONField(name = "is_fee")
    public boolean isFee;

    @JSONField(name = "like_count")
    public int likeCount;
    @JSONField(name = "comment_count")
    public int commentCount;
    @JSONField(name = "is_liked")
    public boolean isLiked;

    @JSONField(name = "favorite_count")
    public int favCount;
    @JSONField(name = "fiction_id")
    public int fictionId;

    @JSONField(name = "point_balance")
    public int pointBalance;
    @JSONField(name = "coin_balance")
    public int coinBalance;

    @JSONField(name = "should_show_ad")
    public boolean showAd;
    @JSONField(name = "can_ad_unlock")
    public boolean canAdUnlock;
    @JSONField(name = "is_end")
    public boolean isEnd;
    @JSONField(name = "next_open_at")
    public long nextOpenAt;

    @JSONField(name = "comment_guide")
    public String commentGuide;
    @JSONField(name = "highlight")
    public String highlight;
    @JSONField(name = "pop_view")
    public PopViewModel popView;

    @JSONField(name = "google_admob_interstitial_urls")
    public List<String> googleAdmobInterstitialUrls;

    @JSONField(name = "google_admob_urls")
    public List<String> googleAdmobUrls;

    /**
     * Defaults to -1 when the response omits like_emoji_id, so an absent value differs from an id
     * of 0.
     */
    @JSONField(name = "like_emoji_id")
    public int likeEmojiId = -1;
    @JSONField(name = "like_emoji_count")
    public int likeEmojiCount;
    /**
     * No annotation, so fastjson maps it by the field name emojis.
     */
    public List<CollectionListResponse.CollectionItem> emojis;

    @JSONField(name = "highlight_click_url")
    public String highlightClickUrl;

    @JSONField(name = "wait_free_once_need_time")
    public int waitFreeOnceNeedTime;
    @JSONField(name = "wait_free_once_open_count")
    public int waitFreeOnceOpenCount;
    @JSONField(name = "wait_free_left_time")
    public int waitFreeLeftTime;


    @JSONField(name = "batch_purchase_price")
    public int batchPurchasePrice;//批量购买总价
    @JSONField(name = "batch_purchase_episodes_count")
    public int batchPurchaseEpisodesCount;//批量购买章数
    @JSONField(name = "batch_purchase_episodes_info")
    public String batchPurchaseEpisodesInfo;//批量购买章信息

    @JSONField(name = "file_size")
    public int fileSize;

    public transient boolean isLoading;
    @JSONField(name = "reward_count")
    public int totalTip;

    @JSONField(name = "recommend_ticket_count")
    public int totalVote; //推荐票

    public transient int lastPosition;

    /**
     * Left to subclasses; NavigableEpisode requires a next summary and a zero error code.
     */
    @JSONField(serialize = false)
    public abstract boolean hasNext();

    @JSONField(serialize = false)
    public EpisodeSummary getNextEpisode() {
        return null;
    }

    @JSONField(serialize = false)
    public EpisodeSummary getPrevEpisode() {
        return null;
    }

    /**
     * Overriding classes decide what is copied from source; here the call has no effect.
     */
    public void copyFrom(final BaseEpisode source) {
        //do nothing
    }

    /**
     * Copies only contentId, episodeId and episodeWeight; title, isFee and isMature keep their
     * defaults.
     */
    @JSONField(serialize = false)
    public EpisodeSummary toSummary() {
        final EpisodeSummary es = new EpisodeSummary();
        es.contentId = contentId;
        es.id = episodeId;
        es.weight = episodeWeight;
        return es;
    }

    /**
     * 集数标题
     */
    @JSONField(serialize = false)
    public String getDisplayTitle() {
        // A null or empty title falls back to a string resource formatted with episodeWeight.
        if (episodeTitle == null || episodeTitle.isEmpty()) {
            return AppHelper.getContext().getString(R.string.a3h, episodeWeight);
        }
        return episodeTitle;
    }

    @JSONField(serialize = false)
    public boolean isPaid() {
        // Only price is checked: 0 or below counts as unpaid, whatever isFee or coinsOnly say.
        return price > 0;
    }

    /**
     * 获取章节分享链接
     */
    @JSONField(serialize = false)
    public String getShareUrl() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        // Builds the share link from contentId, the language from LanguageManager and a fixed app
        // id.
        StringBuilder builder = new StringBuilder("https://share.example/contents/detail?id=")
                .append(contentId).append("&_language=").append(LanguageManager.getLanguage(AppHelper.getContext())).append("&_app_id=");
        // Throws NullPointerException if AppHelper.config is null, before any link is returned.
        Objects.requireNonNull(AppHelper.config);
        return builder.append("22").toString();
    }
}
