/*
 * Wraps a response listing serializable items, each carrying a long id, a name and a selection
 * flag.
 */
package app.model.profile;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class ItemListResponse extends BaseResponse {
    public List<ListItem> data;

    public static class ListItem implements Serializable {
        public long id;
        public boolean isSelected;
        public String name;
    }
}
