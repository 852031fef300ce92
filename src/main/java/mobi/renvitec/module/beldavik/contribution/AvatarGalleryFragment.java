/*
 * Shows avatar groups as swipeable tabbed pages, each page a grid of one group's avatars.
 * onCreateView inflates the layout, then looks for the group list in ValueStore under
 * "defaultAvatars". If it is not there, it parses the JSON copy kept in preferences and also
 * requests the list from the server. Whatever list is at hand at that point goes to
 * AvatarGalleryLoadCallback at once, just as a server response would, so the pages can fill before
 * the request returns.
 */
package mobi.renvitec.module.beldavik.contribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.comic.model.RoleListResponse;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;
import app.util2.ValueStore;

import contribution.DefaultAvatarCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.renvitec.widget.tablayout.RenvitecTabLayout;

public class AvatarGalleryFragment extends Fragment {
    public RenvitecTabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Pager adapter with one page per group; the tab title is the group's subject and each page's
     * grid lists that group's avatars.
     */
    public static class AvatarPagerAdapter extends PagerAdapter {
        /** The gallery the pages belong to; a picked avatar is returned through its activity. */
        public final AvatarGalleryFragment fragment;
        /**
         * Cache of page views keyed by position. destroyItem only detaches a page from the
         * container and never removes it from this map, so a page that scrolls back into range is
         * re-added with its adapter and scroll state kept.
         */
        public final Map<Integer, RecyclerView> pageViews = new HashMap();
        public final List<RoleListResponse.RoleGroup> groups;

        public AvatarPagerAdapter(List<RoleListResponse.RoleGroup> list, AvatarGalleryFragment fragment) {
            this.fragment = fragment;
            this.groups = list;
        }

        @Override
        public int getCount() {
            return CollectionUtils2.size(this.groups);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Works because instantiateItem returns the RecyclerView itself as the page key
            // object.
            return view == obj;
        }

        @Override
        public CharSequence getPageTitle(int i2) {
            // Assumes i2 is below getCount; a position past the end of groups throws.
            return this.groups.get(i2).subject;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i2) {
            // Page views are created once per position and reused afterwards
            RecyclerView recyclerView = this.pageViews.get(Integer.valueOf(i2));
            if (recyclerView == null) {
                recyclerView = new RecyclerView(viewGroup.getContext());
                // Four spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so
                // the avatars scroll vertically in four columns.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
                // The item adapter gets this pager adapter, which reaches the gallery fragment
                // through its fragment field.
                recyclerView.setAdapter(new AvatarGalleryItemAdapter(this, this.groups.get(i2).avatars));
                this.pageViews.put(Integer.valueOf(i2), recyclerView);
            }
            viewGroup.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i2, Object obj) {
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.px, viewGroup, false);
        this.tabLayout = (RenvitecTabLayout) inflate.findViewById(R.id.rw);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.rx);
        ApiRequests.ResponseHandler<List<RoleListResponse.RoleGroup>> avatarGalleryLoadCallback = new AvatarGalleryLoadCallback(this);
        // Group list already held in memory; when present, no request is sent.
        List list = (List) ValueStore.get2("defaultAvatars");
        if (list == null) {
            // Fall back to the locally stored copy while the list is requested again
            String string4 = PrefsUtil.getString4("sp_default_avatars");
            if (StringUtils2.isNotEmpty(string4)) {
                list = JSON.parseArray(string4, RoleListResponse.RoleGroup.class);
            }
            // The first argument is true when the preferences copy was missing, blank or parsed to
            // an empty list. The callback gets the same load callback that is called directly
            // below.
            ApiRequests.getJson("/api/contributionDialogues/defaultAvatars", null, new DefaultAvatarCallback(CollectionUtils2.isEmpty(list), avatarGalleryLoadCallback), RoleListResponse.class);
        }
        if (list != null) {
            // The ready list is passed with status 200 and a null third argument, the same call
            // shape a server reply would use.
            avatarGalleryLoadCallback.onResponse(list, 200, null);
        }
        return inflate;
    }
}
