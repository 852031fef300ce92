package recent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.banner4.BannerResponse;

/**
 * The characters used most recently in each dialog-novel draft, keyed "contentId-draftId", the
 * most recent first. The editor lists its characters in this order.
 */
public final class RecentCharacterCache {
    public static final Map<String, List<Integer>> recentCharacters = new HashMap<>();

    private RecentCharacterCache() {
    }

    /**
     * Moves characterId to the front of the draft's list. Returns true when that changed the
     * order, so the character list needs sorting again; character 0 (the narrator) is not kept.
     */
    public static boolean record(int contentId, int draftId, int characterId) {
        if (characterId == 0) {
            return false;
        }
        String key = contentId + "-" + draftId;
        List<Integer> ids = recentCharacters.get(key);
        if (ids == null) {
            ids = new ArrayList<>();
            recentCharacters.put(key, ids);
        }
        if (!ids.isEmpty() && ids.get(0) == characterId) {
            return false;
        }
        ids.remove(Integer.valueOf(characterId));
        ids.add(0, characterId);
        return true;
    }

    /**
     * Returns a new list: the recently used characters first, most recent first, then the others
     * in their given order.
     */
    public static List<BannerResponse.BannerItem> sortByRecent(int contentId, int draftId,
                                                               List<BannerResponse.BannerItem> characters) {
        ArrayList<BannerResponse.BannerItem> sorted = new ArrayList<>();
        List<Integer> ids = recentCharacters.get(contentId + "-" + draftId);
        if (ids != null) {
            for (Integer id : ids) {
                for (BannerResponse.BannerItem character : characters) {
                    if (character.id == id && !sorted.contains(character)) {
                        sorted.add(character);
                        break;
                    }
                }
            }
        }
        for (BannerResponse.BannerItem character : characters) {
            if (!sorted.contains(character)) {
                sorted.add(character);
            }
        }
        return sorted;
    }
}
