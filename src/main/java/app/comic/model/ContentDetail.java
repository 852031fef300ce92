/*
 * Holds an episode's details as parsed from JSON, extending NavigableEpisode with text, image,
 * media, audio, ad and extend data. It also keeps transient fields filled after parsing: styled
 * text, chat messages and segment comments. isPaid decides locking from the inherited price and
 * the data field, and shouldHideContent combines it with getChatMessages. copyFrom carries those
 * parsed fields over from another ContentDetail.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.banner4.BannerResponse;
import app.fiction.model.AudioFile;
import app.fiction.model.BaseEpisode;
import app.fiction.model.DraftImage;
import app.fiction.model.NavigableEpisode;
import app.tracking.AdModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JSONType
public class ContentDetail extends NavigableEpisode {

    public transient boolean hasCachedContent;

    @JSONField(name = "spanned_list")
    public transient List<CharSequence> spannedTexts;

    @JSONField(name = "segment_version")
    public int segment_version;

    @JSONField(name = "images")
    public List<DraftImage> images;

    @JSONField(name = "media")
    public List<MediaItem2> media;

    @JSONField(name = "content_type")
    public String contentType;

    @JSONField(name = "author_words")
    public String authorsWords;

    @JSONField(name = "characters")
    public List<BannerResponse.BannerItem> characters;

    @JSONField(name = "audio")
    public AudioFile audio;

    @JSONField(name = "markdown_data_url")
    public String markdownDataUrl;

    @JSONField(name = "html")
    public boolean html;

    @JSONField(name = "html_preprocess")
    public boolean htmlPreprocess;

    @JSONField(name = "advertise_contents")
    public List<AdvertiseContent> advertiseContents;

    @JSONField(name = "extend")
    public ExtendInfo extend;

    @JSONField(name = "data")
    public String data;

    public transient boolean dirty = false;

    /**
     * Starts as an empty list rather than null for a newly built instance.
     */
    public transient List<SegmentListResponse.SegmentInfo> segmentComments = new ArrayList<>();
    public transient List<ChatMessage> chatMessages;
    public transient List<TextStyleSpan> richTextSpans;

    /**
     * Paid means a positive price with no data delivered. Price 5 with data "" gives true, price 5
     * with data present gives false, and price 0 gives false whatever data holds.
     */
    @Override
    public boolean isPaid() {
        if (this.price <= 0) {
            return false;
        }
        return this.data == null || this.data.isEmpty();
    }

    /**
     * True when an unlocked episode came with no message, so the reader has nothing to show around
     * it. A locked (paid) episode is never hidden: the reader shows its unlock items instead.
     */
    public boolean shouldHideContent() {
        return !isPaid() && getChatMessages().isEmpty();
    }

    /**
     * Never returns null. When chatMessages is unset, each call returns a new empty list, so items
     * added to it are not stored.
     */
    public List<ChatMessage> getChatMessages() {
        List<ChatMessage> messages = this.chatMessages;
        return messages == null ? new ArrayList<ChatMessage>() : messages;
    }

    /**
     * Only a ContentDetail source has any effect, and any other BaseEpisode leaves this object
     * unchanged. The three lists are assigned by reference, so later changes through either object
     * show in both.
     */
    @Override
    public void copyFrom(BaseEpisode baseEpisode) {
        if (baseEpisode instanceof ContentDetail) {
            ContentDetail contentEpisode = (ContentDetail) baseEpisode;
            this.richTextSpans = contentEpisode.richTextSpans;
            this.chatMessages = contentEpisode.chatMessages;
            this.segmentComments = contentEpisode.segmentComments;
        }
    }

    /**
     * One advertised item from advertise_contents, whose watch count arrives as a string rather
     * than a number.
     */
    public static class AdvertiseContent implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "category_name")
        public String categoryName;
        @JSONField(name = "score")
        public float score;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "watch_count")
        public String watchCount;
    }

    /**
     * Extra display item built on AdModel, with an image, its size and a reward count held as a
     * string.
     */
    public static class ExtendInfo extends AdModel {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "reward_count")
        public String rewardCount;
    }
}
