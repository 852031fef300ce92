/*
 * Models one page of the template list reply parsed by fastjson, and the TemplateItem rows that
 * the adapter, the selection controller and the cache share. A TemplateItem can also be built from
 * a loaded AudioCommunityTemplate. Its equals and hashCode use id, type and title, and that
 * equality is how rows, pending selections and redraws are matched.
 */
package audio.template;

import com.alibaba.fastjson.annotation.JSONField;

import app.buffer.CollectionUtils2;
import app.callbacks3.PagedResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import mobi.renvitec.community.audio.template.AudioCommunityTemplate;

public class TemplateListResponse extends PagedResponse<TemplateListResponse.TemplateItem> {

    @JSONField(name = "data")
    public ArrayList<TemplateListResponse.TemplateItem> data = new ArrayList<>();

    @JSONField(name = "page_count")
    public int pageCount;

    @JSONField(name = "total_count")
    public int totalCount;

    @Override
    public List<TemplateListResponse.TemplateItem> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return CollectionUtils2.isNotEmpty(data);
    }


    public static class TemplateItem implements Serializable {

        @JSONField(name = "id")
        public int id;

        @JSONField(name = "scene_id")
        public int type;

        @JSONField(name = "cover")
        public String imageUrl;
        @JSONField(name = "name")
        public String title;

        @JSONField(name = "subname")
        public String subTitle;
        @JSONField(name = "author")
        public String author;

        @JSONField(name = "seconds")
        public int seconds;

        @JSONField(name = "duration")
        public int durationMillis;

        @JSONField(name = "is_new")
        public int isNew;

        @JSONField(name = "is_hot")
        public int isHot;

        @JSONField(name = "tags")
        public String tags;

        @JSONField(name = "tag_ids")
        public String tagIds;

        /**
         * 1 while the template's resources load, 0 otherwise. It is transient, so Java
         * serialization skips it.
         */
        public transient int loadingState;

        public TemplateItem(AudioCommunityTemplate template) {
            // Cast to int, so values outside the int range do not survive.
            this.id = (int) template.getTemplateId();
            this.type = template.getTemplateType();
            this.imageUrl = template.getCoverUrl();
            this.title = template.getTitle();
            this.subTitle = template.getSubtitle();
            this.author = template.getAuthor();
            this.seconds = (int) template.getDurationSec();
            this.durationMillis = (int) template.getDurationMs();
        }


        public TemplateItem() {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) {
                return false;
            }
            TemplateItem that = (TemplateItem) o;
            return this.id == (that.id) && this.type == (that.type) && this.title.equals(that.title);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, title, type);
        }


        /**
         * Matches a hyphen followed by letters or digits at the very end of a string, and captures
         * the part after the hyphen.
         */
        private static final Pattern imageUrlStyleDetectPattern = Pattern.compile("-([0-9a-zA-Z]+)$");

    }
}
