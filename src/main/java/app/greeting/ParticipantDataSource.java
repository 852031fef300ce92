/*
 * Pages a group's members from "/api/feeds/getParticipants" with the caller's params through
 * EndlessListAdapter, reading each page as a ParticipantsResponse. Each member is bound as a row
 * with avatar, nickname and a tick mark. The tick lives on the GroupMember itself (isSelected), so
 * it survives row recycling, and getSelectedMembers reads it back from getItems.
 */
package app.greeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.EndlessListAdapter;
import app.chat.model.ParticipantsResponse;
import app.chatmodel.GroupMember;
import app.core.ViewUtils;
import app.paging2.BaseViewHolder;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Paged member list of a group in which members are ticked; every tick or untick is told to
 * dataChangedListener.
 */
public class ParticipantDataSource extends EndlessListAdapter {
    /** The role of the member viewing the list, as the page's link gives it. */
    public int role;
    /**
     * May be null; ticking still works but is not reported.
     */
    public DataChangedListener dataChangedListener;

    public ParticipantDataSource(EndlessRecyclerView recyclerView, Map<String, String> params, int role) {
        super(recyclerView, "/api/feeds/getParticipants", params);
        this.role = role;
    }

    @Override
    public Class<ParticipantsResponse> getResponseClass() {
        return ParticipantsResponse.class;
    }

    /** The loaded members that are ticked, in list order. */
    public List<GroupMember> getSelectedMembers() {
        List<GroupMember> selected = new ArrayList<>();
        for (Object item : getItems()) {
            // Every loaded item must be a GroupMember, or this cast throws.
            GroupMember member = (GroupMember) item;
            if (member.isSelected) {
                selected.add(member);
            }
        }
        return selected;
    }

    @Override
    public BaseViewHolder createItem(ViewGroup parent) {
        return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.ac7, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object itemObject, int position) {
        GroupMember item = (GroupMember) itemObject;
        holder.itemView.setTag(item.id);
        SimpleDraweeView iconImageView = holder.findDraweeView(R.id.d1x);
        iconImageView.setImageURI(item.imageUrl);
        TextView textView = holder.findTextView(R.id.bgx);
        textView.setText(item.nickname);
        // This text is always hidden in this list, and the tick mark is always shown, set from the
        // member so a recycled row never shows a stale tick.
        holder.findTextView(R.id.alq).setVisibility(View.GONE);
        View selectView = holder.findImageView(R.id.sq);
        selectView.setVisibility(View.VISIBLE);
        selectView.setSelected(item.isSelected);
        holder.itemView.setOnClickListener(v -> {
            // The state is flipped before the listener runs, so the listener sees the new value.
            item.isSelected = !item.isSelected;
            selectView.setSelected(item.isSelected);
            if (dataChangedListener != null) {
                dataChangedListener.onDataChanged(item);
            }
        });
    }
}
