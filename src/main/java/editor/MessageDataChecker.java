package editor;

import java.util.ArrayList;
import java.util.List;

import app.callback4.ResultCallback;
import app.comic.model.ChatMessage;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.StringUtils2;
import handler.MainThread;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Checks the messages of a dialog-novel draft before the editor shows them: a message that lost
 * what it shows (the text of a text message, the image of an image message, the sound of an
 * audio message) cannot be edited or submitted, so repair drops it.
 */
public class MessageDataChecker {
    /** Repair is on unless the "dialog_novel.repair_messages" config says 0. */
    public static final Lazy<Boolean> repairEnabled = LazyKt.lazy(
            () -> ConfigUtil.getIntOrDefault(AppHelper.getContext(), "dialog_novel.repair_messages", 1) != 0);

    public int contentId;
    public int episodeId;
    public int draftId = -1;

    /** Type 3 needs an image, type 4 a sound, and the text types 1 and 2 their text. */
    public boolean isValid(ChatMessage message) {
        if (message == null) {
            return false;
        }
        switch (message.type) {
            case 3:
                return StringUtils2.isNotEmpty(message.imageUrl) || StringUtils2.isNotEmpty(message.imagePath)
                        || StringUtils2.isNotEmpty(message.imageFilePath);
            case 4:
                return StringUtils2.isNotEmpty(message.mediaPath) || StringUtils2.isNotEmpty(message.mediaFilePath);
            case 1:
            case 2:
                return StringUtils2.isNotEmpty(message.content);
            default:
                return true;
        }
    }

    /** Drops the invalid messages off the main thread and hands the rest to callback on it. */
    public void repair(List<ChatMessage> messages, ResultCallback<List<ChatMessage>> callback) {
        new Thread(() -> {
            List<ChatMessage> repaired = new ArrayList<>(messages.size());
            for (ChatMessage message : messages) {
                if (isValid(message)) {
                    repaired.add(message);
                }
            }
            MainThread.mainHandler.post(() -> callback.onResult(repaired));
        }).start();
    }
}
