/*
 * Shows a follower list page by page, with EndlessListAdapter fetching and parsing each page as
 * FollowUserResponse. Each row binds the avatar, the nickname coloured by VIP level, and a follow
 * button that carries the user's conversation id, nickname and image URL plus a three-state
 * status. The button is hidden on the row for the signed-in user, and tapping an avatar opens that
 * user's profile.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Map;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import mobi.renvitec.module.usercenter.views.UserFollowBtn;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import usercenter.FollowUserResponse;

public class FollowersAdapter extends EndlessListAdapter implements View.OnClickListener {
    /**
     * The recycler view and userId arguments are unused; only the URL and params go to the base
     * class.
     */
    public FollowersAdapter(EndlessRecyclerView endlessRecyclerView, String str, Map<String, String> map, int userId) {
        super(null, str, map);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int position) {
        FollowUserResponse.FollowUser followUser = (FollowUserResponse.FollowUser) obj;
        SimpleDraweeView findDraweeView = baseViewHolder.findDraweeView((int) R.id.d1x);
        findDraweeView.setImageURI(followUser.imageUrl);
        findDraweeView.setOnClickListener(this);
        // onClick reads this Integer tag back to know which profile to open.
        findDraweeView.setTag(Integer.valueOf(followUser.id));
        TextView findTextView = baseViewHolder.findTextView((int) R.id.bgx);
        findTextView.setText(followUser.nickname);
        if (followUser.vipLevel > 0) {
            findTextView.setTextColor(findTextView.getContext().getResources().getColor(R.color.q3));
        } else {
            findTextView.setTextColor(findTextView.getContext().getResources().getColor(R.color.lt));
        }
        UserFollowBtn userFollowBtn = (UserFollowBtn) baseViewHolder.findCachedView(R.id.ahr);
        String str = followUser.conversationId;
        String str2 = followUser.nickname;
        String str3 = followUser.imageUrl;
        // The button is given the conversation id, nickname and image URL of the row's user, so
        // the same recycled button always reflects the latest bind.
        userFollowBtn.accountId = str;
        userFollowBtn.nickname = str2;
        userFollowBtn.tag = str3;
        // Mutual follow wins over following. Example: isMutualFollowing true with isFollowing true
        // gives 2; only isFollowing gives 1; neither gives 0.
        userFollowBtn.setStatus(followUser.isMutualFollowing ? 2 : followUser.isFollowing ? 1 : 0);
        userFollowBtn.setUserId(followUser.id);
        // 8 is GONE and 0 is VISIBLE, so users cannot follow themselves.
        userFollowBtn.setVisibility(followUser.isMine ? 8 : 0);
    }

    @Override
    public Class<FollowUserResponse> getResponseClass() {
        return FollowUserResponse.class;
    }

    @Override
    public void onClick(View view) {
        Router.openUserProfile(view.getContext(), ((Integer) view.getTag()).intValue());
    }

    @Override
    public BaseViewHolder createItem(ViewGroup viewGroup) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, (int) R.layout.abt, viewGroup, false));
    }
}
