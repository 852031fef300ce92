/*
 * Models a reply that holds a list of feed cards plus one optional floating icon, which fastjson
 * binds from the "data" and "float_icon" keys. The response, FloatIcon, FeedCard and CardBadge
 * each define value equality over their own fields. The checks delegate downward: response
 * equality compares the card lists element by element through FeedCard.equals, which compares
 * badges through CardBadge.equals. In each of the four classes, hashCode covers the same fields as
 * equals, so equal instances always hash alike.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import app.callbacks3.BaseResponse;

public class FloatIconResponse extends BaseResponse {

    /**
     * Starts as an empty list, so an instance whose reply had no "data" key holds no cards rather
     * than null; equals and hashCode still handle null.
     */
    @JSONField(name = "data")
    public ArrayList<FeedCard> data = new ArrayList<>();
    /**
     * Stays null when the reply has no "float_icon" object; equals and hashCode treat that as a
     * plain value.
     */
    @JSONField(name = "float_icon")
    public FloatIcon floatIconItem;

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a FloatIconResponse and the check stays symmetric.
        if (object == null || FloatIconResponse.class != object.getClass()) {
            return false;
        }
        FloatIconResponse list = (FloatIconResponse) object;

        // Objects.equals counts two null lists as equal and otherwise uses List.equals, which
        // compares cards in order through FeedCard.equals.
        if (!Objects.equals(this.data, list.data)) {
            return false;
        }
        return Objects.equals(this.floatIconItem, list.floatIconItem);

    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier and uses 0 for null; e.g. an empty
        // list (hash 1) and a null icon give 31 * 1 + 0 = 31.
        int ret = this.data != null ? this.data.hashCode() : 0;
        ret = 31 * ret + (this.floatIconItem != null ? this.floatIconItem.hashCode() : 0);
        return ret;
    }

    /**
     * The floating icon itself: its image, the link it opens, its type and the width and height
     * sent by the reply.
     */
    public static class FloatIcon implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;

        @Override
        public boolean equals(Object object) {

            if (this == object) {
                return true;
            }
            if (object == null || FloatIcon.class != object.getClass()) {
                return false;
            }
            FloatIcon floatIcon = (FloatIcon) object;

            // Primitive fields are compared first and the strings after them with Objects.equals,
            // so null strings on both sides count as equal.
            if (this.id != floatIcon.id) {
                return false;
            }
            if (this.type != floatIcon.type) {
                return false;
            }
            if (this.width != floatIcon.width) {
                return false;
            }
            if (this.height != floatIcon.height) {
                return false;
            }
            if (!Objects.equals(this.title, floatIcon.title)) {
                return false;
            }
            if (!Objects.equals(this.imageUrl, floatIcon.imageUrl)) {
                return false;
            }
            return Objects.equals(this.clickUrl, floatIcon.clickUrl);

        }

        @Override
        public int hashCode() {
            // Objects.hash lists the same seven fields that equals compares, in a different order;
            // only the set of fields has to match for equal objects to hash alike.
            return Objects.hash(id, title, type, imageUrl, clickUrl, width, height);
        }
    }

    /**
     * One card in the feed list; its badge is optional and is compared by value through CardBadge.
     */
    public static class FeedCard implements Serializable {

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        /**
         * Not part of equals or hashCode, so two cards that differ only in subtitle compare equal
         * and hash alike.
         */
        @JSONField(name = "subtitle")
        public String subTitle;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "badge")
        public CardBadge badge;
        @JSONField(name = "track_id")
        public String trackId;

        /**
         * A badge with a type, text content and start and end times, all kept as the reply sends
         * them.
         */
        public static class CardBadge implements Serializable {
            @JSONField(name = "type")
            public int type;
            @JSONField(name = "content")
            public String content;
            @JSONField(name = "start_time")
            public long startTime;
            @JSONField(name = "end_time")
            public long endTime;

            @Override
            public boolean equals(Object object) {

                if (this == object) {
                    return true;
                }
                if (object == null || CardBadge.class != object.getClass()) {
                    return false;
                }
                CardBadge cardBadge = (CardBadge) object;

                if (this.type != cardBadge.type) {
                    return false;
                }
                if (this.startTime != cardBadge.startTime) {
                    return false;
                }
                if (this.endTime != cardBadge.endTime) {
                    return false;
                }
                return Objects.equals(this.content, cardBadge.content);

            }

            @Override
            public int hashCode() {
                // Starts from type, then folds in content (0 when null) and each long time as
                // (int)(v ^ v >>> 32), the same folding Long.hashCode uses; e.g. type 2 with null
                // content and both times 0 gives 2, then 62, then 1922, then 59582.
                int ret = this.type;
                ret = 31 * ret + (this.content != null ? this.content.hashCode() : 0);
                ret = 31 * ret + (int) (this.startTime ^ this.startTime >>> 32);
                return 31 * ret + (int) (this.endTime ^ this.endTime >>> 32);
            }
        }

        @Override
        public boolean equals(Object object) {

            if (this == object) {
                return true;
            }
            if (object == null || FeedCard.class != object.getClass()) {
                return false;
            }
            FeedCard feedCard = (FeedCard) object;

            if (this.id != feedCard.id) {
                return false;
            }
            if (!Objects.equals(this.title, feedCard.title)) {
                return false;
            }
            if (!Objects.equals(this.imageUrl, feedCard.imageUrl)) {
                return false;
            }
            if (!Objects.equals(this.clickUrl, feedCard.clickUrl)) {
                return false;
            }
            // Badges compare through CardBadge.equals, and two null badges count as equal.
            if (!Objects.equals(this.badge, feedCard.badge)) {
                return false;
            }
            return Objects.equals(this.trackId, feedCard.trackId);

        }

        @Override
        public int hashCode() {
            // Follows the same fields as equals, with 0 standing in for each null reference.
            int ret = this.id;
            ret = 31 * ret + (this.title != null ? this.title.hashCode() : 0);
            ret = 31 * ret + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
            ret = 31 * ret + (this.clickUrl != null ? this.clickUrl.hashCode() : 0);
            ret = 31 * ret + (this.badge != null ? this.badge.hashCode() : 0);
            return 31 * ret + (this.trackId != null ? this.trackId.hashCode() : 0);
        }
    }
}
