/*
 * Opens a conversation when clicked. It builds a URL with its host from R.string.bgn and a bundle
 * of the button's accountId, nickname and tag as the conversation id, title and image URL. It
 * routes that URL with the clicked view's context and no callback.
 */
package app.social;

import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import mobi.renvitec.module.usercenter.views.UserFollowBtn;

public class UserMessageClickListener implements View.OnClickListener {
    public final UserFollowBtn chatButton;

    public UserMessageClickListener(UserFollowBtn chatButton) {
        this.chatButton = chatButton;
    }

    @Override
    public void onClick(View v) {
        UrlBuilder builder = new UrlBuilder();
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", chatButton.accountId);
        bundle.putString("conversationTitle", chatButton.nickname);
        // The button's tag field is what gets sent as the conversation image URL.
        bundle.putString("conversationImageUrl", chatButton.tag);
        builder.setHostFromResource(R.string.bgn);
        builder.params = bundle;
        UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), builder.build(), null);
    }
}
