/*
 * Builds one ConversationListFragment2 for each configured tab and passes it a page name, a type
 * filter, an unread flag and the tab's hash through its arguments. The created fragments are kept
 * by position so that refreshFragments can ask each of them to reload. Item ids come from each
 * tab's hashCode, and getItemPosition returns POSITION_NONE. As a result, after
 * notifyDataSetChanged the pager drops its current pages and calls getItem again for a tab whose
 * hash has changed.
 */
package app.greeting;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import models.CommonConfigResponse;
import app.conversation.ConversationListFragment2;

public class ConversationPagerAdapter extends FragmentPagerAdapter {
    public List<CommonConfigResponse.Tab> tabs;
    public final SparseArray<ConversationListFragment2> fragments = new SparseArray<ConversationListFragment2>();
    /**
     * getItem reads this map, so an entry affects only fragments created after it is set, and a
     * missing entry counts as not unread.
     */
    public final Map<Integer, Boolean> unreadStates = new HashMap<>();

    public ConversationPagerAdapter(FragmentManager fm, List<CommonConfigResponse.Tab> tabs) {
        super(fm);
        this.tabs = tabs;
    }


    @Override
    public Fragment getItem(int position) {
        if (tabs == null || tabs.size() < 1) {
            // An empty or null tab list throws here even though getCount reports zero for a null
            // list.
            throw new NullPointerException("show not be empty");
        }
        ConversationListFragment2 fragment = new ConversationListFragment2();
        fragment.eventName = "message_tab_click";
        // Replaces any fragment recorded earlier at this position, so refreshFragments reaches
        // only the latest fragment at each position.
        fragments.put(position, fragment);

        Bundle data = new Bundle();
        String pageName = null;
        // Positions 0 and 1 use fixed page names whatever their tabs are called; later positions
        // use the tab's own name.
        if (position == 0) {
            pageName = "消息/聊天";
        } else if (position == 1) {
            pageName = "消息/系统消息";
        } else if (position >= 0 && position < tabs.size()) {
            pageName = tabs.get(position).name;
        }
        data.putString("page_name", pageName);

        List<Integer> ids = tabs.get(position).types;
        if (position == 0) {
            data.putInt("banner", 1);
        }
        // A tab with no types gets neither the "types" nor the "name" argument, while position 0
        // always gets banner = 1.
        if (CollectionUtils2.isNotEmpty(ids)) {
            data.putIntegerArrayList("types", new ArrayList<>(ids));
            data.putString("name", tabs.get(position).name);
        }
        data.putBoolean("unread", Boolean.TRUE.equals(unreadStates.get(position)));
        data.putInt("hashcode", tabs.get(position).hashCode());
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).hashCode();
    }

    public void refreshFragments() {
        for (int i = fragments.size() - 1; i >= 0; --i) {
            fragments.valueAt(i).refreshPage();
        }
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
