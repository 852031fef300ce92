package app.conversation;

import android.content.Context;

import app.feed.sync.FeedManager;
import recording.RecordFragment;

/**
 * The chat's record panel listener: a recording, when submitted or when it ends, is sent to the
 * conversation as an audio message (type 10) carrying the file and its length in milliseconds.
 */
public final class MessageMediaSender implements RecordFragment.RecordingListener {
    public final Context context;
    public final String conversationId;

    public MessageMediaSender(Context context, String conversationId) {
        this.context = context;
        this.conversationId = conversationId;
    }

    @Override
    public boolean canStartRecording(RecordFragment fragment) {
        return true;
    }

    @Override
    public void onRecordingSubmitted(RecordFragment fragment, String filePath, long duration) {
        send(filePath, duration);
    }

    @Override
    public void onRecordingFinished(RecordFragment fragment, String filePath, long duration, boolean isMaxDuration) {
        send(filePath, duration);
    }

    public void send(String filePath, long duration) {
        FeedManager.MessageDraft draft = new FeedManager.MessageDraft(null);
        draft.type = 10;
        draft.conversationId = conversationId;
        draft.imageUrl = filePath;
        draft.title = String.valueOf(duration);
        FeedManager.instance.submitDraft(context, draft);
    }
}
