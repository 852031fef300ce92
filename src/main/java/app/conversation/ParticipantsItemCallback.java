/*
 * Gives the participants dialog to InviteMemberAdapter as its InviteListener; it declares no
 * methods of its own.
 */
package app.conversation;

import app.greeting.InviteMemberAdapter;

public class ParticipantsItemCallback implements InviteMemberAdapter.InviteListener {
    public final ParticipantsDialogFragment dialog;

    public ParticipantsItemCallback(ParticipantsDialogFragment participantsDialogFragment) {
        this.dialog = participantsDialogFragment;
    }
}
