package app.contribution.role;

import androidx.lifecycle.Observer;

import app.banner4.BannerResponse;
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment;

public class CharacterAvatarObserver implements Observer {
    public final CharacterManageFragment fragment;

    public CharacterAvatarObserver(CharacterManageFragment characterManageFragment) {
        this.fragment = characterManageFragment;
    }

    /**
     * Applies whatever the view model's editingRole holds when the change fires. With no
     * selection, applyAvatar receives null for both path and url.
     */
    @Override
    public void onChanged(Object value) {
        String avatar = (String) value;
        CharacterManageFragment characterManageFragment = this.fragment;
        BannerResponse.BannerItem bannerItem = characterManageFragment.dialogViewModel.editingRole;
        characterManageFragment.applyAvatar(bannerItem != null ? bannerItem.avatarPath : null, bannerItem != null ? bannerItem.avatarUrl : null);
    }
}
