/*
 * Processes a write room status response for an EditViewModel, retrying up to retryCount more
 * times before marking the info as failed. A success with data copies the status fields into the
 * shared WriteRoomInfo and publishes it. Otherwise a new WritingRoomInfoLoader with one fewer
 * retry is posted to the main handler after 100 ms. When no retries remain, the info gets status 2
 * and is published.
 */
package app.contribution3;

import java.util.Map;
import java.util.Objects;

import api.writing.WriteRoomInfo;
import api.writing.WriteRoomStatusResult;
import app.util2.ApiRequests;
import handler.MainThread;

public final class WordCountRetryCallback implements ApiRequests.ResponseListener {
    public final EditViewModel viewModel;
    public final WriteRoomInfo writeRoomInfo;
    public final int retryCount;

    public WordCountRetryCallback(EditViewModel viewModel, WriteRoomInfo writeRoomInfo, int retryCount) {
        this.viewModel = viewModel;
        this.writeRoomInfo = writeRoomInfo;
        this.retryCount = retryCount;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        EditViewModel contributeViewModel = this.viewModel;
        WriteRoomInfo writeRoomInfo = this.writeRoomInfo;
        int retries = this.retryCount;
        WriteRoomStatusResult writeRoomStatusResult = (WriteRoomStatusResult) result;
        Objects.requireNonNull(contributeViewModel);
        if (ApiRequests.isSuccessResponse(writeRoomStatusResult)) {
            WriteRoomStatusResult.WriteRoomStatus writeRoomStatus = writeRoomStatusResult.data;
            if (writeRoomStatus != null) {
                // Status 0 marks a good fetch, and publishing follows that status.
                writeRoomInfo.status = 0;
                // wordsCount takes today's word count from the server.
                writeRoomInfo.wordsCount = writeRoomStatus.todayWordCount;
                writeRoomInfo.writeRoomId = writeRoomStatus.writeRoomId;
                writeRoomInfo.rankingParams = writeRoomStatus.rankingParams;
                contributeViewModel.events.setValue(writeRoomInfo);
                boolean statusOk = writeRoomInfo.status == 0;
                contributeViewModel.isPublishing.setValue(Boolean.valueOf(statusOk));
                return;
            }
        }
        // Each repost lowers the count by one: a callback holding 2 posts a loader carrying 1, and
        // a callback holding 0 goes to the failure path below.
        if (retries > 0) {
            MainThread.mainHandler.postDelayed(new WritingRoomInfoLoader(contributeViewModel, retries - 1), 100L);
            return;
        }
        writeRoomInfo.status = 2;
        contributeViewModel.events.setValue(writeRoomInfo);
        contributeViewModel.isPublishing.setValue(Boolean.TRUE);
    }
}
