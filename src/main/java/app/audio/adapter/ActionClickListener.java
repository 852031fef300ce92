/*
 * Handles three kinds of click in one listener: the action code picks the branch, and each branch
 * casts the three untyped payload slots to its own types. Action 0 backs the delete entry of an
 * audio-record popup: it closes the popup, deletes the cached record and drops its row from the
 * adapter. Action 1 colours a reader text view, sends the current text selection to the popup's
 * loader and refreshes the popup. Any other code flips a preference item's selected flag and
 * reports it to a listener.
 */
package app.audio.adapter;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Objects;

import app.paging2.BaseListAdapter3;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import app.reader.bubble.ReaderBubblePopup;
import app.dialog4.Loader;
import app.dialog4.SelectionState;
import app.dialog4.TextSelectionHelper;
import app.splitinstall.SplitUtils;
import app.model.profile.ItemListResponse;
import ui.picker.PreferenceAdapter;
import app.util2.StringUtils2;
import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Payloads are stored in argument order and only cast in onClick, so the caller must pass
     * objects whose types match the chosen action's casts.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        switch (this.action) {
            case 0:
                BaseListAdapter3 audioListAdapter = (AudioListAdapter) this.first;
                PopupWindow popupWindow = (PopupWindow) this.second;
                AudioRecordModel audioRecordModel = (AudioRecordModel) this.third;
                Objects.requireNonNull(audioListAdapter);
                // The popup is dismissed first, so it closes even if the deletion or row removal
                // that follows fails.
                popupWindow.dismiss();
                AudioCacheManager.getInstance().deleteRecord(audioRecordModel.taskId);
                // The row index is looked up by equality at click time rather than when the popup
                // opened, so it follows the record if rows shifted in between.
                audioListAdapter.removeItem(audioListAdapter.getItems().indexOf(audioRecordModel));
                return;
            case 1:
                TextView textView = (TextView) this.first;
                ReaderBubblePopup readerBubblePopup = (ReaderBubblePopup) this.second;
                TextSelectionHelper helper = (TextSelectionHelper) this.third;
                SplitUtils.checkParameterNotNull(readerBubblePopup, "this$0");
                SplitUtils.checkParameterNotNull(helper, "$mHelper");
                textView.setBackgroundColor(readerBubblePopup.fictionReaderConfig.color);
                SelectionState selectionState = helper.selection;
                // With no selection nothing is sent, but the popup is still refreshed below.
                if (selectionState != null) {
                    String str = selectionState.selectedText;
                    SplitUtils.requireNonNullNamed(str, "mHelper.getmSelectionInfo().mSelectionContent");
                    if (!StringUtils2.isEmpty(str)) {
                        str = helper.selection.selectedText;
                        StringBuilder stringBuilder = new StringBuilder();
                        SplitUtils.requireNonNullNamed(str, "text");
                        // A trailing "1" is dropped before the text is passed on
                        if (StringsKt.endsWith(str, "1", false) && str.length() >= 2) {
                            stringBuilder.append(str.subSequence(0, str.length() - 1));
                            Loader loader = readerBubblePopup.callback;
                            if (loader != null) {
                                // Both send paths use request code 1 and -1 as the last argument;
                                // a null callback silently skips the send.
                                loader.request(1, stringBuilder.toString(), -1);
                            }
                        } else if (!StringsKt.endsWith(str, "1", false)) {
                            stringBuilder.append(str);
                            Loader loader2 = readerBubblePopup.callback;
                            if (loader2 != null) {
                                loader2.request(1, stringBuilder.toString(), -1);
                            }
                        }
                    }
                }
                // Runs on every selection outcome, including an empty or missing selection.
                readerBubblePopup.refresh();
                return;
            default:
                PreferenceAdapter.PreferenceViewHolder preferenceViewHolder = (PreferenceAdapter.PreferenceViewHolder) this.first;
                ItemListResponse.ListItem listItem = (ItemListResponse.ListItem) this.second;
                PreferenceAdapter.PreferenceSelectListener preferenceSelectListener = (PreferenceAdapter.PreferenceSelectListener) this.third;
                int i = PreferenceAdapter.PreferenceViewHolder.FLAG_NONE;
                SplitUtils.checkParameterNotNull(preferenceViewHolder, "this$0");
                SplitUtils.checkParameterNotNull(listItem, "$model");
                SplitUtils.checkParameterNotNull(preferenceSelectListener, "$listener");
                // Inverts the current flag, so the listener receives the item already in its new
                // state.
                if (listItem.isSelected) {
                    z = false;
                } else {
                    z = true;
                }
                listItem.isSelected = z;
                preferenceSelectListener.onItemSelected(listItem);
                return;
        }
    }
}
