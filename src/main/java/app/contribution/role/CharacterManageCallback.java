/*
 * Receives the character list request for CharacterManageFragment. An empty response hides the
 * loading view and reveals the content view; a successful one hands the list to showCharacters.
 */
package app.contribution.role;

import java.util.List;
import java.util.Map;

import app.util2.ApiRequests;
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment;

public class CharacterManageCallback extends ApiRequests.ResponseHandler {
    public final CharacterManageFragment fragment;

    public CharacterManageCallback(CharacterManageFragment characterManageFragment) {
        this.fragment = characterManageFragment;
    }

    @Override
    public void onEmpty(int code, Map map) {
        CharacterManageFragment characterManageFragment = this.fragment;
        // 8 is View.GONE and 0 is View.VISIBLE.
        characterManageFragment.loadingView.setVisibility(8);
        characterManageFragment.contentView.setVisibility(0);
    }

    @Override
    public void onSuccess(Object result, int code, Map map) {
        List list = (List) result;
        // The result is cast to List without a check; any visibility change on success is left to
        // showCharacters.
        this.fragment.showCharacters(list);
    }
}
