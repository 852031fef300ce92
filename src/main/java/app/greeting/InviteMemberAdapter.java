/*
 * Lists group participants that EndlessListAdapter loads page by page and parses as
 * ParticipantsResponse, with an optional one-row header in front. Each row shows an avatar, a
 * nickname, a marker on the member whose id equals selectedId, and a checkbox that appears only in
 * selection mode. As the user taps rows, the selected members are collected in members.
 * setSelectable resets that list and clears the flag on every loaded item. A tap on the header row
 * posts an invite-all event on the EventBus and closes the dialog held by the listener.
 */
package app.greeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import app.chatmodel.GroupMember;
import app.chat.model.ParticipantsResponse;
import app.conversation.ParticipantsItemCallback;
import app.adapter.EndlessListAdapter;
import app.events.NamedValue;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.core.ViewUtils;

public class InviteMemberAdapter extends EndlessListAdapter {
    /**
     * Each bound member's id is compared with this value to decide whether that row shows the
     * marker.
     */
    public long selectedId;
    /**
     * Holds the selected GroupMember objects in the order they were tapped; only the item's
     * isSelected flag guards additions, so the flag and this list have to change together.
     */
    public List<GroupMember> members = new ArrayList<>();
    public boolean selectable;
    public InviteListener listener;

    @Override
    public Class<ParticipantsResponse> getResponseClass() {
        return ParticipantsResponse.class;
    }

    public InviteMemberAdapter(EndlessRecyclerView recyclerView, String path, Map<String, String> params, long selectedId, boolean addHeader) {
        super(recyclerView, path, params);
        this.selectedId = selectedId;
        if (addHeader) {
            insertAdapter(0, new InviteHeaderAdapter());
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object itemObject, int position) {
        GroupMember item = (GroupMember) itemObject;
        // The member id is stored as the view's tag on every bind.
        holder.itemView.setTag(item.id);
        SimpleDraweeView iconImageView = holder.findDraweeView(R.id.d1x);
        iconImageView.setImageURI(item.imageUrl);
        TextView textView = holder.findTextView(R.id.bgx);
        textView.setText(item.nickname);
        // The marker is hidden on all other rows so that a recycled view does not keep it from an
        // earlier member.
        holder.findTextView(R.id.alq).setVisibility(item.id == selectedId ? View.VISIBLE : View.GONE);
        View selectView = holder.findImageView(R.id.sq);
        if (selectable) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
        // The checkbox state comes from the item rather than from the view, so a recycled row
        // shows the right state.
        selectView.setSelected(item.isSelected);
        holder.itemView.setOnClickListener(v -> {
            // In selection mode a tap toggles the member in members and its checkbox; outside it
            // the row raises nothing (InviteListener declares no event).
            if (!selectable) return;
            item.isSelected = !item.isSelected;
            if (item.isSelected) {
                members.add(item);
            } else {
                members.remove(item);
            }
            selectView.setSelected(item.isSelected);
        });
    }

    @Override
    public BaseViewHolder createItem(ViewGroup parent) {
        return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.ac7, parent, false));
    }

    /**
     * Switching mode in either direction empties the selection list and clears every loaded item's
     * flag, then rebinds all rows so the checkboxes show or hide.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        members.clear();
        for (Object member : this.getItems()) {
            ((GroupMember) member).isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Declares no methods; the header row casts the listener to ParticipantsItemCallback, so any
     * other implementation fails that cast when the header is tapped.
     */
    public interface InviteListener {
    }

    public class InviteHeaderAdapter extends BaseListAdapter2 {

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            SimpleDraweeView iconImageView = holder.findDraweeView(R.id.d1x);
            iconImageView.setImageURI("res:///2131231783");
            TextView textView = holder.findTextView(R.id.bgx);
            textView.setText(holder.itemView.getContext().getResources().getString(R.string.anh));
            View selectView = holder.findImageView(R.id.sq);
            selectView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set after the header is
                    // bound; without a listener the tap does nothing.
                    InviteListener listener = InviteMemberAdapter.this.listener;
                    if (listener != null) {
                        ParticipantsItemCallback callback = (ParticipantsItemCallback) listener;
                        DialogFragment dialog = callback.dialog;
                        // requireNonNull throws when the callback has no dialog, which happens
                        // before the event is posted.
                        Objects.requireNonNull(dialog);
                        EventBus.getDefault().post(new NamedValue("EVENT_MESSAGE_INVITE_ALL"));
                        dialog.dismiss();
                        callback.dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The header is always exactly one row.
            return 1;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.ac7, parent, false));
        }
    }
}
