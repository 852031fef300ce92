/*
 * ViewPager2 adapter that builds one search tab fragment for each type item and picks the fragment
 * by the item's id. Ids 6 and 7 get community post and topic fragments, which are seeded with the
 * current value of keyWordData and also handed the LiveData itself. Id 8 gets a combined result
 * fragment labelled with the names of the tabs whose ids are 5, 7 and 6, unless an ability key is
 * set. Other ids get a plain SearchResultFragment. keyWordData must be assigned before a page with
 * id 6 or 7 is created, because it is dereferenced there.
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.util2.AbilityConfig;
import app.discover2.CommunityPostsFragment;
import app.discover2.CommunityPostsParams;
import app.observer.SearchResultFragment;
import app.observer.ResultListFragment;

import java.util.HashMap;
import java.util.List;

import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.home.base.model.SearchTypesResultModel;

public class SearchTypesAdapter extends FragmentStateAdapter {
    /**
     * Neither constructor sets this; it has to be assigned from outside.
     */
    public LiveData<String> keyWordData;
    public final int pageFrom;
    /**
     * Handed unchanged to the combined id 8 fragment, and stays null if never assigned.
     */
    public renvitec.function.search.fragment.SearchResultFragment.SearchTabListener searchListener;
    public final List<SearchTypesResultModel.TypeItem> typeItems;
    /**
     * False unless the four-argument constructor sets it; it is passed to each
     * SearchResultFragment.newInstance call.
     */
    public boolean withSearch;

    public SearchTypesAdapter(FragmentActivity fragmentActivity, int pageFrom, List<SearchTypesResultModel.TypeItem> list) {
        super(fragmentActivity);
        this.pageFrom = pageFrom;
        this.typeItems = list;
    }

    public SearchTypesAdapter(FragmentActivity fragmentActivity, int pageFrom, List<SearchTypesResultModel.TypeItem> list, boolean withSearch) {
        super(fragmentActivity);
        this.pageFrom = pageFrom;
        this.typeItems = list;
        this.withSearch = withSearch;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        SearchTypesResultModel.TypeItem typeItem = this.typeItems.get(position);
        // A null entry still produces a page, created with id 0 and type 0.
        if (typeItem == null) {
            return SearchResultFragment.newInstance(0, 0, this.withSearch);
        }
        int id = typeItem.getId();
        // Id 5 gets a ResultListFragment (the keyword result list the search tabs use for a type)
        // that receives its type, the whole item and pageFrom through its arguments.
        if (id == 5) {
            Fragment fragment = new ResultListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TYPE", typeItem.getType());
            bundle.putInt("KEY_PAGE_FROM", this.pageFrom);
            bundle.putSerializable("KEY_TYPE_ITEM", typeItem);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (id == 6) {
            CommunityPostsParams communityPostsParams = new CommunityPostsParams();
            communityPostsParams.pageName = "\u641c\u7d22/\u5e16\u5b50";
            communityPostsParams.postAdapterOnly = true;
            communityPostsParams.disableRefresh = true;
            // The keyword value is copied into the params at creation time, and observeKeyword
            // then gives the fragment the LiveData as well.
            communityPostsParams.keyWord = this.keyWordData.getValue();
            communityPostsParams.api = "/api/v2/community/search/posts";
            // The params map is left empty; the keyword travels separately in keyWord.
            communityPostsParams.apiParams = new HashMap<>();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", communityPostsParams);
            CommunityPostsFragment communityPostsFragment = new CommunityPostsFragment();
            communityPostsFragment.setArguments(bundle);
            communityPostsFragment.observeKeyword(this.keyWordData);
            return communityPostsFragment;
        }
        if (id == 7) {
            HotTopicFragment.HotTopicArgs hotTopicArgs = new HotTopicFragment.HotTopicArgs();
            hotTopicArgs.disableRefresh = true;
            hotTopicArgs.topicAdapterOnly = true;
            hotTopicArgs.keyWord = this.keyWordData.getValue();
            hotTopicArgs.api = "/api/v2/community/search/topics";
            hotTopicArgs.apiParams = new HashMap<>();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", hotTopicArgs);
            HotTopicFragment hotTopicFragment = new HotTopicFragment();
            hotTopicFragment.setArguments(bundle);
            hotTopicFragment.observeKeyword(this.keyWordData);
            return hotTopicFragment;
        }
        // Any id outside 5 to 8 falls through to the generic result fragment.
        if (id != 8) {
            return SearchResultFragment.newInstance(typeItem.getId(), typeItem.getType(), this.withSearch);
        }
        // When this ability check returns true, id 8 is handled like an ordinary type.
        if (AbilityConfig.checkAbilityByKeys("search.not_support_content_all", null, null)) {
            return SearchResultFragment.newInstance(typeItem.getId(), typeItem.getType(), this.withSearch);
        }
        // Labels come from the type list, and a missing id gives an empty label; for example, with
        // no entry of id 7 the topic text is empty.
        String typeName = getTypeName(5);
        String typeName2 = getTypeName(7);
        String typeName3 = getTypeName(6);
        renvitec.function.search.fragment.SearchResultFragment searchResultFragment = new renvitec.function.search.fragment.SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WORKS_TEXT", typeName);
        bundle.putString("EXTRA_TOPIC_TEXT", typeName2);
        bundle.putString("EXTRA_POST_TEXT", typeName3);
        searchResultFragment.setArguments(bundle);
        searchResultFragment.setTabListener(this.searchListener);
        return searchResultFragment;
    }

    public final String getTypeName(int typeId) {
        // Linear scan in list order, so when ids repeat the first match wins.
        for (SearchTypesResultModel.TypeItem typeItem : this.typeItems) {
            if (typeId == typeItem.getId()) {
                return typeItem.getName();
            }
        }
        return "";
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        // An empty list gives zero pages.
        if (this.typeItems.isEmpty()) {
            return 0;
        }
        return this.typeItems.size();
    }
}
