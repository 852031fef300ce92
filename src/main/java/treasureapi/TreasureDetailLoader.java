package treasureapi;

import mobi.renvitec.im.widget.treasurebox.TreasureBoxDetailActivity;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Loads the next page of openings when the list nears its end, until an empty page turned
 * loadEnabled off.
 */
public class TreasureDetailLoader implements EndlessRecyclerView.EndlessLoader {
    public final TreasureBoxDetailActivity activity;

    public TreasureDetailLoader(TreasureBoxDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        if (this.activity.loadEnabled) {
            this.activity.loadDetail(false);
        }
    }
}
