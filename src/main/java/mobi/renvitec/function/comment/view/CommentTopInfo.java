/*
 * Header view for the author of a comment or post, showing the avatar, nickname, medals, role tag,
 * follow button and date. bindComment sets the role tag from the comment's flags and passes its
 * user to bindUser. bindUser fills the avatar, name and medals and decides whether the follow
 * button shows; with no user it resets each of these to an empty state. Tapping follow goes
 * through followUser, which either routes a signed-out user to sign-in or posts a follow request
 * whose response goes to a ResultCallback bound to this view.
 */
package mobi.renvitec.function.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.core2.UserResponse;

import app.util2.ApiRequests;
import app.util2.AppHelper;

import app.callbacks3.BaseResponse;

import app.model4.UserInfo;

import app.nav.Router;

import app.contribution3.ResultCallback;

import textstyle.TextGradientsKt;

import app.comment.detail.CommentTopCallback;
import app.comment.detail.MedalClickListener;
import app.comment.detail.TopInfoClickListener;

import app.comment3.Comment;

import app.user2.ResultCallbackManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;
import mobi.renvitec.widget.textview.SpecialColorThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

public class CommentTopInfo extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;

    public NTUserHeaderView userHeader;
    public SpecialColorThemeTextView nameText;
    public MedalsLayout medalsLayout;
    public TextView followButton;
    public TextView secondaryText;
    public TextView tertiaryText;
    public ThemeTextView dateTime;
    public View separatorView;
    /** The header's "more" button; PostFeedItem shows it for posts that are not blocked. */
    public View moreView;

    public CommentTopInfo(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Children are looked up only once, here. An id missing from layout k_ leaves its field
        // null. The null checks in setAvatar, setNickname, setMedals and updateFollowButton allow
        // for that, but setDateTime and setFollowState do not.
        inflate(context, R.layout.k_, this);

        this.followButton = findViewById(R.id.cjv);
        TextView textView = findViewById(R.id.je);
        this.userHeader = findViewById(R.id.aq1);
        this.nameText = findViewById(R.id.bgz);
        this.medalsLayout = findViewById(R.id.bap);
        this.secondaryText = findViewById(R.id.ce1);
        this.tertiaryText = findViewById(R.id.ac7);
        this.dateTime = findViewById(R.id.a43);
        this.separatorView = findViewById(R.id.cw5);
        this.moreView = findViewById(R.id.moreView);
    }

    public CommentTopInfo bindComment(Comment commentBean, boolean r2, boolean r3, String src_type) {
        UserResponse.UserData userData = commentBean.user;
        TextView textView = findViewById(R.id.je);
        if (textView != null) {
            // isAuthor is checked first, so a comment flagged both as author and as content admin
            // shows the kr tag.
            if (commentBean.isAuthor) {
                textView.setText(R.string.kr);
                textView.setVisibility(View.VISIBLE);
            } else if (commentBean.isContentAdmin) {
                textView.setText(R.string.aht);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        // r2 and r3 are passed on as bindUser's isAuthor and isRoot.
        this.bindUser(userData, r2, r3, src_type);

        return this;
    }

    public CommentTopInfo bindUser(UserInfo userInfo, boolean isAuthor, boolean isRoot, String src_type) {
        if (userInfo != null) {
            // The user's id is used twice: it decides whether the avatar is clickable, and
            // updateFollowButton uses it to hide the follow button on the current user's own
            // header.
            this.setAvatar(userInfo.imageUrl, userInfo.avatarBoxUrl, userInfo.id);
            // Any vipLevel above zero counts as VIP, so 1 gets the VIP color, while 0 or a
            // negative level falls through to nameColor.
            boolean isVip = userInfo.vipLevel > 0;
            this.setNickname(userInfo.nickname, isVip, userInfo.nameColor);
            this.setMedals(userInfo.medals);
            this.updateFollowButton(isRoot, userInfo.id, userInfo.isFollowing);
            this.followButton.setOnClickListener(v -> followUser(src_type, userInfo));
        } else {
            // With no user, the medals are cleared, the avatar gets id -1 so its click listener is
            // removed, the name is blanked, and isRoot false hides the follow button.
            this.setMedals(null);
            this.setAvatar(null, null, -1);
            this.setNickname("", false, null);
            this.updateFollowButton(false, 0, false);
        }

        return this;
    }

    public void setAvatar(String imageurl, String avatarBoxUrl, long userId) {
        if (this.userHeader != null) {
            this.userHeader.setAvatar(imageurl, avatarBoxUrl);
            // Only positive ids get a TopInfoClickListener; 0 or -1 clears any listener left over
            // from an earlier binding.
            if (userId > 0) {
                this.userHeader.setOnClickListener(new TopInfoClickListener(this, userId));
            } else {
                this.userHeader.setOnClickListener(null);
            }
        }
    }

    public void setNickname(String nickName, boolean isVip, UserInfo.NameColor nameColor) {
        if (this.nameText != null) {
            this.nameText.setText(nickName);
            // The VIP color takes precedence. Returning here skips the gradient branch, so any
            // earlier gradient is cleared first.
            if (isVip) {
                TextGradientsKt.clearGradient(this.nameText);
                this.nameText.setSpecialColor(AppHelper.getApplication().getResources().getColor(R.color.q3));
                return;
            }

            // Non-VIP names drop any special color before the gradient is applied or cleared.
            this.nameText.clearSpecialColor();
            if (nameColor != null) {
                TextGradientsKt.applyGradient(this.nameText, nameColor.startColor, nameColor.endColor);
            } else {
                TextGradientsKt.clearGradient(this.nameText);
            }
        }
    }

    public void setDateTime(String datetime) {
        // The date view is made visible on every call, even for an empty string.
        this.dateTime.setVisibility(View.VISIBLE);
        this.dateTime.setText(datetime);
    }

    public void setMedalIds(int... excludeTypes) {
        if (this.medalsLayout != null) {
            this.medalsLayout.excludeTypes(excludeTypes);
        }
    }

    public void setMedals(List medals) {
        if (this.medalsLayout != null) {
            this.medalsLayout.setMedals(medals);
            this.medalsLayout.setMedalItemClickedListener(new MedalClickListener(this));
        }
    }

    public void setFollowState(boolean isFollowed) {
        this.followButton.setVisibility(View.VISIBLE);
        // A followed user gets a disabled button with text b3_, so it cannot be tapped again;
        // otherwise the button is enabled and shows b3a.
        this.followButton.setEnabled(!isFollowed);

        this.followButton.setText(isFollowed ? getContext().getString(R.string.b3_) :
                        getContext().getString(R.string.b3a));
    }

    public void updateFollowButton(boolean isRoot, long userId, boolean isFollowed) {
        Context ctx = this.getContext();
        // The button shows only for a root item whose user is not the current user. For example,
        // isRoot true with userId equal to UserManager.getUserId() hides it, and so does any call
        // with isRoot false.
        boolean gone = userId == UserManager.getUserId();

        if (this.followButton != null) {
            if (isRoot && !gone) {
                this.setFollowState(isFollowed);
                return;
            }

            this.followButton.setVisibility(View.GONE);
        }
    }

    /**
     * fastjson fills data from the response's "data" object, whose is_mutual_following flag maps
     * to isMutualFollowing.
     */
    public static class FollowResponse extends BaseResponse {
        @JSONField(name = "data")
        public MutualFollowInfo data;
    }

    public static class MutualFollowInfo implements Serializable {
        @JSONField(name = "is_mutual_following")
        public boolean isMutualFollowing;
    }

    public final void followUser(@NonNull String src_type, @NonNull UserInfo userInfo) {
        // A signed-out user is sent to sign-in, and a CommentTopCallback holding this view, the
        // source and the user is stored with ResultCallbackManager; no request is sent.
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(AppHelper.getApplication());
            ResultCallbackManager.getInstance().setCallback(new CommentTopCallback(this, src_type, userInfo));
            return;
        }

        String url = "/api/relationship/follow";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userInfo.id));
        params.put("source", src_type);
        // The response is parsed as FollowResponse and passed to a ResultCallback created with
        // this view, the user and code 2.
        ApiRequests.postWithParams(url, null, params, new ResultCallback(this, userInfo, 2), FollowResponse.class);

        // Both events are reported once the request call returns, not from its callback, so they
        // fire whatever the follow's outcome.
        Bundle bundle = new Bundle();
        bundle.putLong("follow_uid", userInfo.id);
        EventReporter.reportBundle("follow", bundle);
        EventReporter.reportButtonClick("点击关注", bundle);
    }
}
