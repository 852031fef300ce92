/*
 * Takes over the Enter key on an EditText and inserts the newlines itself. On each Enter key-down,
 * handleEnterKey first gets the episode editor from the EditCallback, when one is set. It then
 * starts a check of the editor's non-empty content at its cursor. Next, while the
 * "editAddExtraLines" preference (read with true as its default) is on, it inserts one or two
 * newlines at the cursor, depending on LineInsertType, and consumes the key.
 */
package app.ui.text;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.diagnostics2.DebugLog;

import app.content3.ArticleDataProcessor;
import app.contribution3.EditViewModel;
import app.contribution3.LogMessageSupplier;
import app.contribution3.WordCountResultCallback;
import app.util2.PrefsUtil;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public class EnterKeyLineHelper {
    public EditText editText;

    public EditCallback listener;

    public EnterKeyLineHelper(EditText editText) {
        this.editText = editText;

        editText.setOnKeyListener(new EnterKeyListener());
    }

    public boolean handleEnterKey(LineInsertType lineInsertType) {
        if (listener != null) {
            // The listener hands over the episode editor whose word count the Enter key refreshes.
            ContributionEpisodeEditActivity activity = listener.getActivity();
            // Setting the flag just before testing it means the block below runs on every call
            // that has a listener, and it always leaves isTextLoaded false.
            activity.isTextLoaded = true;
            int mCurrentPosition = activity.contentEditText.getSelectionEnd();
            if (activity.isTextLoaded) {
                activity.isTextLoaded = false;
                Editable editable = activity.contentEditText.getText();
                if (!TextUtils.isEmpty(editable)) {
                    EditViewModel viewModel = activity.viewModel;
                    DebugLog.d("EditViewModel", new LogMessageSupplier(editable, 0));
                    // With draftId 0 the count runs through launchWithContext. Otherwise the
                    // markdown processor checks the text directly.
                    if (viewModel.draftId == 0) {
                        viewModel.launchWithContext(new WordCountResultCallback(viewModel, editable, mCurrentPosition));
                    } else {
                        viewModel.markdownProcessor.checkArticle(editable, mCurrentPosition, ArticleDataProcessor.ArticleType.NOVEL);
                    }
                }
            }
        }
        if (PrefsUtil.getBoolean2("editAddExtraLines", true)) {
            int selection = editText.getSelectionStart();
            // With no cursor nothing is inserted, yet true is still returned and the key stays
            // consumed.
            if (selection >= 0) {
                String addText;
                switch (lineInsertType) {
                    case CONTENT_EXTRA_LINES_CHAR_INSERT:
                        addText = "\n";
                        break;
                    case KEY_BOARD_EVENT:
                    default:
                        addText = "\n\n";
                        break;
                }
                // The cursor then moves by getExtraLineCount, which equals the number of newlines
                // inserted. A cursor at 7 with KEY_BOARD_EVENT gets "\n\n" and ends at 9.
                Editable editable = editText.getEditableText().insert(selection, addText);
                editText.setText(editable);
                editText.setSelection(selection + lineInsertType.getExtraLineCount());
            }
            return true;
        }
        // Returning false lets the default Enter handling run.
        return false;
    }

    public enum LineInsertType {
        KEY_BOARD_EVENT(2),
        CONTENT_EXTRA_LINES_CHAR_INSERT(1);

        /**
         * Matches the number of newlines handleEnterKey inserts for this type.
         */
        private final int extraAutoAddLineCount;

        LineInsertType(int extraAutoAddLineCount) {
            this.extraAutoAddLineCount = extraAutoAddLineCount;
        }

        public int getExtraLineCount() {
            return extraAutoAddLineCount;
        }
    }

    public class EnterKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Only the Enter key-down is handled; other keys and the key-up return false.
            return i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN && handleEnterKey(LineInsertType.KEY_BOARD_EVENT);
        }
    }

    public interface EditCallback {
        ContributionEpisodeEditActivity getActivity();
    }
}
