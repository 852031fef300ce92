/*
 * Feed row from layout qd built from a character header, a text content holder and a
 * quality-comment holder on one item view; the first two are kept in fields and all three join the
 * children list.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.CharacterViewHolder;
import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;
import app.view.holder.TextViewHolder;

public class ComicDualAltHolder extends GroupViewHolder {
    public final CharacterViewHolder headerView;
    public final TextViewHolder contentView;

    public ComicDualAltHolder(ViewGroup parent) {
        super(parent, R.layout.qd);
        headerView = new CharacterViewHolder(itemView);
        children.add(headerView);
        contentView = new TextViewHolder(itemView);
        children.add(contentView);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
