/*
 * Feed card inflated from layout q5 that attaches a stats holder, an audio-item holder and a
 * quality-comment holder to the same item view, and registers each in the inherited children list.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.AudioItemViewHolder;
import app.view.holder.CharacterViewHolder;
import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;

public class ComicCardHolder extends GroupViewHolder {
    /**
     * The only child kept in a field; the other two are held only by the children list.
     */
    public final CharacterViewHolder statsView;

    public ComicCardHolder(ViewGroup parent) {
        super(parent, R.layout.q5);
        statsView = new CharacterViewHolder(itemView);
        children.add(statsView);
        AudioItemViewHolder audioItemViewHolder = new AudioItemViewHolder(itemView);
        children.add(audioItemViewHolder);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
