/*
 * Composite card holder that pairs a user card with a treasure-box section, both built over the
 * item view of one layout.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.TreasureBoxHolder;
import app.feed2.UserCardHolder;

public class TagHolder extends CompositeViewHolder {

    public TagHolder(ViewGroup parent) {
        super(parent, R.layout.ady);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        TreasureBoxHolder tags = new TreasureBoxHolder(itemView);
        children.add(tags);
    }
}
