/*
 * One ResultCallback class serves several unrelated callers, and the type fixed at construction
 * picks the branch that onResult runs. Each branch casts target, and usually the result, to the
 * classes that branch expects, so a mismatch throws ClassCastException. Branches 0 and 1 install a
 * search history list and a new adapter on a search fragment, treating a null list as empty. The
 * other branches set a title, load an image, forward a buffering event, clear reader lock flags,
 * start an SVGA animation or open a sub page.
 */
package app.observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import app.reader.BaseReadViewModel;
import app.nav.Router;
import app.callback4.ResultCallback;
import app.paging2.BaseViewHolder;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.dialog4.DrawableHelper;
import renvitec.function.search.fragment.SearchFragment;
import mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.widget.nav.NavBarWrapper;
import app.model4.TopicTag;

public final class DataResultCallback implements ResultCallback {
    /**
     * Values 0 to 6 select a case; any other value takes the default TopicTag branch.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; its real class must match type.
     */
    public final Object target;

    public DataResultCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                SearchFragment searchFragment = (SearchFragment) this.target;
                List<String> list = (List) obj;
                if (list == null) {
                    // A null result becomes a new mutable list, so historyKeywords is never null
                    // after this branch.
                    list = new ArrayList<>();
                }
                searchFragment.historyKeywords = list;
                // The adapter wraps the same list object as historyKeywords, so changes to
                // historyKeywords reach it.
                PopularTagAdapter popularTagAdapter = new PopularTagAdapter(searchFragment, searchFragment.historyKeywords);
                searchFragment.historyAdapter = popularTagAdapter;
                searchFragment.historyTagLayout.setAdapter(popularTagAdapter);
                return;
            case 1:
                SearchTabsFragment searchFragment2 = (SearchTabsFragment) this.target;
                List<String> list2 = (List) obj;
                if (list2 == null) {
                    // SearchInputKeyListener inserts into searchKeys at index 0, so a null result
                    // is replaced with a mutable ArrayList.
                    list2 = new ArrayList<>();
                }
                searchFragment2.searchKeys = list2;
                SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(searchFragment2, searchFragment2.searchKeys);
                searchFragment2.historyAdapter = searchHistoryAdapter;
                searchFragment2.historyTagLayout.setAdapter(searchHistoryAdapter);
                return;
            case 2:
                NavBarWrapper navBarWrapper = (NavBarWrapper) this.target;
                String str = (String) obj;
                navBarWrapper.getTitleView().setText(str);
                return;
            case 3:
                BaseViewHolder baseViewHolder = (BaseViewHolder) this.target;
                Boolean bool = (Boolean) obj;
                // The Boolean result is passed on unchanged, together with the holder's cached
                // view whose id is bk7.
                DrawableHelper.INSTANCE.loadHotCommentImage((SimpleDraweeView) baseViewHolder.findCachedView(R.id.bk7), bool);
                return;
            case 4:
                String str2 = (String) this.target;
                AudioEventListener audioEventListener = (AudioEventListener) obj;
                // Here target is the String passed to onBuffering and the result is the listener,
                // the reverse of the other branches.
                audioEventListener.onBuffering(str2);
                return;
            case 5:
                BaseReadActivity baseReadActivity = (BaseReadActivity) this.target;
                // The result is ignored, and both lock flags are set to false.
                baseReadActivity.getReaderManager().setLockFlags(false, false);
                return;
            case 6:
                SVGAImageView sVGAImageView = (SVGAImageView) this.target;
                SVGAVideoEntity videoItem = (SVGAVideoEntity) obj;
                // A null video entity leaves the view untouched, and no animation starts.
                if (videoItem != null) {
                    sVGAImageView.setVideoItem(videoItem);
                    sVGAImageView.startAnimation();
                    return;
                }
                return;
            default:
                TopicTag topicTag = (TopicTag) this.target;
                // The result is ignored here too; the page is chosen by the tag's contentId,
                // episodeId and id.
                Router.openSubPage(topicTag.contentId, topicTag.episodeId, topicTag.id);
                return;
        }
    }
}
