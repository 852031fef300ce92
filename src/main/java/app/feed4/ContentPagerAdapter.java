/*
 * Supplies one ChannelListFragment per filter tab. Each fragment receives the tab's params
 * converted to strings, plus the adapter's view type, through its arguments. When Arabic is
 * current, both the fragment built and the title shown are mirrored, so position 0 maps to the
 * last tab. getItemPosition returns POSITION_NONE (-2), so after notifyDataSetChanged the pager
 * treats every page as changed and instantiates it again. setPrimaryItem keeps a reference to the
 * channel fragment currently shown.
 */
package app.feed4;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.channel2.BaseChannelFragment;
import app.channel2.ChannelListFragment;
import app.channelfilter.ChannelFilterData;
import app.util2.LanguageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentPagerAdapter<T extends ChannelFilterData.FilterItem> extends FragmentPagerAdapter {
    public List<T> items;
    public BaseChannelFragment primaryFragment;
    public int viewType;

    public ContentPagerAdapter(FragmentManager fm, List<T> items, int viewType) {
        super(fm);
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public Fragment getItem(int position) {
        List<T> list = this.items;
        if (list == null || list.size() < 1) {
            // Builds no fragment when there are no tabs.
            return null;
        }
        ChannelFilterData.FilterItem item = this.items.get(position);
        if (LanguageManager.isArabicCurrent()) {
            List<T> tabs = this.items;
            // For example, with 4 tabs, position 0 takes the tab at index 3.
            item = tabs.get(tabs.size() - position - 1);
        }
        int viewType = this.viewType;
        int defaultType = ChannelListFragment.DEFAULT_TYPE;
        // Copies the tab's non-null params as strings into the fragment arguments.
        HashMap<String, String> map = new HashMap<>();
        Map<String, Object> params = item.params;
        // Null values are skipped. Other values become strings via toString, so non-string params
        // reach the fragment only in text form.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                if (params.get(key) != null) {
                    map.put(key, params.get(key).toString());
                }
            }
        }
        ChannelListFragment fragment = new ChannelListFragment();
        // The map is set on the fragment directly and also stored, serialized, in its arguments.
        fragment.params = map;
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", map);
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to find an existing fragment for the page. Tabs with
        // equal hash codes share an id.
        return this.items.get(position).hashCode();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        List<T> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (LanguageManager.isArabicCurrent()) {
            return this.items.get((this.items.size() - position) - 1).name;
        }
        return this.items.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The reference changes only when a different BaseChannelFragment becomes primary. Other
        // object types leave the previous one in place.
        if (this.primaryFragment != object && (object instanceof BaseChannelFragment)) {
            this.primaryFragment = (BaseChannelFragment) object;
        }
    }
}
