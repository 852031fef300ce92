/*
 * Binds a chat message row to its speaker's name and avatar. The character comes from
 * CharacterCache, with a fallback to the characterMap of a BeldaVikReadViewModel when the cache
 * has no entry or only the noneCharacter marker; the character's type can replace its name with a
 * fixed string. The avatar loads through Fresco from a local file path or the character's URL, and
 * a tap on the avatar goes to a FeedClickHandler.
 */
package app.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.banner4.BannerResponse;
import app.comic.model.ChatMessage;
import app.dialog4.ViewExtensionsKt;
import app.editor.FeedClickHandler;
import app.ui.content.BeldaVikReadViewModel;
import app.util2.ImageLoader;

import contribution.CharacterCache;

public class CharacterViewHolder extends BaseViewHolder {
    public TextView nameView;
    public SimpleDraweeView avatarView;
    /**
     * Fetched the first time bind needs it and kept for later binds; it stays null if getViewModel
     * returns none.
     */
    public BeldaVikReadViewModel characterManager;
    public Listener listener;

    public CharacterViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
        avatarView = itemView.findViewById(R.id.a6o);
        nameView = itemView.findViewById(R.id.a6q);
    }

    public CharacterViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.a6o);
        nameView = itemView.findViewById(R.id.a6q);
    }

    @Override
    public void bind(ChatMessage message) {
        // Default name, used when no character is found.
        String name = getContext().getString(R.string.ars);
        String headerImageUrl = null;
        BannerResponse.BannerItem character =
                CharacterCache.findCharacter(message.characterId);
        if (character == null || character == CharacterCache.noneCharacter) {
            if (characterManager == null) {
                characterManager = getViewModel(BeldaVikReadViewModel.class);
            }
            if (characterManager != null) {
                // If the map has no entry, the cache result is kept, which may be the
                // noneCharacter marker; its own name and avatar then apply.
                BannerResponse.BannerItem target = characterManager.characterMap.get(message.characterId);
                if (target != null) {
                    character = target;
                }
            }
        }

        if (character != null) {
            name = character.name;
            headerImageUrl = character.avatarUrl;
            // For types -1 and 3 only the name is replaced; the avatar URL is still the
            // character's.
            if (character.type == -1) {
                name = getContext().getString(R.string.ars);
            } else if (character.type == 3) {
                name = getContext().getString(R.string.fb);
            }
        }

        if (character != null && !TextUtils.isEmpty(character.avatarPath) && character.avatarPath.startsWith("file://")) {
            AbstractDraweeController newController = Fresco.newDraweeControllerBuilder()
                    .setUri(ImageLoader.parseUri(character.avatarPath))
                    .setOldController(avatarView.getController())
                    .build();
            avatarView.setController(newController);
        } else {
            AbstractDraweeController newController = Fresco.newDraweeControllerBuilder()
                    .setUri(headerImageUrl)
                    .setOldController(avatarView.getController())
                    .build();
            avatarView.setController(newController);
        }

        nameView.setText(name);

        // Set again on each bind so the click carries this row's message and its character, which
        // may be null.
        ViewExtensionsKt.setDebouncedClickListener(this.avatarView, new FeedClickHandler(this, character, message, 2));
    }

    @Override
    public void recycle() {

    }

    public interface Listener {
    }
}
