/*
 * Composite card holder that pairs a user card with a text message section over one item view.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.TextMessageViewHolder;
import app.feed2.UserCardHolder;

public class SwitchHolder extends CompositeViewHolder {

    public SwitchHolder(ViewGroup parent) {
        super(parent, R.layout.adx);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        // The text child is built with an extra true argument, unlike the text child in
        // NoteHolder.
        TextMessageViewHolder card = new TextMessageViewHolder(itemView, true);
        children.add(card);
    }
}
