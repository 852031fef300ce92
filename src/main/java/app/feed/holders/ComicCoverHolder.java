/*
 * Cover feed row from layout qb that pairs a stats holder with a small-image holder and a
 * quality-comment holder on one item view; FeedImageSmallHolder's sizer sets the image size.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.CharacterViewHolder;
import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;

public class ComicCoverHolder extends GroupViewHolder {

    public final CharacterViewHolder statsView;

    public ComicCoverHolder(ViewGroup parent) {
        super(parent, R.layout.qb);
        statsView = new CharacterViewHolder(itemView);
        children.add(statsView);
        FeedImageSmallHolder imageViewHolder = new FeedImageSmallHolder(itemView);
        children.add(imageViewHolder);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
