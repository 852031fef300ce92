/*
 * Image feed row from layout q6 with stats, small-image and quality-comment children, the same set
 * as the cover row but with a different layout; all three join the inherited children list.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.CharacterViewHolder;
import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;

public class ComicImageHolder extends GroupViewHolder {

    public final CharacterViewHolder statsView;

    public ComicImageHolder(ViewGroup parent) {
        super(parent, R.layout.q6);
        statsView = new CharacterViewHolder(itemView);
        children.add(statsView);
        FeedImageSmallHolder imageViewHolder = new FeedImageSmallHolder(itemView);
        children.add(imageViewHolder);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
