/*
 * Observes LiveData values for four screens, using the kind given at construction to pick the
 * branch and to cast both the owner and the new value. Kind 0 loads a quotation cover image, and 1
 * rebuilds a topic feed request when the post type tab changes. Kind 2 builds the fans ranking
 * pages from a list of parameter maps, and any other kind feeds recommended tags to an editor's
 * author-words adapter. Branch 0 and the default branch ignore null values, while branches 1 and 2
 * dereference the value directly.
 */
package app.quotation.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.coins.FansRankingFragment;
import app.feed5.FeedContainerAdapter;
import app.feed5.TopicTabAdapter;
import app.reader.share.FansRankPageListener;
import app.splitinstall.SplitUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

import app.comments.adapter.AuthorAdapter;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Object target;

    public LiveDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object changed) {
        int kind = this.kind;
        Object owner = this.target;
        Object value = changed;
        switch (kind) {
            case 0:
                QuotationFragment fragment = (QuotationFragment) owner;
                String url = (String) value;
                int fragmentInit = QuotationFragment.initialPosition;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // A null URL keeps the current image. A URL that arrives while the image view is
                // missing is reported as uninitialized.
                if (url != null) {
                    SimpleDraweeView simpleDraweeView = fragment.coverImage;
                    if (simpleDraweeView == null) {
                        SplitUtils.throwUninitialized("ivPicture");
                        throw null;
                    }
                    simpleDraweeView.setImageURI(url);
                    return;
                }
                return;
            case 1:
                TopicHomeActivity topicActivity = (TopicHomeActivity) owner;
                TopicTabAdapter.PostTypeData postTypeData = (TopicTabAdapter.PostTypeData) value;
                FeedContainerAdapter feedContainerAdapter = topicActivity.topicAdapter;
                // Without an adapter or feed section the request is left as it was, but the list
                // is still reloaded and scrolled to the top below.
                if (feedContainerAdapter != null && feedContainerAdapter.feedSection != null) {
                    String apiPath = postTypeData.getApi();
                    String topicId = String.valueOf(topicActivity.topicId);
                    String tabType = postTypeData.getType();
                    feedContainerAdapter.feedSection.getDataItem().apiUrl = apiPath;
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Every request asks for 20 posts, and the extra keys depend on the endpoint.
                    hashMap.put("limit", "20");
                    // Example: the feeds endpoint with topic 42 sends limit=20 and topic_ids=42.
                    // The list endpoint also sends the tab type as defined_type. Any other path
                    // sends only the limit.
                    if (apiPath.equals("/api/post/feeds")) {
                        hashMap.put("topic_ids", String.valueOf(topicId));
                    } else if (apiPath.equals("/api/post/list")) {
                        hashMap.put("defined_type", tabType);
                        hashMap.put("topic_id", String.valueOf(topicId));
                    }
                    feedContainerAdapter.feedSection.getDataItem().requestParams = hashMap;
                }
                topicActivity.reloadPosts();
                topicActivity.postList.scrollToPosition(0);
                return;
            case 2:
                FansRankActivity rankActivity = (FansRankActivity) owner;
                List paramsList = (List) value;
                Objects.requireNonNull(rankActivity);
                // The fragment list is replaced on every change, so earlier pages are dropped
                // rather than appended to.
                rankActivity.fragments = new ArrayList();
                int size = paramsList.size();
                for (int index = 0; index < size; index++) {
                    List<FansRankingFragment> fragmentList = rankActivity.fragments;
                    HashMap params = (HashMap) paramsList.get(index);
                    FansRankingFragment fansRankingFragment = new FansRankingFragment();
                    Bundle bundle = new Bundle();
                    // Each page receives its index and its own parameter map, so the third map
                    // becomes position 2.
                    bundle.putInt("KEY_POSITION", index);
                    bundle.putSerializable("KEY_PARAMS", params);
                    fansRankingFragment.setArguments(bundle);
                    fragmentList.add(fansRankingFragment);
                }
                List<FansRankingFragment> fragments = rankActivity.fragments;
                // On each emission the pager is looked up again and given a fresh adapter over the
                // new list, and a page-change listener is registered.
                rankActivity.viewPager = (ViewPager2) rankActivity.findViewById(R.id.d4w);
                rankActivity.viewPager.setAdapter(new FansRankActivity.FansRankPagerAdapter(rankActivity, fragments));
                rankActivity.viewPager.registerOnPageChangeCallback(new FansRankPageListener(rankActivity));
                return;
            default:
                BeldaVikEditActivity editActivity = (BeldaVikEditActivity) owner;
                List tags = (List) value;
                int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                Objects.requireNonNull(editActivity);
                if (tags != null) {
                    // The tags-loaded flag is set even when no adapter exists yet, so it records
                    // that the tags arrived, not that they were displayed.
                    editActivity.getContentFragment().recommendTagLoaded = true;
                    AuthorAdapter authorAdapter = editActivity.getContentFragment().authorWordsAdapter;
                    if (authorAdapter != null) {
                        authorAdapter.setTags(tags);
                        authorAdapter.refresh();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
