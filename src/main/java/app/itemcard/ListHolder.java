/*
 * Composite card holder whose children are a user card, an aspect-ratio image and an icon row.
 * Each is created over the single inflated item view, in that order.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.AspectImageHolder;
import app.feed2.CompositeViewHolder;
import app.feed2.IconViewHolder;
import app.feed2.UserCardHolder;

public class ListHolder extends CompositeViewHolder {

    public ListHolder(ViewGroup parent) {
        super(parent, R.layout.aej);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        AspectImageHolder ig = new AspectImageHolder(itemView);
        children.add(ig);

        IconViewHolder tags = new IconViewHolder(itemView);
        children.add(tags);
    }
}
