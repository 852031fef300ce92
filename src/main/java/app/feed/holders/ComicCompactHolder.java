/*
 * Compact feed row from layout qa with the same three child holders as the card row, all built on
 * one item view and added to the inherited children list in the same order.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.AudioItemViewHolder;
import app.view.holder.CharacterViewHolder;
import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;

public class ComicCompactHolder extends GroupViewHolder {

    /**
     * Public field; the audio and comment children are held only by the list.
     */
    public final CharacterViewHolder statsView;

    public ComicCompactHolder(ViewGroup parent) {
        super(parent, R.layout.qa);
        statsView = new CharacterViewHolder(itemView);
        children.add(statsView);
        AudioItemViewHolder audioItemViewHolder = new AudioItemViewHolder(itemView);
        children.add(audioItemViewHolder);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
