package mobi.renvitec.im.widget.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.conversation.GroupInviteCallback;

import app.greeting.InviteMemberAdapter;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import app.chatmodel.GroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * Invites friends to the group "conversationId" of the group-invite link (R.string.bix), opened
 * by the Invite cell of the group's settings and the Invite row of its members page. The reader
 * ticks some of their mutual friends (as friends-select lists them) and sends them;
 * GroupInviteCallback handles the reply.
 */
public class MessageGroupInviteActivity extends BasePageActivity {
    public View loadingView;
    public TextView submitButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_group_invite);
        loadingView = findViewById(R.id.groupInviteLoading);
        submitButton = findViewById(R.id.groupInviteSubmit);
        String conversationId = getIntent().getData().getQueryParameter("conversationId");
        EndlessRecyclerView friendsList = findViewById(R.id.groupInviteList);
        friendsList.setLayoutManager(new LinearLayoutManager(this));
        // The member rows with their select marks, listing the reader's mutual friends.
        InviteMemberAdapter friends = new InviteMemberAdapter(friendsList, "/api/relationship/mutualFollow", null, 0, false);
        friends.setSelectable(true);
        friendsList.setAdapter(friends);
        submitButton.setOnClickListener(v -> {
            List<Object> ids = new ArrayList<>();
            for (GroupMember member : friends.members) {
                ids.add(member.id);
            }
            // Shown and disabled until the reply; GroupInviteCallback restores both.
            loadingView.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_ids", TextUtils.join(",", ids));
            params.put("conversation_id", conversationId);
            ApiRequests.postWithParams("/api/feeds/invite", null, params, new GroupInviteCallback(this, this), BaseResponse.class);
        });
    }
}
