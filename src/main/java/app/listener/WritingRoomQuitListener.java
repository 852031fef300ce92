/*
 * As a quit-confirmation button listener it reports a click event for the writing room, switches
 * on the view model's loading state and posts a quit request. As a ListenerSet event it forwards
 * the same long to onAudioPositionAdvancing. target and value change meaning with the role: either
 * the detail activity and a room id, or an EventTime and a playout start time.
 */
package app.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.HashMap;
import java.util.Objects;

import app.dialog2.BaseDialogBuilder;
import app.callbacks3.BaseResponse;
import app.contribution3.ResponseCallback;
import app.coroutine.BaseViewModel;
import app.core2.UserManager;
import app.util2.ApiRequests;
import mobi.renvitec.common.event.EventReporter;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomDetailActivity;

public final class WritingRoomQuitListener implements ListenerSet.Event, BaseDialogBuilder.ButtonClickListener {

    public final Object target;

    public final long value;

    public WritingRoomQuitListener(Object target, long value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        ContributionWritingRoomDetailActivity activity = (ContributionWritingRoomDetailActivity) target;
        long writeRoomId = value;
        int flag = ContributionWritingRoomDetailActivity.DEFAULT_FLAG;
        Objects.requireNonNull(activity);
        Bundle bundle = new Bundle();
        // Both the current user id and the room id go into the reported bundle as longs.
        bundle.putLong("user_id", UserManager.getUserId());
        bundle.putLong("write_room_id", writeRoomId);
        EventReporter.report(activity, "contribution_room_click_quit", bundle);
        BaseViewModel baseViewModel = activity.viewModel;
        // Loading is switched on before the request is posted; this method never switches it off,
        // leaving that to whatever handles the response.
        baseViewModel.setLoading(true);
        ResponseCallback callback = new ResponseCallback(baseViewModel, 0);
        // Capacity 1 fits the single write_room_id entry, sent as a string, so room 42 becomes
        // "42".
        HashMap<String, String> map = new HashMap<>(1);
        map.put("write_room_id", String.valueOf(writeRoomId));
        ApiRequests.postWithParams("/api/v2/novel/writingRoom/quit", null, map, callback, BaseResponse.class);
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
        long position = value;
        ((AnalyticsListener) obj).onAudioPositionAdvancing(eventTime, position);
    }
}
