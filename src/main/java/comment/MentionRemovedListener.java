/*
 * Keeps a CommentInputActivity's list of mentioned users in step with its text field. When a
 * mention span for a user id is deleted, the first user with that id is removed from the list.
 * Nothing happens if the list is null or holds no match.
 */
package comment;

import java.util.ArrayList;
import java.util.Iterator;

import mobi.renvitec.widget.edittext.MentionUserEditText;

import app.model4.UserInfo;

public final class MentionRemovedListener implements MentionUserEditText.OnSpanDeletedListener {
    public final CommentInputActivity owner;

    @Override
    public final void onSpanDeleted(long userId) {
        CommentInputActivity commentInputActivity = owner;
        ArrayList<UserInfo> mentionedUsers = commentInputActivity.mentionedUsers;
        if (mentionedUsers == null) {
            return;
        }
        Iterator<UserInfo> iterator = mentionedUsers.iterator();
        while (iterator.hasNext()) {
            UserInfo next = iterator.next();
            if (next.id == userId) {
                // Removing through the list rather than the iterator works here only because the
                // method returns straight after, so the iterator is never advanced again.
                commentInputActivity.mentionedUsers.remove(next);
                return;
            }
        }
    }

    public MentionRemovedListener(CommentInputActivity commentInputActivity) {
        this.owner = commentInputActivity;
    }
}
