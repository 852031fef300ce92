/*
 * Supplies the saved-state bundle for a RoleManageViewModel. When the registry asks, saveState
 * writes the owner's roles as a fastjson string and its selected character as a Serializable.
 * Restoring code must read them back under the same two keys.
 */
package app.novel.state;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import androidx.savedstate.SavedStateRegistry;
import app.splitinstall.SplitUtils;

public final class CharacterStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final RoleManageViewModel owner;

    @Override
    public final Bundle saveState() {
        RoleManageViewModel this$0 = owner;
        SplitUtils.checkParameterNotNull(this$0, "this$0");
        Bundle bundle = new Bundle();
        bundle.putString("KEY_NOVEL_CHARACTER_MODELS_STRING", JSON.toJSONString(this$0.roles));
        bundle.putSerializable("KEY_EDIT_NOVEL_CHARACTER", this$0.selectedCharacter);
        return bundle;
    }

    public CharacterStateSaver(RoleManageViewModel owner) {
        this.owner = owner;
    }
}
