/*
 * Lists a group conversation's members in a paged list and, for a caller with a positive role,
 * shows an invite button. The conversation id comes from the URI query when a URI is present, and
 * otherwise from an extra. The role and invite_disable come from extras and default to 0. The
 * member loader sits in a composite adapter, with a chat entry row put in front of it unless
 * invite_disable is 1.
 */
package mobi.renvitec.im.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.nav.PageInfoHolder;

import app.conversation.ParticipantsClickListener;

import app.greeting.ChatEntryAdapter;
import app.greeting.InviteMemberAdapter;

import app.paging2.CompositeAdapter;

import java.util.HashMap;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class MessageGroupParticipantsActivity extends BasePageActivity {
    public static final int DEFAULT_INT = 0;
    public String conversationId;
    public EndlessRecyclerView listView;
    public TextView inviteButton;
    /**
     * Only the value 1 drops the chat entry row; 0, the default, and any other value keep it.
     */
    public int inviteDisable = 0;
    public TextView titleView6;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "聊天群成员页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.adn);
        titleView6 = findViewById(R.id.bfw);
        inviteButton = findViewById(R.id.bfq);
        listView = findViewById(R.id.bu4);
        titleView6.setText(getResources().getString(R.string.ans));
        Intent intent = getIntent();
        // From the group settings' members link (group-participants?conversationId=) the id is in
        // the query; from its members row, an intent extra.
        conversationId = intent.getData() != null ? intent.getData().getQueryParameter("conversationId") : intent.getStringExtra("conversationId");
        inviteDisable = intent.getIntExtra("invite_disable", DEFAULT_INT);
        int role = intent.getIntExtra("role", DEFAULT_INT);
        // MessageGroupSettingActivity sends 1 when the current user owns the group, 2 when the
        // user is among its admins and 0 otherwise, so when launched from there only those two see
        // the button; with role 0 the button keeps its layout visibility.
        if (role > DEFAULT_INT) {
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setText(getResources().getString(R.string.a2a));
            ParticipantsClickListener itemClickListener = new ParticipantsClickListener(this, role, DEFAULT_INT);
            inviteButton.setOnClickListener(itemClickListener);
        }
        HashMap<String, String> params = new HashMap<>(2);
        params.put("conversation_id", conversationId);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setPreLoadMorePositionOffset(4);
        // The group's members, paged from the same API as the participants dialog, none selected.
        InviteMemberAdapter participantsLoader = new InviteMemberAdapter(listView, "/api/feeds/getParticipants", params, 0, false);
        CompositeAdapter compositeAdapter = new CompositeAdapter<>();
        compositeAdapter.addAdapter(participantsLoader);
        // Index 0 places the chat entry ahead of the members, so it is the first row of the list.
        if (inviteDisable != 1) {
            compositeAdapter.insertAdapter(0, new ChatEntryAdapter(conversationId));
        }
        listView.setAdapter(compositeAdapter);
    }
}
