/*
 * Composite card holder whose children are a user card, an audio message section and an icon row.
 * Each is built over the same inflated item view.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.AudioMessageHolder;
import app.feed2.CompositeViewHolder;
import app.feed2.IconViewHolder;
import app.feed2.UserCardHolder;

public class ThreeRowHolder extends CompositeViewHolder {

    public ThreeRowHolder(ViewGroup parent) {
        super(parent, R.layout.aed);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        AudioMessageHolder message = new AudioMessageHolder(itemView);
        children.add(message);

        IconViewHolder actions = new IconViewHolder(itemView);
        children.add(actions);
    }
}
