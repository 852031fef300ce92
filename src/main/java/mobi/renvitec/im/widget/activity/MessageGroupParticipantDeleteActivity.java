/*
 * Lets the user choose members of a group conversation and remove them. The adapter is built from
 * the conversation id and the role read from the launching URI. Each selection change either shows
 * the input view and puts the selected count on the subtitle, or hides the input view when nothing
 * is selected. Tapping the subtitle shows loading and posts the selected ids, with the
 * conversation id, to the removal endpoint, handing the reply to ParticipantDeleteCallback.
 */
package mobi.renvitec.im.widget.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.toon.novel.ease.R;

import app.conversation.MessageGroupBaseActivity;
import app.conversation.ParticipantDeleteCallback;

import app.adapter.EndlessListAdapter;
import app.greeting.DataChangedListener;
import app.greeting.ParticipantDataSource;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;

import app.chatmodel.GroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageGroupParticipantDeleteActivity extends MessageGroupBaseActivity {
    public int role;
    public ParticipantDataSource adapter;

    @Override
    public EndlessListAdapter createAdapter() {
        // Built once and kept in the field, so later calls return the same adapter and the same
        // listener.
        if (adapter == null) {
            HashMap<String, String> params = new HashMap<>(2);
            params.put("conversation_id", conversationId);
            adapter = new ParticipantDataSource(this.messageList, params, this.role);
            adapter.dataChangedListener = new DataChangedListener() {
                @Override
                public void onDataChanged(Object o) {
                    // With three members selected the subtitle gets the string followed by "(3)";
                    // when the count drops to 0 only the input view is hidden and the subtitle
                    // keeps its last text.
                    int count = adapter.getSelectedMembers().size();
                    if (count > 0) {
                        inputView.setVisibility(View.VISIBLE);
                        subtitleView.setText(getResources().getString(R.string.ann) + "(" + count + ")");
                    } else {
                        inputView.setVisibility(View.GONE);
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The launching intent needs a URI with an integer role parameter: no URI gives a
        // NullPointerException, and a missing or non-numeric value gives a NumberFormatException.
        // It is read before super.onCreate so it is already set if the base class creates the
        // adapter during its own onCreate.
        this.role = Integer.valueOf(getIntent().getData().getQueryParameter("role")).intValue();
        super.onCreate(bundle);
        titleView2.setText(getResources().getString(R.string.ano));
        inputView.setBackground(getResources().getDrawable(R.drawable.am1));
        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> ids = new ArrayList();
                for (GroupMember member : adapter.getSelectedMembers()) {
                    // Ids 12 and 40 join to "12,40"; with nothing selected, user_ids is an empty
                    // string.
                    ids.add(Integer.valueOf(member.id));
                }
                MessageGroupParticipantDeleteActivity.this.showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("user_ids", TextUtils.join(",", ids));
                params.put("conversation_id", conversationId);
                ApiRequests.postWithParams("/api/feeds/remove", null, params, new ParticipantDeleteCallback(MessageGroupParticipantDeleteActivity.this, MessageGroupParticipantDeleteActivity.this), BaseResponse.class);
            }
        });
    }
}
