/*
 * Page of downloadable items whose JSON supplies title, url, image, duration and size, while
 * transient fields hold local download state.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.model4.PagedResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DownloadListResponse extends PagedResponse<DownloadListResponse.DownloadItem> {


    @JSONField(name = "data")
    public List<DownloadItem> data;

    @Override
    public List<DownloadItem> getData() {
        return data;
    }

    public static class DownloadItem implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "duration")
        public int duration;
        @JSONField(name = "size")
        public long size;

        public long id;
        /**
         * Transient fields are skipped by Java serialization, so progress, flags, cache time and
         * local path return to defaults after a round trip.
         */
        public transient float progress;
        public transient boolean cached;
        public transient boolean downloaded;
        public transient boolean downloading;
        public transient long cachedTime;
        public transient String localPath;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Exact class match, so a subclass instance never equals a DownloadItem.
            if (DownloadItem.class != obj.getClass()) {
                return false;
            }
            DownloadItem other = (DownloadItem) obj;
            // Only id and url count: two items with id 5 and the same url are equal even if one is
            // at progress 0.4 and the other is downloaded, and two null urls also match.
            return this.id == other.id && Objects.equals(this.url, other.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.id, this.url);
        }
    }
}
