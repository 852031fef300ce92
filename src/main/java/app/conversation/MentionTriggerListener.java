package app.conversation;

import android.os.Bundle;

import mention.MentionHelper;

/**
 * Typing "@" in the chat input opens the participants sheet of the conversation, from which a
 * member is picked to be mentioned (the pick reaches the page as a GroupMember event).
 */
public final class MentionTriggerListener implements MentionHelper.MentionListener {
    public final ConversationDetailFragment fragment;

    public MentionTriggerListener(ConversationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMentionTyped() {
        if (!fragment.isAdded()) {
            return;
        }
        ParticipantsDialogFragment dialog = new ParticipantsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", fragment.conversationId);
        bundle.putInt("conversationType", fragment.conversationType);
        bundle.putBoolean("iaManager", fragment.isAdmin);
        dialog.setArguments(bundle);
        fragment.inputHelper = dialog;
        dialog.show(fragment.getChildFragmentManager(), ParticipantsDialogFragment.class.getName());
    }
}
