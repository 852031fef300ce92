/*
 * Binds a banner-style feed card. The item's owner supplies avatar and nickname, and a BannerInfo
 * parsed from the item's JSON supplies message, cover, title, time and link. Click targets go into
 * extras, which is the action's params map, under HEAD_VIEW, DETAIL_VIEW and CONTENT_VIEW. The
 * banner language goes into a Bundle set on the action, so the BaseAction sees the data of each
 * card bound.
 */
package app.feed2;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Map;

import app.dialog4.ViewExtensionsKt;
import app.model5.BannerInfo;
import app.model5.ChapterRecord;
import app.model5.RealmMediaItem;
import app.reader.ReaderTextUtils;
import app.topic.message.BaseAction;

import mobi.renvitec.widget.view.NTUserHeaderView;

public class ContentCardHolder extends BaseCardHolder {
    public View container;
    public NTUserHeaderView avatarView;
    public TextView nameView;
    public TextView linkView;
    public TextView messageView;
    public View contentContainer;
    public SimpleDraweeView coverView;
    public TextView titleView;
    public TextView timeView;
    public Map<String, String> extras = new HashMap<String, String>();
    public View actionView;
    public BaseAction context;
    public BannerInfo banner;

    public ContentCardHolder(View itemView, BaseAction context) {
        super(itemView);
        container = itemView.findViewById(R.id.b1t);
        avatarView = itemView.findViewById(R.id.d1s);
        nameView = itemView.findViewById(R.id.d23);
        linkView = itemView.findViewById(R.id.cj1);
        messageView = itemView.findViewById(R.id.ci3);
        contentContainer = itemView.findViewById(R.id.ye);
        coverView = itemView.findViewById(R.id.ym);
        titleView = itemView.findViewById(R.id.z_);
        timeView = itemView.findViewById(R.id.cit);
        TextView extraTextView = itemView.findViewById(R.id.b0x);
        actionView = itemView.findViewById(R.id.cj2);

        this.context = context;
        // Shares the action's params map, so puts and removes made in bind are visible to the
        // action; the map created by the field initializer is dropped.
        extras = context.params;
    }

    @Override
    public void release() {
    }

    @Override
    public void bind(RealmMediaItem item) {
        ChapterRecord body = item.getOwner();
        // A missing owner, unparsable JSON or a null parse result returns early and leaves the
        // views as the previous binding set them.
        if (body == null) {
            return;
        }

        try {
            banner = (BannerInfo) ReaderTextUtils.parseJsonAs(item.i1(), BannerInfo.class);
            if (banner == null) return;
        } catch (Exception e) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("language", banner.language);
        // Replaced on every bind, so the action holds the language of the last card bound.
        context.extras = args;

        if (!TextUtils.isEmpty(body.getImageUrl())) {
            avatarView.setHeaderPath(body.getImageUrl());
            extras.put("HEAD_VIEW", "example://user-page?userId=" + body.getUserId());
        } else {
            avatarView.setHeaderPath("");
            // Removed so that a card without an avatar keeps no link to a previous item's user.
            extras.remove("HEAD_VIEW");
        }

        if (!TextUtils.isEmpty(body.getNickname())) {
            nameView.setText(body.getNickname());
        } else {
            nameView.setText("");
        }

        if (banner != null && TextUtils.isEmpty(banner.text)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(banner.text);
        }

        // cover and title
        final BannerInfo.BannerContent content = banner.content;
        // The cover-and-title block hides only when both title and image URL are empty.
        if (TextUtils.isEmpty(content.title) && TextUtils.isEmpty(content.image_url)) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content.title)) {
            titleView.setText(content.title);
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(content.image_url)) {
            coverView.setImageURI(content.image_url);
        } else {
            coverView.setImageURI((String) null);
        }

        // time
        long timestamp = item.e();
        if(timestamp != 0) {
            // The timestamp is multiplied by 1000 because DateFormat takes milliseconds; 60
            // becomes 60000. Zero hides the time view instead.
            timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", timestamp * 1000));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        extras.put("DETAIL_VIEW", banner.click_url);
        extras.put("CONTENT_VIEW", banner.content.click_url);
        // Link text and action view show only when the banner has a click URL.
        ViewExtensionsKt.setVisible(!TextUtils.isEmpty(banner.click_url), linkView, actionView);
    }
}
