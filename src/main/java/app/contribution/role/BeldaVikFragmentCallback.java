/*
 * Handles the result of a character list request for a BeldaVikEditFragment. On success, when
 * scrollToTop is set, it first registers each returned id that is not already shown with
 * CharacterRankCache.addUniqueId and scrolls the character list to its top. It then hands the
 * list, sorted by CharacterRankCache, to the page and tells the page's listener that editing was
 * dismissed. On an empty result it only makes the page's keyboard button visible again. Both paths
 * do their work only while getPage() returns non-null.
 */
package app.contribution.role;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.banner4.BannerResponse;
import app.callback4.FragmentCallback;
import contribution.editor.CharacterRankCache;
import kotlin.collections.CollectionsKt;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;

public class BeldaVikFragmentCallback extends FragmentCallback {
    /**
     * Used only in the scrollToTop branch; the final loading step goes through getPage(), which
     * the constructor receives separately.
     */
    public final BeldaVikEditFragment fragment;
    /**
     * When true, onSuccess registers new ids and scrolls the character list to its first row
     * before loading.
     */
    public final boolean scrollToTop;

    public BeldaVikFragmentCallback(BeldaVikEditFragment beldaVikEditFragment, BeldaVikEditFragment page, boolean scrollToTop) {
        super(page);
        this.fragment = beldaVikEditFragment;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void onEmpty(int code, Map map) {
        if (getPage() != null) {
            View keyboardButton = ((BeldaVikEditFragment) getPage()).keyboardButton;
            if (keyboardButton != null) {
                // 0 is View.VISIBLE.
                keyboardButton.setVisibility(0);
            }
        }
    }

    @Override
    public void onSuccess(Object result, int code, Map map) {
        List list = (List) result;
        ArrayList newIds;
        if (getPage() != null) {
            if (this.scrollToTop) {
                BeldaVikEditFragment beldaVikEditFragment = this.fragment;
                // Skips the adapter's first item, so the adapter must hold at least one item or
                // subList fails; only items from index 1 on count as already present.
                Iterable existingCharacters = beldaVikEditFragment.characterAdapter.getItems().subList(1, beldaVikEditFragment.characterAdapter.getItems().size());
                CharacterRankCache.Companion characterRankCache = CharacterRankCache.Companion;
                int contentId = beldaVikEditFragment.contentId;
                int lastIndex = beldaVikEditFragment.lastIndex;
                if (list != null) {
                    // Collects the id of every returned BannerItem, keeping their order.
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ids.add(Integer.valueOf(((BannerResponse.BannerItem) it.next()).id));
                    }
                    newIds = new ArrayList();
                    // Keeps only ids absent from the existing items. Example: returned ids 5 and 7
                    // with existing id 7 give newIds [5].
                    for (Object id : ids) {
                        int intValue = ((Number) id).intValue();
                        if (existingCharacters != null) {
                            ArrayList existingIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingCharacters, 10));
                            Iterator it2 = existingCharacters.iterator();
                            while (it2.hasNext()) {
                                existingIds.add(Integer.valueOf(((BannerResponse.BannerItem) it2.next()).id));
                            }
                            // contains boxes intValue to an Integer, so ids are compared by value,
                            // not by identity.
                            if (existingIds.contains(intValue)) {
                                continue;
                            }
                        }
                        newIds.add(id);
                    }
                } else {
                    // A null result list leaves nothing to register.
                    newIds = null;
                }
                if (newIds != null) {
                    Iterator it3 = newIds.iterator();
                    while (it3.hasNext()) {
                        int characterId = ((Number) it3.next()).intValue();
                        CharacterRankCache.Companion characterRankCache2 = CharacterRankCache.Companion;
                        // Each new id is registered under the same contentId and lastIndex that
                        // the sort below reads.
                        CharacterRankCache.addUniqueId(contentId, lastIndex, characterId);
                    }
                }
                beldaVikEditFragment.characterList.scrollToPosition(0);
            }
            BeldaVikEditFragment beldaVikEditFragment2 = (BeldaVikEditFragment) getPage();
            Objects.requireNonNull(beldaVikEditFragment2);
            CharacterRankCache.Companion characterRankCache3 = CharacterRankCache.Companion;
            // sortByRank receives the raw list even when it is null, together with the page's
            // contentId and lastIndex; these match the values registered above when fragment and
            // page are the same object.
            beldaVikEditFragment2.onCharactersLoaded(CharacterRankCache.sortByRank(beldaVikEditFragment2.contentId, beldaVikEditFragment2.lastIndex, list));
            // onEditDismissed is called only after the sorted characters have been passed to the
            // page.
            beldaVikEditFragment2.listener.onEditDismissed();
        }
    }
}
