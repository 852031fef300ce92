/*
 * Composite card holder that pairs a user card with an image-and-text card over one item view.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.ImageTextHolder;
import app.feed2.UserCardHolder;

public class ModeHolder extends CompositeViewHolder {

    public ModeHolder(ViewGroup parent, int viewType) {
        // View type 5 chooses one layout and any other value the other. The children are the same
        // for both.
        super(parent,
                (viewType == 5) ?
                R.layout.adr :
                R.layout.adv
        );

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        ImageTextHolder card = new ImageTextHolder(itemView);
        children.add(card);
    }
}
