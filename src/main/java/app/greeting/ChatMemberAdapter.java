/*
 * Lists a group's members with their avatar and nickname and turns a row tap into navigation.
 * Binding stores a tag on each row view: the string "invite" on the first row unless inviteState
 * is 1, and otherwise the member id. The single click listener set in onCreateViewHolder reads
 * that tag. It then opens either the invite URL for the conversation or the tapped member's
 * profile.
 */
package app.greeting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import app.chatmodel.GroupMember;
import mobi.renvitec.widget.view.NTUserHeaderView;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.paging2.BaseViewHolder;
import app.core.ViewUtils;

public class ChatMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public String conversationId;
    /**
     * getItemCount and onBindViewHolder read this list directly, and this class never calls notify
     * on its own after the list changes.
     */
    public List<GroupMember> items = new ArrayList<>();
    /**
     * When this is not 1, the first row acts as the invite entry, even though it still shows the
     * avatar and name of items.get(0).
     */
    public int inviteState = 0;

    public ChatMemberAdapter(String conversationId) {
        super();
        this.conversationId = conversationId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        GroupMember item = items.get(position);
        ((NTUserHeaderView) viewHolder.findCachedView(R.id.amt)).setAvatar(item.imageUrl, item.avatar_box_url);
        TextView textView = viewHolder.findTextView(R.id.bgx);
        textView.setText(item.nickname);
        if (position == 0 && inviteState != 1) {
            viewHolder.itemView.setTag("invite");
        } else {
            // A recycled row is retagged on every bind, so a view that was the invite row earlier
            // now gets the member id.
            holder.itemView.setTag(item.id);
        }
    }

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        if (tag == null) {
            return;
        }

        if (tag instanceof String && tag.equals("invite")) {
            Bundle bundle = new Bundle();
            bundle.putString("conversationId", conversationId);
            String url = Router.buildUrlFromResource(R.string.bix, bundle);
            UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), url, null);
        } else {
            // Any non-null tag other than "invite" is unboxed as an int, so a tag that is not an
            // Integer fails this cast.
            int id = (int) tag;
            Router.openUserProfile(v.getContext(), id);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.mi, parent, false));
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }
}
