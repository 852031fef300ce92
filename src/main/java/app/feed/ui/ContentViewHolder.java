/*
 * Holds the views of one feed content row: title, count, tag, cover, badge image, user avatar and
 * red dot. All of them are looked up once, at construction.
 */
package app.feed.ui;

import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.core.ViewUtils;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.DotView;
import mobi.renvitec.widget.view.NTUserHeaderView;

public class ContentViewHolder extends BaseViewHolder {
    public final static int DEFAULT_INDEX = 0;
    /**
     * Starts collapsed; nothing in this class changes it.
     */
    public boolean expanded = false;

    public final ThemeTextView titleView;
    public final ThemeTextView countView;
    public final ThemeTextView tagView;
    public final SimpleDraweeView coverImage;
    public final SimpleDraweeView badgeImage;
    public final NTUserHeaderView avatarView;
    public final DotView redDot;

    public ContentViewHolder(ViewGroup parent) {
        super(ViewUtils.inflateView(parent, R.layout.af3, parent, false));
        titleView = itemView.findViewById(R.id.titleTextView);
        // UnreadBadgeCallback reads this view's tag as the row's CheckInItem. It sets the view's
        // visibility and text from the unread message count.
        countView = itemView.findViewById(R.id.c83);
        tagView = itemView.findViewById(R.id.b4v);
        coverImage = itemView.findViewById(R.id.b4u);
        badgeImage = itemView.findViewById(R.id.buj);
        avatarView = itemView.findViewById(R.id.buk);
        redDot = itemView.findViewById(R.id.a88);
    }
}
