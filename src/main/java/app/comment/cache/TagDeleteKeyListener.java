/*
 * Handles the delete key in the comment box so the selected tag behaves as one unit. When the
 * controller's limit is above zero, the tag cannot be deleted: presses inside it are consumed, and
 * so is a press when the text is exactly the tag. Otherwise, a delete with the cursor inside or at
 * the end of the tag removes the whole tag, clears the controller's selected tag and puts the
 * cursor where the tag began. Returning false lets the default deletion happen.
 */
package app.comment.cache;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.model4.TopicTag;

public final class TagDeleteKeyListener implements View.OnKeyListener {
    public final EditText editText;
    public final TagSuggestController controller;

    public TagDeleteKeyListener(TagSuggestController controller, EditText editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        final EditText editText = this.editText;
        final TagSuggestController controller = this.controller;

        if (((keyCode == KeyEvent.KEYCODE_DEL) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
            // A required tag that makes up the whole text is not deleted
            if (controller.limit > 0) {
                // Any exception, including the one thrown when the text is not wrapped in '#',
                // only skips this check and falls through to the cursor checks below.
                try {
                    final String s = editText.getText().toString();
                    if (!s.startsWith("#") || !s.endsWith("#")) {
                        throw new Exception();
                    }
                    if (controller.selectedTag.formatTag().equals(s)) {
                        return true;
                    }
                } catch (Exception ignored) {

                }
            }

            int selectionStart = editText.getSelectionStart();
            if (!TextUtils.isEmpty(controller.selectedTag.formatTag())) {
                String comment = editText.getText().toString();
                int indexOfLabel = comment.indexOf(controller.selectedTag.formatTag(), 0);
                int labelEnd = indexOfLabel + controller.selectedTag.formatTag().length();
                // Only the first occurrence counts. With text "#a# hi", the tag "#a#" spans 0 to
                // 3, so a cursor at 1 to 3 hits the tag, while a cursor at 0 or 4 deletes
                // normally.
                if (indexOfLabel != -1) {
                    if (controller.limit > 0) {
                        if (selectionStart > indexOfLabel && selectionStart <= labelEnd) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if ((selectionStart == 0) || (selectionStart <= indexOfLabel || selectionStart > labelEnd)) {
                            return false;
                        } else {
                            editText.getText().delete(indexOfLabel, labelEnd);
                            TopicTag topicTag = new TopicTag();
                            controller.selectedTag = topicTag;
                            editText.setSelection(indexOfLabel);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
