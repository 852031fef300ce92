/*
 * Keeps the dialogue characters of one content id in static state shared by all callers.
 * loadCharacters resets the list and id map when the content id changes, then answers from
 * characterList or requests the characters from the server. setCharacters builds the ordered list
 * and fills characterMap, and cacheServerCharacters fills a separate server map. findCharacter
 * reads those maps in priority order and falls back to two fixed placeholder characters built in
 * the static block.
 */
package contribution;


import com.facebook.common.util.UriUtil;
import com.toon.novel.ease.R;

import app.banner4.BannerResponse;
import app.buffer.CollectionUtils2;
import app.contribution3.ApiResponseHandler;
import app.util2.ApiRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches the dialogue characters of the current content.
 */
public class CharacterCache {

    /**
     * Content id the cached list belongs to; -1 means none yet.
     */
    public static int contentId = -1;
    /**
     * When true, loadCharacters requests from the server even if a list is cached.
     */
    public static boolean forceRefresh = false;
    public static List<BannerResponse.BannerItem> characterList;
    public static Map<Integer, BannerResponse.BannerItem> characterMap = new HashMap<>();
    public static Map<Integer, BannerResponse.BannerItem> serverCharacterMap;
    public static Map<Integer, BannerResponse.BannerItem> hiddenCharacterMap = new HashMap<>();

    public static final BannerResponse.BannerItem narratorCharacter =
            new BannerResponse.BannerItem();
    public static final BannerResponse.BannerItem noneCharacter =
            new BannerResponse.BannerItem();

    static {
        // The narrator uses id 0 and type 3, the same pair DialogueResourceMerger gives dialogue
        // items with character id 0; the placeholder uses -1 for both, matching that class's
        // unknown-character case.
        narratorCharacter.id = 0;
        narratorCharacter.type = 3;
        narratorCharacter.avatarUrl = UriUtil.getUriForResourceId(R.drawable.i6).toString();
        narratorCharacter.name = "ASIDE";
        noneCharacter.id = -1;
        noneCharacter.type = -1;
        noneCharacter.avatarUrl = null;
        noneCharacter.name = "NONE";
    }

    /**
     * Looks a character up in the cached maps by id.
     *
     * @param feuId character id
     * @return the matching character, the narrator for id 0, otherwise the "NONE" placeholder
     */
    public static BannerResponse.BannerItem findCharacter(final int feuId) {
        // Maps are checked in the order characterMap, serverCharacterMap, hiddenCharacterMap, so
        // the earliest map wins on a shared id, and even id 0 returns a mapped entry before the
        // narrator. Example: id 7 absent from all three maps gives the NONE placeholder with id
        // -1.
        if (characterMap.containsKey(feuId)) {
            return characterMap.get(feuId);
        } else if (serverCharacterMap != null && serverCharacterMap.containsKey(feuId)) {
            return serverCharacterMap.get(feuId);
        } else if (hiddenCharacterMap.containsKey(feuId)) {
            return hiddenCharacterMap.get(feuId);
        }
        if (feuId == 0) {
            return narratorCharacter;
        }
        return noneCharacter;
    }

    public static void loadCharacters(final int contentId,
                                      final ApiRequests.ResponseHandler<List<BannerResponse.BannerItem>> callback) {
        if (CharacterCache.contentId != contentId) {
            characterList = null;
            characterMap = new HashMap<>();
            CharacterCache.contentId = -1;
            CharacterCache.contentId = contentId;
        }
        if (characterList != null && !forceRefresh) {
            // A copy is handed to the callback, so the receiver cannot alter the cached list.
            callback.onSuccess(new ArrayList<>(characterList), 200, null);
        } else {
            ApiResponseHandler invoker = new ApiResponseHandler<>(callback, 3);
            HashMap<String, String> params = new HashMap(1);
            params.put("content_id", String.valueOf(contentId));
            params.put("order", "used");
            // The server result goes to callback through ApiResponseHandler; this method itself
            // does not store it in the cache.
            ApiRequests.getJson("/api/contributionDialogues/characters", params, invoker,
                    BannerResponse.class);
        }
    }

    public static void cacheServerCharacters(final List<BannerResponse.BannerItem> characters) {
        // A null or empty list leaves the previous server map in place; for duplicate ids the last
        // item wins.
        if (CollectionUtils2.isNotEmpty(characters)) {
            serverCharacterMap = new HashMap<>(characters.size());
            for (final BannerResponse.BannerItem item : characters) {
                serverCharacterMap.put(item.id, item);
            }
        }
    }

    public static void setCharacters(List<BannerResponse.BannerItem> characters) {
        if (characters == null) {
            characters = Collections.emptyList();
            characterList = characters;
        } else {
            characterList = new ArrayList();
            List<BannerResponse.BannerItem> sections = new ArrayList();
            // Active characters only; the first one of type 1 is moved to the front
            BannerResponse.BannerItem narratorCharacter = null;
            for (BannerResponse.BannerItem item : characters) {
                if (item.status == 0) {
                    if (item.type == 1) {
                        if (narratorCharacter == null) {
                            narratorCharacter = item;
                        }
                        continue;
                    }
                    sections.add(item);
                }
            }
            if (narratorCharacter != null) {
                sections.add(0, narratorCharacter);
            }
            characterList.addAll(sections);
        }
        // Every item is indexed, including inactive ones and extra type 1 items left out of
        // characterList. Earlier entries are kept, so the map only empties when loadCharacters
        // switches content id.
        for (BannerResponse.BannerItem item : characters) {
            characterMap.put(item.id, item);
        }
    }


}
