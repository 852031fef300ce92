/*
 * One page of audio content summaries, where paging is driven by the next_page key rather than by
 * counting the items received.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AudioContentListResponse extends app.callbacks3.PagedResponse<AudioContentListResponse.PagedItem> {

    @JSONField(name = "total_count")
    public int totalCount;
    @JSONField(name = "next_page")
    public int nextPage;

    public List<PagedItem> data;

    @Override
    public List<PagedItem> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        // A next_page of 0 or below ends paging: 3 means more pages remain, while 0 means the last
        // page was reached.
        return nextPage > 0;
    }

    public static class PagedItem extends ContentSummary {

        @JSONField(name = "audio_id")
        public int audioId;
    }

}
