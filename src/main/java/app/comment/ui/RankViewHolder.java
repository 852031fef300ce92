/*
 * Holds the views of one fan-ranking row: the constructor looks them up and wires clickListener,
 * and bind copies a FansInfo's rank, support count and, when present, the user's avatar and
 * nickname into them.
 */
package app.comment.ui;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.social2.FansListResponse;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class RankViewHolder {
    public MTypefaceTextView rankText;
    public SimpleDraweeView avatarView;
    public MTypefaceTextView nicknameText;
    public MTypefaceTextView supportText;

    /**
     * The listener is attached only to the cot view and is not stored on this holder.
     */
    public RankViewHolder(View view, View.OnClickListener clickListener) {
        this.rankText = (MTypefaceTextView) view.findViewById(R.id.cn4);
        this.avatarView = (SimpleDraweeView) view.findViewById(R.id.aui);
        this.nicknameText = (MTypefaceTextView) view.findViewById(R.id.cln);
        this.supportText = (MTypefaceTextView) view.findViewById(R.id.cjq);
        ((MTypefaceTextView) view.findViewById(R.id.cot)).setOnClickListener(clickListener);
    }

    public void bind(FansListResponse.FansInfo fansInfo) {
        this.rankText.setText(fansInfo.rank);
        FansListResponse.FanUser fanUser = fansInfo.user;
        // With no user, the avatar and nickname keep whatever an earlier bind set.
        if (fanUser != null) {
            this.avatarView.setImageURI(fanUser.imageUrl);
            this.nicknameText.setText(fanUser.nickname);
        }
        this.supportText.setText(fansInfo.supportCount);
    }
}
