/*
 * Snapshots a BeldaVikEditViewModel for the saved-state registry. saveState copies the edit index,
 * two strings, the role list as fastjson text and four Serializable fields into a new Bundle under
 * fixed keys.
 */
package app.novel.state;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import androidx.savedstate.SavedStateRegistry;
import app.splitinstall.SplitUtils;

public final class DraftStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final BeldaVikEditViewModel owner;

    @Override
    public final Bundle saveState() {
        BeldaVikEditViewModel this$0 = owner;
        SplitUtils.checkParameterNotNull(this$0, "this$0");
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BACKUP_DRAFT_ID", this$0.editIndex);
        bundle.putString("KEY_DIALOG_NOVEL_TITLE", this$0.pageTitle);
        // The list is stored as JSON text, not as a Serializable, so restoring code has to parse
        // the string back into the list type.
        bundle.putString("KEY_DIALOG_NOVEL_CONTENT_ITEMS_STRING", JSON.toJSONString(this$0.roleList));
        bundle.putSerializable("KEY_SELECTED_NOVEL_CHARACTER", this$0.character);
        bundle.putString("KEY_DIALOG_NOVEL_AUTHOR_WORDS", this$0.editTitle);
        bundle.putSerializable("KEY_CONTRIBUTION_WORK", this$0.editCallback);
        bundle.putSerializable("KEY_CONTRIBUTION_INFO", this$0.editRequest);
        bundle.putSerializable("KEY_AUTHOR_INFO", this$0.editResult);
        return bundle;
    }

    public DraftStateSaver(BeldaVikEditViewModel owner) {
        this.owner = owner;
    }
}
