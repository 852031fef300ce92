/*
 * Builds a composite list from two sections in order: the role items, then an add-button section.
 * When the given list is null or empty, the role section starts with one generated role instead,
 * so it always holds at least one role.
 */
package app.comments.adapter;

import java.util.List;

import app.banner4.BannerResponse;
import app.buffer.CollectionUtils2;
import app.feed2.ClickDispatcher;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;

import mobi.renvitec.module.beldavik.views.CharacterEditView;

/**
 * 角色编辑Adapter
 */
public class RoleEditAdapter extends CompositeAdapter<BaseViewHolder> {

    public final CharacterEditAdapter roleSection;
    public CharacterEditView.OnCharacterEditListener characterEditor;

    public RoleEditAdapter(List<BannerResponse.BannerItem> roles) {
        roleSection = new CharacterEditAdapter();
        if (CollectionUtils2.isNotEmpty(roles)) {
            roleSection.setItems(roles);
        } else {
            BannerResponse.BannerItem defaultRole = createDefaultRole();
            // Weight 2 is set only on this fallback role; roles passed in keep their own weight.
            defaultRole.weight = 2;
            roleSection.addItem(defaultRole);
        }

        addAdapter(roleSection);
        addAdapter(new AddButtonAdapter(new ClickDispatcher(this, 4)));
    }

    public final BannerResponse.BannerItem createDefaultRole() {
        final BannerResponse.BannerItem newRole = new BannerResponse.BannerItem();
        // The id is the low 32 bits of the current time in milliseconds.
        newRole.roleId = (int) System.currentTimeMillis();
        newRole.type = 2;
        newRole.display = 1;
        return newRole;
    }

}
