/*
 * Composite card holder whose children are a user card, a text message section and an icon row.
 * Each is built over the same inflated item view.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.IconViewHolder;
import app.feed2.TextMessageViewHolder;
import app.feed2.UserCardHolder;

public class NoteHolder extends CompositeViewHolder {

    public NoteHolder(ViewGroup parent) {
        super(parent, R.layout.aek);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        TextMessageViewHolder tags = new TextMessageViewHolder(itemView);
        children.add(tags);

        IconViewHolder actions = new IconViewHolder(itemView);
        children.add(actions);
    }
}
