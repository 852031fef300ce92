package mobi.renvitec.contentdetail.databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ContentDetailTabRecycleviewBinding类
 */
public final class ContentDetailTabRecycleviewBinding {
    /**
     * Pairs the tab strip list with the page list. Both are fixed at construction.
     */
    public final RecyclerView tabRecycler;

    public final RecyclerView pageRecycler;

    public ContentDetailTabRecycleviewBinding(RecyclerView tabRecycler,
            RecyclerView pageRecycler) {
        this.tabRecycler = tabRecycler;
        this.pageRecycler = pageRecycler;
    }

}
