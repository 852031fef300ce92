/*
 * Composite card holder that pairs a user card with an aspect-ratio image, both built over the
 * item view of one layout.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.AspectImageHolder;
import app.feed2.CompositeViewHolder;
import app.feed2.UserCardHolder;

public class WideHolder extends CompositeViewHolder {

    public WideHolder(ViewGroup parent) {
        super(parent, R.layout.adw);


        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        AspectImageHolder ig = new AspectImageHolder(itemView);
        children.add(ig);
    }
}
