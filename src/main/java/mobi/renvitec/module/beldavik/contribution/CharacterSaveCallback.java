/*
 * Handles the server reply to a character save. It always closes the loading dialog. On success it
 * updates CharacterCache and tells the fragment's listener which characters remain and which were
 * deleted. An empty reply, or one that does not pass ApiRequests.isSuccess, shows a failure toast.
 */
package mobi.renvitec.module.beldavik.contribution;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.callback.ActionCallback;
import contribution.CharacterCache;
import app.dialog2.LoadingDialog;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

public class CharacterSaveCallback extends ApiRequests.ResponseHandler {

    public final CharacterManageFragment fragment;

    public final LoadingDialog loadingDialog;

    public final List addedCharacters;

    public final List characters;

    public final CharacterManageFragment.CharacterEventListener characterEventListener;

    public final List deletedCharacters;

    public CharacterSaveCallback(CharacterManageFragment characterManageFragment, LoadingDialog loadingDialog, List addedCharacters, List characters, CharacterManageFragment.CharacterEventListener characterEventListener, List deletedCharacters) {
        this.fragment = characterManageFragment;
        this.loadingDialog = loadingDialog;
        this.addedCharacters = addedCharacters;
        this.characters = characters;
        this.characterEventListener = characterEventListener;
        this.deletedCharacters = deletedCharacters;
    }

    @Override
    public void onEmpty(int code, Map map) {
        // Used for an empty reply and also reused by onSuccess when the reply reports failure.
        this.loadingDialog.dismiss();
        ToastCompat.makeText(this.fragment.getContext(), R.string.b46, 0).show();
    }

    @Override
    public void onSuccess(Object result, int code, Map map) {
        JSONObject jSONObject = (JSONObject) result;
        this.loadingDialog.dismiss();
        if (ApiRequests.isSuccess(jSONObject)) {
            // Characters added in this save make the next read of CharacterCache refresh; this
            // flag is the only cache change in that case. When nothing was added, the current list
            // is stored directly.
            if (this.addedCharacters.size() > 0) {
                CharacterCache.forceRefresh = true;
            } else {
                CharacterCache.setCharacters(this.characters);
            }
            CharacterManageFragment.CharacterEventListener characterEventListener = this.characterEventListener;
            if (characterEventListener != null) {
                ((ActionCallback) characterEventListener).finishWithDeletedCharacters(this.characters, this.deletedCharacters);
            }
        } else {
            // Sends a failed reply down the same dismiss-and-toast path as an empty one.
            onEmpty(0, null);
        }
    }
}
