/*
 * Prepares dialogue items for display by joining them with draft images, story media and
 * characters. Images and media are indexed by key and characters by id, with each character also
 * getting a local avatar path. Each dialogue item then receives its character type, a position and
 * local file paths resolved through ContentMediaDownloader.
 */
package contribution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;
import app.banner4.BannerResponse;
import app.comic.model.ChatMessage;
import app.comic.model.MediaItem2;
import app.fiction.model.DraftImage;

import download4.ContentMediaDownloader;

/**
 * Merges resources with raw dialogue contents.
 */
public final class DialogueResourceMerger {

    /**
     * Fills in character types, positions and local file paths of the dialogue items.
     */
    public static void mergeResources(final List<DraftImage> images,
                                      final List<MediaItem2> storyMediaItems,
                                      final List<BannerResponse.BannerItem> characters,
                                      final List<ChatMessage> dialogues) {
        // Null or empty dialogues return before any character avatar is resolved.
        if (!CollectionUtils2.isNotEmpty(dialogues)) {
            return;
        }
        final Map<String, String> imageMap = new HashMap<>();
        if (images != null) {
            for (final DraftImage image : images) {
                imageMap.put(image.imageKey, image.imageUrl);
            }
        }
        final Map<String, String> mediaMap = new HashMap<>();
        if (storyMediaItems != null) {
            for (final MediaItem2 item : storyMediaItems) {
                mediaMap.put(item.mediaPath, item.mediaUrl);
            }
        }
        final Map<Integer, BannerResponse.BannerItem> characterMap = new HashMap<>();
        if (characters != null) {
            for (final BannerResponse.BannerItem character : characters) {
                character.avatarPath = ContentMediaDownloader.INSTANCE.resolveLocalUrl(character.avatarUrl);
                characterMap.put(character.id, character);
            }
        }
        // Type 1 characters go to position 2 only while no item uses position 2 yet
        boolean hasRightPosition = false;
        // Checked once before assigning, so every type 1 item in this call gets position 2 when no
        // item had it at the start.
        for (ChatMessage cm : dialogues) {
            if (cm.characterPosition == 2) {
                hasRightPosition = true;
                break;
            }
        }
        for (final ChatMessage cm : dialogues) {
            if (cm.characterId > 0 && characterMap.containsKey(cm.characterId)) {
                cm.characterType = characterMap.get(cm.characterId).type;
                // Only a position of 0 or less is replaced. Example: with no item at position 2, a
                // type 1 character at position 0 gets 2 and any other type gets 1.
                if (cm.characterPosition <= 0) {
                    cm.characterPosition = !hasRightPosition &&
                            cm.characterType == 1 ?
                            2 : 1;
                }
            } else if (cm.characterId == 0) {
                cm.characterType = 3;
                cm.characterPosition = 0;
            } else {
                // Negative ids and ids missing from the character list get -1 for both fields, the
                // same values as the NONE placeholder in CharacterCache.
                cm.characterType = -1;
                cm.characterPosition = -1;
            }
            if (cm.imagePath != null) {
                // The stored key is looked up in the map built above before being turned into a
                // local path.
                cm.imageFilePath = ContentMediaDownloader.INSTANCE.resolveLocalUrl(imageMap.get(cm.imagePath));
            }
            if (cm.mediaPath != null) {
                cm.mediaFilePath = ContentMediaDownloader.INSTANCE.resolveLocalUrl(mediaMap.get(cm.mediaPath));
            }

        }
    }


}
