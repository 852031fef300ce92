/*
 * Composite card holder that pairs a user card with an image item card, both built over the item
 * view of one layout.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.ImageItemHolder;
import app.feed2.UserCardHolder;

public class LinkHolder extends CompositeViewHolder {

    public LinkHolder(ViewGroup parent) {
        super(parent, R.layout.adt);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        ImageItemHolder newsCard = new ImageItemHolder(itemView);
        children.add(newsCard);
    }
}
