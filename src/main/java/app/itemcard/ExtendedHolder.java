/*
 * Composite card holder that stacks a user card, an image-and-text card and an icon row, all built
 * over one item view.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.IconViewHolder;
import app.feed2.ImageTextHolder;
import app.feed2.UserCardHolder;

public class ExtendedHolder extends CompositeViewHolder {

    /**
     * View type 5 selects one layout and any other value the other. The three children are created
     * identically for both layouts.
     */
    public ExtendedHolder(ViewGroup parent, int viewType) {
        super(parent,
                (viewType == 5) ? R.layout.aee : R.layout.aei
                 );

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        ImageTextHolder collection = new ImageTextHolder(itemView);
        children.add(collection);

        IconViewHolder actions = new IconViewHolder(itemView);
        children.add(actions);

    }
}
