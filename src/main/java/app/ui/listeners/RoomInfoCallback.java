/*
 * Fills the user center's room list when a rooms request returns. On a success response with at
 * least one room, it shows the list and binds the rooms to a new horizontal card adapter. Any
 * other response leaves the list untouched.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.util2.ApiRequests;

import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;

import java.util.Map;

import app.profile.ItemCardAdapter;
import livemodel.UserRoomsResult;
import usercenter.CardResponse;

import mobi.renvitec.module.usercenter.UserCenterActivity;

public class RoomInfoCallback implements ApiRequests.ResponseListener<UserRoomsResult> {
    public final UserCenterActivity activity;

    public RoomInfoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UserRoomsResult response, int i, Map map) {
        if (ApiRequests.isSuccessResponse(response)) {
            // 展示房间列表
            if (response.roomInfos == null || response.roomInfos.size() <= 0) {
                return;
            }
            RecyclerView listView = (RecyclerView) activity.findViewById(R.id.b6j);
            listView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every successful response, replacing
            // any bound earlier.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(layoutManager);
            BaseListAdapter3<CardResponse.Card, BaseViewHolder> adapter = new ItemCardAdapter();
            listView.setAdapter(adapter);
            adapter.setItems(response.roomInfos);
        }
    }
}
