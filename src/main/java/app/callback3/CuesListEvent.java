/*
 * One list serves two unrelated roles. As a ListenerSet event, it is sent to each
 * Player.Listener's onCues. As a tab strategy, tab i takes its tag and text from the i-th search
 * type item. Which role applies depends only on where the instance is registered.
 */
package app.callback3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import renvitec.function.search.fragment.SearchMoreActivity;

import mobi.renvitec.home.base.model.SearchTypesResultModel;

import app.splitinstall.SplitUtils;

public final class CuesListEvent implements ListenerSet.Event, TabLayoutMediator.TabConfigurationStrategy {
    public final List items;

    public CuesListEvent(List list) {
        this.items = list;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onCues(this.items);
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        List list = this.items;
        int i2 = SearchMoreActivity.DEFAULT_TAB;
        SplitUtils.checkParameterNotNull(list, "$typeItems");
        SplitUtils.checkParameterNotNull(tab, "tab");
        // Tab positions must line up with list indexes; a position past the end throws
        // IndexOutOfBoundsException.
        SearchTypesResultModel.TypeItem typeItem = (SearchTypesResultModel.TypeItem) list.get(i);
        // The type is stored as the tab tag, and the name becomes the visible text.
        tab.setTag(typeItem.getType());
        tab.setText(typeItem.getName());
    }
}
