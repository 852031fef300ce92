/*
 * Shows the list of users someone follows, binding rows like the follower list but also hiding two
 * extra views on every row. It overrides loadData to build the page request itself: it adds page
 * and page_token to the shared params and issues a GET that is parsed as FollowUserResponse. A
 * ResultDispatcher2 created with this adapter receives the response. The loading indicator doubles
 * as an in-flight guard, so only one page request runs at a time.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Map;

import app.adapter.EndlessListAdapter;
import app.contribution3.ResultDispatcher2;
import app.core.ViewUtils;
import app.nav.Router;
import app.paging2.BaseViewHolder;
import app.util2.ApiRequests;
import mobi.renvitec.module.usercenter.views.UserFollowBtn;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import usercenter.FollowUserResponse;

public class FollowingAdapter extends EndlessListAdapter implements View.OnClickListener {
    public FollowingAdapter(EndlessRecyclerView endlessRecyclerView, String str, Map<String, String> map, int userId) {
        super(null, str, map);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int position) {
        FollowUserResponse.FollowUser followUser = (FollowUserResponse.FollowUser) obj;
        SimpleDraweeView findDraweeView = baseViewHolder.findDraweeView((int) R.id.d1x);
        findDraweeView.setImageURI(followUser.imageUrl);
        findDraweeView.setOnClickListener(this);
        findDraweeView.setTag(Integer.valueOf(followUser.id));
        TextView findTextView = baseViewHolder.findTextView((int) R.id.bgx);
        findTextView.setText(followUser.nickname);
        // Both the oo group and the aud image are set to GONE on every bind, so no row ever shows
        // them here.
        ViewGroup viewGroup = (ViewGroup) baseViewHolder.findCachedView(R.id.oo);
        ImageView findImageView = baseViewHolder.findDraweeView((int) R.id.aud);
        findImageView.setVisibility(8);
        viewGroup.setVisibility(8);
        if (followUser.vipLevel > 0) {
            findTextView.setTextColor(findTextView.getContext().getResources().getColor(R.color.q3));
        } else {
            findTextView.setTextColor(findTextView.getContext().getResources().getColor(R.color.lt));
        }
        UserFollowBtn userFollowBtn = (UserFollowBtn) baseViewHolder.findCachedView(R.id.ahr);
        String str = followUser.conversationId;
        String str2 = followUser.nickname;
        String str3 = followUser.imageUrl;
        userFollowBtn.accountId = str;
        userFollowBtn.nickname = str2;
        userFollowBtn.tag = str3;
        // Mutual follow takes precedence: isMutualFollowing gives 2, else isFollowing gives 1,
        // else 0.
        userFollowBtn.setStatus(followUser.isMutualFollowing ? 2 : followUser.isFollowing ? 1 : 0);
        userFollowBtn.setUserId(followUser.id);
        // Hidden, not disabled, on the signed-in user's own row.
        userFollowBtn.setVisibility(followUser.isMine ? 8 : 0);
    }

    @Override
    public Class<FollowUserResponse> getResponseClass() {
        return FollowUserResponse.class;
    }

    @Override
    public void loadData() {
        // While the loading indicator is visible a request is already pending, so a second call
        // returns without sending anything.
        if (!this.loadingAdapter.visible) {
            this.loadingAdapter.setShown(true);
            // The page number is written into the same params map on each call, so it overwrites
            // the previous value.
            this.params.put("page", String.valueOf(this.pageNumber));
            String str = this.pageToken;
            // page_token is added only when the adapter holds one; a null token leaves the map
            // untouched.
            if (str != null) {
                this.params.put("page_token", str);
            }
            // The response is parsed as FollowUserResponse, the same class getResponseClass
            // reports.
            ApiRequests.request("GET", this.url, this.params, null, new ResultDispatcher2(this, 4), FollowUserResponse.class);
        }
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
