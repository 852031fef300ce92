/*
 * Fills MessageGroupManagerEditActivity's manager list from a GroupManagerListResult. On a success
 * response with a non-null member list, it appends an entry with id 100 and, only if the server
 * sent members, a second entry with id 101. Each appended entry has a drawable image URI and a
 * nickname from a string resource. The list then goes to the activity's ManagerListAdapter, and
 * the description text is set if one came back. Failure responses and null lists leave the screen
 * unchanged.
 */
package app.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.Map;

import mobi.renvitec.im.widget.activity.MessageGroupManagerEditActivity;

import app.callback4.ActivityCallback;
import app.util2.ApiRequests;
import app.greeting.ManagerListAdapter;
import app.im.model.GroupManagerListResult;
import app.chatmodel.GroupMember;

public class GroupManagerEditCallback extends ActivityCallback {

    /**
     * Creates activity callback.
     *
     */
    public GroupManagerEditCallback(MessageGroupManagerEditActivity groupManagerEditActivity
            , MessageGroupManagerEditActivity activity) {
        super(activity);

    }


    @Override
    public void handleData(@Nullable Object data, int i,
                           @NonNull Map map) {
        GroupManagerListResult participantsResponse = (GroupManagerListResult) data;
        MessageGroupManagerEditActivity groupManagerEditActivity = ((MessageGroupManagerEditActivity) getPage());

        if (ApiRequests.isSuccessResponse(participantsResponse)) {
            ArrayList<GroupMember> members = participantsResponse.data;
            if (members != null) {
                // The size is taken before appending. A server list of 0 members ends with just
                // the id 100 entry, while a list of 3 ends with 5 entries.
                int originSize = members.size();
                if (participantsResponse.data != null) {

                    GroupMember participant1 = new GroupMember();
                    participant1.imageUrl = "res://drawable/2131231409";
                    participant1.nickname = groupManagerEditActivity.getResources().getString(R.string.ang);
                    participant1.id = 100;
                    participantsResponse.data.add(participant1);

                    // The second entry is only offered when the list already has members
                    if (originSize > 0) {
                        GroupMember participant2 = new GroupMember();
                        participant2.imageUrl = "res://drawable/2131231441";
                        participant2.nickname = groupManagerEditActivity.getResources().getString(R.string.ann);
                        participant2.id = 101;
                        participantsResponse.data.add(participant2);
                    }

                    ManagerListAdapter adapter = groupManagerEditActivity.adapter;
                    // The adapter gets the response's own list object, appended entries included.
                    adapter.data = participantsResponse.data;
                    adapter.notifyDataSetChanged();
                }
                // The description is applied only inside the non-null list branch. A response with
                // a description but no list leaves the text unchanged.
                if (participantsResponse.data != null) {
                    String description = participantsResponse.description;
                    if (description != null) {
                        groupManagerEditActivity.descriptionView.setText(description);
                    }
                }
            }

        }
    }
}
