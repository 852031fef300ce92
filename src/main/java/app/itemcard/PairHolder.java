/*
 * Composite card holder that pairs a user card with an audio message section, both built over the
 * item view of one layout.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.AudioMessageHolder;
import app.feed2.CompositeViewHolder;
import app.feed2.UserCardHolder;

public class PairHolder extends CompositeViewHolder {
    public PairHolder(ViewGroup parent) {
        super(parent, R.layout.adq);

        UserCardHolder userCard = new UserCardHolder(itemView);
        children.add(userCard);

        AudioMessageHolder audio = new AudioMessageHolder(itemView);
        children.add(audio);

    }

}
