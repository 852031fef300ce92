/*
 * Footer row from layout pv that carries a text holder and a quality-comment holder on one item
 * view; only the text holder is kept in a field.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.GroupViewHolder;
import app.view.holder.QualityCommentViewHolder;
import app.view.holder.TextViewHolder;

public class ComicFooterHolder extends GroupViewHolder {

    public final TextViewHolder footerView;

    public ComicFooterHolder(ViewGroup parent) {
        super(parent, R.layout.pv);
        footerView = new TextViewHolder(itemView);
        children.add(footerView);
        QualityCommentViewHolder qualityCommentViewHolder = new QualityCommentViewHolder(itemView);
        children.add(qualityCommentViewHolder);
    }
}
