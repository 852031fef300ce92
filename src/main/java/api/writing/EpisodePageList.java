/*
 * Maps a page of full Episode objects for paged loading, with data returned by getData.
 */
package api.writing;

import app.callbacks3.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class EpisodePageList extends PagedResponse<Episode> {

    @JSONField(name = "data")
    public ArrayList<Episode> data;

    @Override
    public List getData() {
        return data;
    }

    /**
     * Any non-zero nextPage counts as more pages, including a negative one.
     */
    @Override
    public boolean hasMore() {
        return nextPage != 0;
    }
}
