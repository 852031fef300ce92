/*
 * Drives a follow/unfollow button for one user. Clicks on the button go to UserFollowClickListener
 * and clicks on the badge go to UserMessageClickListener, both given this view. toggleFollow sends
 * users who are not signed in to the sign-in page. Otherwise it sets the requesting flag, may
 * report a click event, and calls UserManager.follow or unfollow; a successful call redraws
 * through setStatus. Call setStatus after accountId is set, because badge visibility is only
 * worked out there.
 */
package mobi.renvitec.module.usercenter.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.user2.ResultCallbackManager;

import app.social.UserFollowClickListener;
import app.social.UserMessageClickListener;

import app.core2.UserManager;

import app.util2.StringUtils2;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.usercenter.UserCenterActivity;

import app.nav.Router;

import app.audioplayer.UiResultCallback;

/**
 * 關注 / 取消關注 用戶 的 按鈕
 */
public class UserFollowBtn extends LinearLayout {

    public static final int DEFAULT_STATUS = 0;

    public TextView primaryText;
    public TextView secondaryText;
    public ViewGroup buttonView;
    public View badgeView;

    public int status;
    public int userId;

    /**
     * Set just before a follow or unfollow call and cleared in both callbacks, so repeated taps
     * while a call is pending are ignored.
     */
    public boolean requesting;

    public String prePage;
    public String nickname;
    public String accountId;

    public String tag;

    public UserFollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.ie, this, true);
        setSelected(false);
        primaryText = rootView.findViewById(R.id.ap9);
        secondaryText = rootView.findViewById(R.id.titleTextView);
        buttonView = rootView.findViewById(R.id.d7e);
        badgeView = rootView.findViewById(R.id.s7);
        buttonView.setOnClickListener(new UserFollowClickListener(this));
        badgeView.setOnClickListener(new UserMessageClickListener(this));
    }


    public void toggleFollow() {
        // A user who is not signed in gets the sign-in page with request code 600 and a
        // UiResultCallback(this, 2) registered with ResultCallbackManager. The method returns
        // before requesting is set, so the flag is untouched.
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(getContext(), 600);
            ResultCallbackManager.getInstance().setCallback(new UiResultCallback(this, 2));
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // Status -1 also counts as not following here, so the event is reported for it too. An
        // empty prePage just sends an empty bundle.
        if (status <= 0) { // only report when not following the user
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(prePage)) {
                bundle.putString("pre_page", prePage);
            }
            EventReporter.report(getContext(), "follow_click", bundle);
        }
        // Any positive status, including 2, leads to unfollow. Zero and negative values lead to
        // follow.
        if (status > 0) {
            UserManager.unfollow(getContext(),
                    String.valueOf(userId),
                    getContext().getString(R.string.a5f),
                    new UserManager.ResultCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            requesting = false;
                            // After a successful unfollow the button is redrawn as state 0.
                            setStatus(0);
                        }

                        @Override
                        public void onFailure() {
                            // A failure only clears the flag, leaving the status and look
                            // unchanged so the user can tap again.
                            requesting = false;
                        }
                    });
        } else {
            UserManager.follow(getContext(),
                    String.valueOf(userId),
                    getContext().getString(R.string.a5f),
                    new UserManager.ResultCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            requesting = false;
                            // After a successful follow the button is redrawn as state 1.
                            setStatus(1);
                        }

                        @Override
                        public void onFailure() {
                            requesting = false;
                        }
                    });
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // prePage is filled in only when the view sits directly in a UserCenterActivity. Elsewhere
        // it keeps any value assigned from outside, or null.
        if (getContext() instanceof UserCenterActivity) {
            prePage = ((UserCenterActivity) getContext()).getPrePage();
        }
    }

    public void setStatus(int status) {
        this.status = status;
        buttonView.setSelected(status > 0);
        // Badge visibility is set before the switch so that case -1 can override it. Unknown
        // status values still get this badge update.
        badgeView.setVisibility(StringUtils2.isNotEmpty(accountId) ? VISIBLE : GONE);
        switch (status) {
            case 0:
                primaryText.setText(getContext().getString(R.string.acp));
                primaryText.setTextColor(getResources().getColor(R.color.mp));
                secondaryText.setText(getResources().getString(R.string.b3a));
                secondaryText.setTextColor(getResources().getColor(R.color.mp));
                secondaryText.setVisibility(VISIBLE);
                break;
            case 1:
                primaryText.setText(getContext().getResources().getString(R.string.acr));
                primaryText.setTextColor(getResources().getColor(R.color.mo));
                secondaryText.setVisibility(VISIBLE);
                secondaryText.setText(getResources().getString(R.string.b3_));
                secondaryText.setTextColor(getResources().getColor(R.color.mo));
                break;
            // State 2 counts as selected because 2 > 0, and it shows only the primary label.
            case 2:
                primaryText.setText(getContext().getResources().getString(R.string.acq));
                primaryText.setTextColor(getContext().getResources().getColor(R.color.mo));
                secondaryText.setVisibility(GONE);
                break;
            // State -1 is not selected, and it hides the badge even when accountId is set.
            case -1:
                primaryText.setText(getContext().getResources().getString(R.string.a_i));
                primaryText.setTextColor(getResources().getColor(R.color.mo));
                secondaryText.setVisibility(VISIBLE);
                secondaryText.setText(getContext().getResources().getString(R.string.hg));
                secondaryText.setTextColor(getResources().getColor(R.color.mo));
                badgeView.setVisibility(GONE);

                break;
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
