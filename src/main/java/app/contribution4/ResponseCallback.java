/*
 * An API response listener with four handlers chosen by type, each casting the stored target and
 * the response to the classes that handler expects. Type 0 passes the response to a Kotlin
 * function. Type 1 shows a dialog's empty view. Type 2 updates a word-count report view model. Any
 * other type hands an episode list to a short-video page.
 */
package app.contribution4;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Map;

import app.comic.model.ContentStatResponse;
import app.conversation.ParticipantsDialogFragment;
import app.fiction.model.EpisodeListResponse;
import mobi.renvitec.youtube.ShortVideoDetailActivity;
import app.chat.model.ParticipantsResponse;
import app.fiction.reader.AppUtils;
import app.splitinstall.SplitUtils;
import app.novel.state.WordsPkReportViewModel;
import app.util2.ApiRequests;
import api.writing.WriteRoomStatusResult;

public final class ResponseCallback implements ApiRequests.ResponseListener {
    public final int type;
    public final Object target;

    /**
     * The target's class must match the type, since every branch casts it unchecked.
     */
    public ResponseCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        switch (this.type) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
                ContentStatResponse contentStatResponse = (ContentStatResponse) obj;
                SplitUtils.checkParameterNotNull(function1, "$cb");
                function1.invoke(contentStatResponse);
                return;
            case 1:
                ParticipantsDialogFragment participantsDialogFragment = (ParticipantsDialogFragment) this.target;
                ParticipantsResponse participantsResponse = (ParticipantsResponse) obj;
                // Only failed searches reach this listener; results arrive through
                // ParticipantsResponseListener, so a failure shows the empty view.
                participantsDialogFragment.emptyView.setVisibility(0);
                return;
            case 2:
                WordsPkReportViewModel wordsPkReportViewModel = (WordsPkReportViewModel) this.target;
                WriteRoomStatusResult writeRoomStatusResult = (WriteRoomStatusResult) obj;
                SplitUtils.checkParameterNotNull(wordsPkReportViewModel, "this$0");
                // A failed result changes nothing, neither the report nor the reporting flag.
                if (!ApiRequests.isSuccessResponse(writeRoomStatusResult)) {
                    return;
                }
                // The whole result is posted before the room id is looked at, so the report
                // updates even when there is no room.
                wordsPkReportViewModel.getReportLiveData().setValue(writeRoomStatusResult);
                WriteRoomStatusResult.WriteRoomStatus writeRoomStatus;
                int writeRoomId;
                // A null result or null data counts as room id 0.
                if (writeRoomStatusResult != null && (writeRoomStatus = writeRoomStatusResult.data) != null) {
                    writeRoomId = writeRoomStatus.writeRoomId;
                } else {
                    writeRoomId = 0;
                }
                // For example, writeRoomId 12 with todayWordCount 350 sets isReporting and posts
                // 350, while writeRoomId 0 clears the count to null and the flag to false.
                if (writeRoomId > 0) {
                    wordsPkReportViewModel.isReporting = true;
                    wordsPkReportViewModel.countLiveData.setValue((writeRoomStatusResult == null || (writeRoomStatus = writeRoomStatusResult.data) == null) ? null : writeRoomStatus.todayWordCount);
                    return;
                }
                wordsPkReportViewModel.countLiveData.setValue(null);
                wordsPkReportViewModel.isReporting = false;
                return;
            default:
                ShortVideoDetailActivity shortVideoDetailActivity = (ShortVideoDetailActivity) this.target;
                EpisodeListResponse episodeListResponse = (EpisodeListResponse) obj;
                int defaultValue = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(shortVideoDetailActivity, "this$0");
                // A null list is ignored and nothing is launched.
                if (episodeListResponse == null) {
                    return;
                }
                // The loading work is launched from the scope returned for this activity rather
                // than run on this thread.
                // There the list is handed to the page's view model, whose episode list the page shows.
                BuildersKt.launch(AppUtils.lifecycleFlow(shortVideoDetailActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                    shortVideoDetailActivity.getViewModel().getEpisodeList().setValue(episodeListResponse);
                    // Returns Kotlin's Unit, the value the launched block yields when it
                    // completes.
                    return kotlin.Unit.INSTANCE;
                });
                return;
        }
    }
}
