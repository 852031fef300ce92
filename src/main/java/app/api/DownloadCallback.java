/*
 * Completes a dialogue request once its file download ends. On success the downloaded bytes become
 * the dialogue text of the held response; on failure the listener gets no response. Both outcomes
 * are posted to the main-thread handler, so the listener is called on that thread either way.
 */
package app.api;

import android.os.Handler;

import app.model2.DialogueResponse;
import app.util2.ApiRequests;

import java.nio.charset.StandardCharsets;

import handler.MainThread;

import webview.NovelFileLoader;

public class DownloadCallback implements NovelFileLoader.Callback {
    public final ApiRequests.ResponseListener callback;
    public final DialogueResponse response;

    public DownloadCallback(ApiRequests.ResponseListener callback, DialogueResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onSuccess(byte[] data) {
        Handler mainHandler = MainThread.mainHandler;
        ApiRequests.ResponseListener responseListener = this.callback;
        DialogueResponse dialogueResponse = this.response;
        mainHandler.post(() -> {
            // Overwrites the held response's dialogue field in place, decoding the bytes as UTF-8,
            // and then reports it with code 200.
            dialogueResponse.data.dialogue = new String(data, StandardCharsets.UTF_8);
            responseListener.onResponse(dialogueResponse, 200, null);
        });
    }

    @Override
    public void onFailure(Throwable throwable) {
        Handler mainHandler = MainThread.mainHandler;
        ApiRequests.ResponseListener responseListener = this.callback;
        mainHandler.post(() -> responseListener.onResponse(null, 0, null));
    }
}
