/*
 * Binds the owner of a feed item to an avatar with frame, a nickname and an optional tag row. For
 * the current user's item the avatar, frame and name come from UserManager. Other owners show
 * their record as it is, with a user sync started when the nickname is missing. An item with no
 * owner that is not the current user's shows a fallback name.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.FlowLayout;
import mobi.renvitec.widget.view.NTUserHeaderView;

import app.core2.UserManager;
import app.feed.sync.UserSyncManager;
import app.model5.ChapterRecord;
import app.model5.RealmMediaItem;

public class UserCardHolder extends BaseCardHolder {

    public NTUserHeaderView headerView;
    public TextView nameView;
    public FlowLayout tagLayout;

    public UserCardHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public UserCardHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        bindViews(this.itemView);
    }

    public final void bindViews(View itemView) {
        headerView = itemView.findViewById(R.id.d1s);
        nameView = itemView.findViewById(R.id.d23);
        tagLayout = itemView.findViewById(R.id.d25);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(RealmMediaItem post) {
        ChapterRecord body = post.getOwner();
        if(body == null) {
            // An empty record replaces a missing owner so the current-user branch still has an
            // object to fill.
            body = new ChapterRecord();
        }

        ChapterRecord finalBody = body;
        // Shows the (possibly updated) owner's avatar, frame and nickname on the card.
        Runnable bindRun = () -> {
            headerView.setHeaderAndBox(finalBody.getImageUrl(), finalBody.getAvatarBoxUrl());
            if (nameView != null) {
                nameView.setText(finalBody.getNickname());
            }
        };
        if(post.y0() == UserManager.getUserId()) {
            finalBody.setAvatarUrl(UserManager.getUserHeader());
            finalBody.setAvatarBoxUrl(UserManager.getUserHeaderBox());
            finalBody.setNickname(UserManager.getUserName());
            headerView.setTag(post.y0());
            bindRun.run();
        } else if(post.getOwner() != null) {
            if(post.getOwner().getNickname() == null) {
                // The sync is not awaited; bindRun runs at once with the nickname still null.
                UserSyncManager.getInstance().syncUser(post.getOwner().getUserId(), null);
            }
            bindRun.run();
        } else {
            // Neither the current user nor a known owner: tags and avatar are cleared and the
            // fallback name string is shown.
            headerView.setTag(null);
            if(nameView != null) {
                nameView.setTag(null);
                nameView.setText(getContext().getString(R.string.ars));
            }
            headerView.setHeaderAndBox(null, null);
        }

        if(tagLayout != null) {
            if (post.cached) {
                tagLayout.setVisibility(View.VISIBLE);

                // inflate card first time
                if(tagLayout.getTag() == null) {
                    tagLayout.removeAllViews();
                    LayoutInflater.from(getContext()).inflate(R.layout.aep, tagLayout, true);
                    tagLayout.setTag(1);
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }
}
