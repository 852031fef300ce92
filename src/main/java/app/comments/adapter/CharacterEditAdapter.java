/*
 * Edits a list of character entries shown in CharacterEditView rows. Each full bind renumbers the
 * item's weight from its position through updateWeight, and an item flagged as changed marks the
 * contribution screen as needing exit confirmation. Payload binds refresh only the weight, and
 * removeCharacter keeps removed saved entries in characters with status -1 while always leaving at
 * least one row.
 */
package app.comments.adapter;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.banner4.BannerResponse;
import app.audio.playlist.ClickDispatcher;
import app.dialog4.ViewExtensionsKt;

import mobi.renvitec.module.beldavik.contribution.BeldaVikContributionActivity;
import mobi.renvitec.module.beldavik.views.CharacterEditView;

public class CharacterEditAdapter extends BaseListAdapter2<BannerResponse.BannerItem> {
    /**
     * Removed entries with a positive id, each with status -1.
     */
    public List<BannerResponse.BannerItem> characters = new ArrayList<>();
    /**
     * Hint image resource for new rows; 0 means no hint is set.
     */
    public int hintImage;
    public CharacterEditView.OnCharacterEditListener listener;

    public CharacterEditAdapter() {
        this.hintImage = 0;
    }

    public CharacterEditAdapter(int hintImage) {
        this.hintImage = hintImage;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, BannerResponse.BannerItem bannerItem, int position) {
        updateWeight(bannerItem, position);
        // This includes items whose weight updateWeight has just changed.
        if (bannerItem.changed) {
            JSON.toJSONString(bannerItem);
            BeldaVikContributionActivity.markExitConfirmRequired(baseViewHolder.getContext2());
        }
        CharacterEditView characterEditView = (CharacterEditView) baseViewHolder.findCachedView(R.id.s1);
        // The delete button is hidden only when this is the single row at position 0 and its item
        // is not usable.
        if (position != 0 || getItemCount() > 1 || bannerItem.isUsable()) {
            characterEditView.deleteView.setVisibility(0);
        } else {
            characterEditView.deleteView.setVisibility(8);
        }
        characterEditView.characterItem = bannerItem;
        characterEditView.nameEditText.setText(bannerItem.name);
        characterEditView.weightTextView.setText(String.valueOf(bannerItem.weight));
        characterEditView.avatarView.setImageURI(bannerItem.avatarUrl);
        // The extra action is offered only for items with a nonzero id.
        if (bannerItem.id != 0) {
            characterEditView.extraView.setVisibility(0);
            ViewExtensionsKt.setDebouncedClickListener(characterEditView.extraView, new ClickDispatcher(bannerItem, 8));
        } else {
            characterEditView.extraView.setVisibility(8);
        }
        // The delete listener finds the item's current index when clicked, so shifted positions do
        // not matter.
        characterEditView.setDeleteListener(v -> removeCharacter(bannerItem));
        characterEditView.setOnCharacterEditListener(this.listener);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List list) {
        // Empty payloads mean a full bind; any payload renumbers and shows only the weight.
        if (list.isEmpty()) {
            onBindViewHolder(baseViewHolder, position);
            return;
        }
        BannerResponse.BannerItem bannerItem = this.items.get(position);
        updateWeight(bannerItem, position);
        ((CharacterEditView) baseViewHolder.findCachedView(R.id.s1)).setWeight(bannerItem);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.qf, viewGroup, false));
        int hint = this.hintImage;
        if (hint != 0) {
            ((CharacterEditView) baseViewHolder.findCachedView(R.id.s1)).setHintImage(hint);
        }
        return baseViewHolder;
    }

    public final void removeCharacter(BannerResponse.BannerItem bannerItem) {
        // indexOf gives the item's current position, so no stale bind-time position is used here.
        removeItem(this.items.indexOf(bannerItem));
        // Saved characters are kept so their deletion can be submitted later.
        if (bannerItem.id > 0) {
            bannerItem.status = -1;
            this.characters.add(bannerItem);
        }
        // Removing the last row adds an empty item of the same type with display 1, so this
        // removal never leaves the list empty.
        if (getItemCount() == 0) {
            BannerResponse.BannerItem emptyItem = new BannerResponse.BannerItem();
            emptyItem.type = bannerItem.type;
            emptyItem.display = 1;
            addItem(emptyItem);
        }
        // A full refresh rebinds every row, so bindItem recomputes all weights from their new
        // positions.
        notifyDataSetChanged();
    }

    /**
     * Weight follows position: type 1 starts at 1 and type 2 at 2, so a type 2 item at position 3
     * gets 5, while other types keep their weight. The item is flagged changed only when the value
     * differs.
     */
    public void updateWeight(BannerResponse.BannerItem bannerItem, int position) {
        int newWeight;
        int oldWeight = bannerItem.weight;
        int type = bannerItem.type;
        if (type == 1) {
            newWeight = position + 1;
        } else if (type == 2) {
            newWeight = position + 2;
        } else {
            newWeight = oldWeight;
        }
        if (oldWeight != newWeight) {
            bannerItem.weight = newWeight;
            bannerItem.changed = true;
        }
    }
}
