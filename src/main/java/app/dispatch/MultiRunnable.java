/*
 * Runs one of two deferred UI actions that each need two objects. Kind 7 shows a popup anchored to
 * a view. Kind 8 turns every occurrence of each user's comment text inside a TextView into a
 * clickable span. The two Object fields are cast differently for each kind, so the constructor's
 * argument order must match the branch.
 */
package app.dispatch;

import app.splitinstall.SplitUtils;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.comment.input.CommentInputDialog;
import app.diagnostics2.UserLinkSpan;
import app.fiction.model.UserComment;

/**
 * Runnable shared by several posted tasks that take two arguments. kind picks the branch (7 or 8),
 * and both fields must match its casts. The group's other lambdas were library-internal (a serial
 * executor, ad SDKs, Firebase) or belonged to a reader page adapter that no code has; nothing
 * passes their kinds.
 */
public final class MultiRunnable implements Runnable {

    /**
     * Holds the anchor View for kind 7 and the TextView for kind 8.
     */
    public final Object $goData;

    /**
     * Holds the popup for kind 7 and the possibly null comment list for kind 8.
     */
    public final Object $it;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                View view = (View) this.$goData;
                CommentInputDialog.SoftKeyboardPopup popup = (CommentInputDialog.SoftKeyboardPopup) this.$it;
                SplitUtils.checkParameterNotNull(popup, "this$0");
                // showAtLocation needs the anchor to be attached to a window. The popup is
                // therefore shown only when the view has a window token, and is silently skipped
                // otherwise.
                if (view.getWindowToken() != null) {
                    popup.showAtLocation(view, 0, 0, 0);
                    return;
                }
                return;
            case 8:
                TextView textView = (TextView) this.$goData;
                List<UserComment> list = (List) this.$it;
                SplitUtils.checkParameterNotNull(textView, "$textView");
                CharSequence text = textView.getText();
                SpannableString spannableString = new SpannableString(text);
                // A null list adds no spans, but the text is still replaced by the unchanged
                // SpannableString copy.
                if (list != null) {
                    // HashSet.add returns false for an id already seen, so only the first comment
                    // per userId is kept. For example, comments from users 5, 7 and 5 yield two
                    // entries, for users 5 and 7.
                    final HashSet seenIds = new HashSet();
                    ArrayList uniqueUsers = new ArrayList();
                    for (Object obj : list) {
                        UserComment userComment = (UserComment) obj;
                        if (seenIds.add(Long.valueOf(userComment.userId))) {
                            uniqueUsers.add(obj);
                        }
                    }
                    // Link every occurrence of each user's content in the text
                    Iterator users = uniqueUsers.iterator();
                    while (users.hasNext()) {
                        UserComment user = (UserComment) users.next();
                        String content = user.content;
                        SplitUtils.checkExpressionValueNotNull(content, "user.content");
                        long userId = user.userId;
                        SplitUtils.checkExpressionValueNotNull(text, "text");
                        // Empty content is skipped because an empty search string matches at index
                        // 0 with a length of 0, so the offset would never advance.
                        if (content.isEmpty()) {
                            continue;
                        }
                        ArrayList positions = new ArrayList();
                        int offset = 0;
                        int index = 0;
                        // Each search starts after the previous match, so matches never overlap
                        // and are case-sensitive. For example, content "ab" in "abxab" matches at
                        // index 0 (offset becomes 2), then at index 1 of "xab", giving positions 0
                        // and 3.
                        while (index != -1) {
                            index = kotlin.text.StringsKt.indexOf(text.subSequence(offset, text.length()).toString(), content, 0, false);
                            if (index != -1) {
                                positions.add(Integer.valueOf(offset + index));
                                offset += content.length() + index;
                            }
                        }
                        Iterator positionIterator = positions.iterator();
                        while (positionIterator.hasNext()) {
                            int intValue = ((Number) positionIterator.next()).intValue();
                            if (intValue != -1) {
                                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                                // edge does not join the link. Each span covers content.length()
                                // characters and carries the user id.
                                spannableString.setSpan(new UserLinkSpan(userId, textView), intValue, content.length() + intValue, 33);
                            }
                        }
                    }
                }
                textView.setText(spannableString);
                return;
            default:
                // No code passes any other kind (see above).
        }
    }

    public MultiRunnable(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.$goData = obj;
        this.$it = obj2;
    }
}
