/*
 * Composite card holder built on one inflated layout. Its children are a user card, a treasure-box
 * section and an icon row, and each is created over the same item view so it finds its own views
 * there.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.IconViewHolder;
import app.feed2.TreasureBoxHolder;
import app.feed2.UserCardHolder;

public class ChipHolder extends CompositeViewHolder {

    public ChipHolder(ViewGroup parent) {
        super(parent, R.layout.ael);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        TreasureBoxHolder tags = new TreasureBoxHolder(itemView);
        children.add(tags);

        IconViewHolder actions = new IconViewHolder(itemView);
        children.add(actions);
    }
}
