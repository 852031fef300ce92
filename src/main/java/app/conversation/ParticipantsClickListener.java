/*
 * One click listener for two uses, chosen by kind. Kind 0 casts target to the participants screen
 * and opens the page built from R.string.bip, passing its conversationId and role as strings. Any
 * other kind casts target to a banner item listener and reports role as the clicked position.
 */
package app.conversation;

import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import java.util.Objects;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.splitinstall.SplitUtils;
import mobi.renvitec.im.widget.activity.MessageGroupParticipantsActivity;
import ui.widget.BannerItemAdapter;

public final class ParticipantsClickListener implements View.OnClickListener {

    public final Object target;

    /**
     * Holds a role for kind 0 and an item position for other kinds. target must be of the matching
     * type, or the cast in onClick throws ClassCastException.
     */
    public final int role;
    public final int kind;

    public ParticipantsClickListener(Object target, int role, int kind) {
        super();
        this.target = target;
        this.role = role;
        this.kind = kind;

    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MessageGroupParticipantsActivity activity = (MessageGroupParticipantsActivity) this.target;
                int role = this.role;
                int max = MessageGroupParticipantsActivity.DEFAULT_INT;
                Objects.requireNonNull(activity);
                Bundle bundle = new Bundle();
                bundle.putString("conversationId", activity.conversationId);
                // The role travels as text, so for example 2 becomes "2".
                bundle.putString("role", String.valueOf(role));
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(),
                    Router.buildUrlFromResource(R.string.bip, bundle), null);
                return;

            default:
                BannerItemAdapter.ItemClickListener listener = (BannerItemAdapter.ItemClickListener) this.target;
                int position = this.role;
                SplitUtils.checkParameterNotNull(listener, "$this_run");
                listener.onItemClick(position);
                return;
        }
    }
}
