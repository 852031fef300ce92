/*
 * A bottom dialog that lists a conversation's participants, with a search box above a second list
 * for search results. The arguments supply conversationId, ownerId, conversationType and
 * iaManager. InviteMemberAdapter loads participants from /api/feeds/getParticipants. Pressing
 * Enter in the search box runs SearchKeyListener, whose ParticipantsResponseListener fills
 * searchAdapter and shows or hides emptyView. The adapter's selected members are cleared when the
 * dialog is dismissed.
 */
package app.conversation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.util2.ScreenUtils;

import java.util.HashMap;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;

import app.dialog2.DefaultStyleDialog;
import app.greeting.InviteMemberAdapter;
import app.greeting.UserListAdapter;
import app.nav.Router;
import app.chatmodel.GroupMember;

public class ParticipantsDialogFragment extends DialogFragment {
    public static final int DEFAULT_TYPE = 0;
    public View rootView;
    public UserListAdapter searchAdapter;

    public EndlessRecyclerView participantsList;

    public InviteMemberAdapter participantsAdapter;

    public TextView hintText;

    public ThemeAutoCompleteTextView searchInput;

    public View searchProgress;

    public View emptyView;

    public View inviteView;

    /**
     * Read from the arguments in onCreateView. SearchKeyListener reads it for each search.
     */
    public String conversationId;
    public Context context;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the ma style, and a touch outside the dialog cancels it.
        Dialog dialog = new DefaultStyleDialog(getContext(), R.style.ma);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ac8, container, false);
        // Gravity BOTTOM pins the window to the bottom of the screen. Its size is set in onStart.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        context = getContext();
        participantsList = rootView.findViewById(R.id.alr);
        hintText = rootView.findViewById(R.id.cdv);
        searchInput = rootView.findViewById(R.id.bzh);
        searchProgress = rootView.findViewById(R.id.bzm);
        RecyclerView searchList = rootView.findViewById(R.id.bzn);
        emptyView = rootView.findViewById(R.id.bh7);
        inviteView = rootView.findViewById(R.id.b8b);

        // The arguments are used without a null check, so the fragment must be created with them.
        Bundle bundle = getArguments();
        conversationId = bundle.getString("conversationId");
        // ownerId defaults to 0 and iaManager to false; a missing conversationType reads as 0.
        long ownerId = bundle.getLong("ownerId", 0);
        int conversationType = bundle.getInt("conversationType");
        boolean isIAManager = bundle.getBoolean("iaManager", false);
        // For non-managers the hint is INVISIBLE, not GONE, so it still takes up its space.
        if (isIAManager) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(getResources().getString(R.string.anm));
        } else {
            hintText.setText(getResources().getString(R.string.brp));
            hintText.setVisibility(View.INVISIBLE);
        }

        // The invite view is shown only for conversationType 6.
        if (conversationType == 6) {
            inviteView.setVisibility(View.VISIBLE);
        } else {
            inviteView.setVisibility(View.GONE);
        }

        // Only conversation_id is sent, handed to the adapter together with the endpoint path.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("conversation_id", conversationId);

        participantsList.setLayoutManager(new LinearLayoutManager(context));
        participantsList.setPreLoadMorePositionOffset(4);
        participantsAdapter = new InviteMemberAdapter(participantsList, "/api/feeds/getParticipants", params, ownerId, isIAManager);
        participantsList.setAdapter(participantsAdapter);
        // The list starts with selection off. Only the hint's first tap turns it on.
        participantsAdapter.setSelectable(false);

        searchList.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new UserListAdapter();
        searchList.setAdapter(searchAdapter);

        // The dialog is registered as the adapter's InviteListener target.
        participantsAdapter.listener = new ParticipantsItemCallback(this);

        // The managers' hint switches the list to multi-select; tapped again it mentions the
        // picked members in the conversation (as one @ each) and closes the dialog.
        hintText.setOnClickListener(v -> {
            if (!participantsAdapter.selectable) {
                participantsAdapter.setSelectable(true);
                hintText.setText(getResources().getString(R.string.brp));
                return;
            }
            // A copy of the members list is iterated, so the loop still works if a subscriber
            // changes the list while an event is posted.
            for (GroupMember member : new java.util.ArrayList<>(participantsAdapter.members)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(member);
            }
            // dismiss() leads to onDismiss, which clears the selected members.
            dismiss();
        });

        // A tapped search result opens that member's profile.
        app.paging2.BaseListAdapter3.OnItemClickListener openProfile = (itemContext, item, position) -> Router.openUserProfile(itemContext, ((GroupMember) item).id);
        searchAdapter.callback = openProfile;

        // The input's clear icon empties the search box and its results.
        searchInput.setDrawableClickListener(position -> {
            searchInput.setText("");
            searchAdapter.setData(null);
            emptyView.setVisibility(View.GONE);
        });

        // Searches run only from the Enter key; see SearchKeyListener.
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The adapter is still null if the dialog is dismissed before onCreateView has run.
        if (participantsAdapter != null) {
            participantsAdapter.members.clear();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width -1 is MATCH_PARENT. Height is three quarters of the screen; for example, 2400 px
        // gives 1800 px. This runs each time the dialog starts.
        getDialog().getWindow().setLayout(-1,
                ScreenUtils.getScreenHeightWithContext(getContext()) * 3 / 4);
    }
}
