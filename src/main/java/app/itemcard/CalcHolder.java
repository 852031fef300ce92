/*
 * Composite card holder that wraps a single content card and exposes, through ActionProvider, the
 * reward-click action that card uses.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.CompositeViewHolder;
import app.feed2.ContentCardHolder;
import app.topic.message.ActionProvider;
import app.topic.message.BaseAction;
import app.topic.message.RewardClickAction;

public class CalcHolder extends CompositeViewHolder implements ActionProvider {

    public BaseAction presenter;

    public CalcHolder(ViewGroup parent) {
        super(parent, R.layout.ae0);

        // The same action instance goes into presenter and into the card, so getAction returns the
        // exact object the card was built with.
        RewardClickAction action = new RewardClickAction();
        presenter = action;

        ContentCardHolder card = new ContentCardHolder(itemView, action);
        children.add(card);
    }

    @Override
    public BaseAction getAction() {
        return presenter;
    }
}
