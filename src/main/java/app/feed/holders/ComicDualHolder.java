/*
 * Same header, text and quality-comment children as the alternate dual row, but inflated from
 * layout q8; header and content stay reachable through public fields.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.CharacterViewHolder;
import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;
import app.view.holder.TextViewHolder;

public class ComicDualHolder extends GroupViewHolder {
    public final CharacterViewHolder headerView;
    public final TextViewHolder contentView;

    public ComicDualHolder(ViewGroup parent) {
        super(parent, R.layout.q8);
        headerView = new CharacterViewHolder(itemView);
        children.add(headerView);
        contentView = new TextViewHolder(itemView);
        children.add(contentView);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
