/*
 * Stacks three sections in one list in a fixed order: the top-three header, the ranking rows, then
 * the empty-state row, keeping each as a public field for callers.
 */
package app.ranking5;

import app.paging2.CompositeAdapter;

public class RankingPageAdapter extends CompositeAdapter {

    public RankingEmptyAdapter emptyAdapter;
    public RankingListAdapter listAdapter;
    public RankingTopThreeAdapter topThreeAdapter;

    public RankingPageAdapter(int model) {
        topThreeAdapter = new RankingTopThreeAdapter();
        addAdapter(topThreeAdapter);
        listAdapter = new RankingListAdapter();
        addAdapter(listAdapter);
        emptyAdapter = new RankingEmptyAdapter();
        addAdapter(emptyAdapter);
    }
}
