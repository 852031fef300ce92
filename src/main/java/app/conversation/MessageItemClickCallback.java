/*
 * Handles taps in a conversation's sticker panel. An emoji item becomes text in the message input,
 * resolved through EmojiHelper's callback. Every other item is submitted straight away through
 * FeedManager as a draft for the given conversation, holding the sticker's code and image URL at a
 * fixed 75 dp square.
 */
package app.conversation;

import java.util.HashSet;
import java.util.Objects;

import app.feed.sync.FeedManager;
import app.sticker.StickerAdapter;
import app.util2.AppHelper;
import app.util2.ScreenUtils;
import content.sticker.StickerResponse;
import emoji.EmojiModel;
import emoji.EmojiHelper;
import emoji.EmojiItemEvent;

public final class MessageItemClickCallback implements StickerAdapter.OnStickerActionListener {

    public final ConversationDetailFragment fragment;

    public final String conversationId;

    public MessageItemClickCallback(ConversationDetailFragment fragment, String conversationId) {
        super();
        this.fragment = fragment;
        this.conversationId = conversationId;
    }

    @Override
    public final void onStickerClick(int order, StickerResponse.StickerItem sticker) {
        ConversationDetailFragment fragment = this.fragment;
        String conversationId = this.conversationId;
        HashSet<Integer> types = ConversationDetailFragment.allowedMessageTypes;
        Objects.requireNonNull(fragment);
        // An emoji tapped while inputField is null fails this test, so the else branch sends it as
        // a sticker draft.
        if (sticker instanceof EmojiItemEvent && fragment.inputField != null) {
            EmojiModel.EmojiItem emojiItem = ((EmojiItemEvent) sticker).getEmoji();
            String text = emojiItem.getText();
            // An emoji with no text inserts nothing and sends nothing.
            if (text != null) {
                EmojiHelper.INSTANCE.getSpannable(text, result -> {
                    // Goes in at the cursor: the emoji's image span, or its code when there is none.
                    if (fragment.mentionWatcher != null) {
                        // The watcher's flag is set before the insert, because the insert itself
                        // fires the text change.
                        fragment.mentionWatcher.setNotCheckNextTextChanged(true);
                    }
                    fragment.inputField.getText().insert(fragment.inputField.getSelectionEnd(), result != null ? result : text);
                    return kotlin.Unit.INSTANCE;
                });
            }
        } else {
            // send the sticker as an image message
            FeedManager.MessageDraft draft = new FeedManager.MessageDraft(null);
            draft.type = 8;
            draft.title = sticker.code;
            // Width and height are both 75 dp converted through the application context, so every
            // sticker gets the same size.
            draft.imageHeight = ScreenUtils.dpToPxWithContext(AppHelper.getApplication(), 75.0f);
            draft.imageWidth = ScreenUtils.dpToPxWithContext(AppHelper.getApplication(), 75.0f);
            draft.conversationId = conversationId;
            draft.imageUrl = sticker.imageUrl;

            FeedManager.instance.submitDraft(AppHelper.getApplication(), draft);
        }
    }

    /**
     * Page changes in the panel need no action here.
     */
    @Override
    public void onPageSelected(int order) {

    }
}
