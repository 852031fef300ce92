/*
 * Composite card holder whose children are a user card, an image item card and an icon row. Each
 * is built over the same inflated item view.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.IconViewHolder;
import app.feed2.ImageItemHolder;
import app.feed2.UserCardHolder;

public class StatHolder extends CompositeViewHolder {

    public StatHolder(ViewGroup parent) {
        super(parent, R.layout.aeg);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        ImageItemHolder newsCard = new ImageItemHolder(itemView);
        children.add(newsCard);

        IconViewHolder actions = new IconViewHolder(itemView);
        children.add(actions);
    }
}
