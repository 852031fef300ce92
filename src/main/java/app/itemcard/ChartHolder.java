/*
 * Composite card holder that wraps a single comment card and exposes, through ActionProvider, the
 * comment-click action that card uses.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.CommentCardHolder;
import app.topic.message.ActionProvider;
import app.topic.message.BaseAction;
import app.topic.message.CommentClickAction;

public class ChartHolder extends CompositeViewHolder implements ActionProvider {

    public BaseAction presenter;

    public ChartHolder(ViewGroup parent) {
        super(parent, R.layout.ae2);

        // The same action instance goes into presenter and into the card, so getAction returns the
        // exact object the card was built with.
        CommentClickAction action = new CommentClickAction();
        presenter = action;

        CommentCardHolder card = new CommentCardHolder(itemView, action);
        children.add(card);
    }

    @Override
    public BaseAction getAction() {
        return presenter;
    }
}
