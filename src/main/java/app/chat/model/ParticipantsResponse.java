/*
 * Holds one page of group members from the "data" array; the pager fetches more only while the
 * inherited nextPage is positive.
 */
package app.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import app.model4.PagedResponse;
import app.chatmodel.GroupMember;

/**
 * Response of /api/feeds/getParticipants and /api/feeds/searchParticipants: one page of a group's
 * members.
 */
public class ParticipantsResponse extends PagedResponse<GroupMember> {
    @JSONField(name = "data")
    public ArrayList<GroupMember> data;

    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }

    @Override
    public List<GroupMember> getData() {
        // Null when the JSON had no "data" key.
        return data;
    }
}
