/*
 * Looks up the avatar, nickname, content, count and time views of one comment row from its root
 * view in the constructor, and keeps them in public fields for callers to fill.
 */
package app.comment.ui;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class CommentViewHolder {
    public SimpleDraweeView avatarView;
    public MTypefaceTextView nicknameText;
    public MTypefaceTextView contentText;
    public MTypefaceTextView countText;
    public MTypefaceTextView timeText;

    /**
     * root must be an inflated row holding all five ids, or the matching fields end up null.
     */
    public CommentViewHolder(View root) {
        super();
        this.avatarView = root.findViewById(R.id.bzc);
        this.nicknameText =  root.findViewById(R.id.ci_);
        this.contentText =  root.findViewById(R.id.ci8);
        this.countText =  root.findViewById(R.id.yz);
        this.timeText =  root.findViewById(R.id.yy);
    }
}
