/*
 * Marks the writing room info as loading, then requests the user's writing room data and hands
 * mode on to the reply handler.
 */
package app.contribution3;

import java.util.HashMap;

import app.util2.ApiRequests;

import api.writing.WriteRoomInfo;
import api.writing.WriteRoomStatusResult;

public final class WritingRoomInfoLoader implements Runnable {
    public final int mode;
    public final EditViewModel viewModel;

    @Override // java.lang.Runnable
    public final void run() {
        EditViewModel viewModel = this.viewModel;
        int mode = this.mode;
        WriteRoomInfo writeRoomInfo;
        // The current value is reused when present, so fields that are already loaded survive;
        // otherwise a fresh object is used.
        if (viewModel.events.getValue() != null) {
            writeRoomInfo = viewModel.events.getValue();
        } else {
            writeRoomInfo = new WriteRoomInfo();
        }
        writeRoomInfo.status = 1;
        // Status 1 is published before the request goes out, so observers see it first.
        // WordCountRetryCallback receives the same object and the same mode.
        viewModel.events.setValue(writeRoomInfo);
        WordCountRetryCallback callback = new WordCountRetryCallback(viewModel, writeRoomInfo, mode);
        ApiRequests.postWithParams("/api/v2/novel/writingRoom/myInfo", null, new HashMap<>(1), callback, WriteRoomStatusResult.class);
    }

    public WritingRoomInfoLoader(EditViewModel editViewModel, int mode) {
        this.viewModel = editViewModel;
        this.mode = mode;
    }
}
