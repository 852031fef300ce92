/*
 * Composite card holder that wraps a single message card and exposes, through ActionProvider, the
 * like-click action that card uses.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.MessageCardHolder;
import app.topic.message.ActionProvider;
import app.topic.message.BaseAction;
import app.topic.message.LikeClickAction;

public class GraphHolder extends CompositeViewHolder implements ActionProvider {

    public BaseAction presenter;

    public GraphHolder(ViewGroup parent) {
        super(parent, R.layout.ae2);

        // The same action instance goes into presenter and into the card, so getAction returns the
        // exact object the card was built with.
        LikeClickAction action = new LikeClickAction();
        presenter = action;

        MessageCardHolder card = new MessageCardHolder(itemView, action);
        children.add(card);
    }

    @Override
    public BaseAction getAction() {
        return presenter;
    }
}
