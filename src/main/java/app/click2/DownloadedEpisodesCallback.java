/*
 * Turns the download tasks of one content into episode rows when EpisodeListController runs in
 * mode 1. Only audio tasks with status 2 that hold an episode detail become rows; each row's
 * fields are copied from the detail, and the row is marked downloaded. The filled list is then
 * handed to the main thread for display.
 */
package app.click2;

import download5.AudioDownloadTask;
import download5.DownloadManager2;
import download5.EpisodeTask;

import app.fiction.model.EpisodeDetail;
import app.fiction.model.EpisodeListResponse;

import handler.MainThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DownloadedEpisodesCallback implements DownloadManager2.ResultListener {

        public final EpisodeListController controller;
        public final ArrayList list;

        public DownloadedEpisodesCallback(EpisodeListController controller, ArrayList list) {
            this.controller = controller;
            this.list = list;
        }

        @Override
        public final void onResult(Object obj) {
            EpisodeListController controller = this.controller;
            ArrayList list = this.list;
            // The result is treated as an ArrayList of EpisodeTask, and each element is cast as it
            // is read.
            ArrayList tasks = (ArrayList) obj;
            Objects.requireNonNull(controller);
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                AudioDownloadTask audioDownloadTask;
                EpisodeTask task = (EpisodeTask) it.next();
                // Tasks that are not audio tasks become null, so the status check below skips
                // them. Status 2 is the only status accepted.
                if (task instanceof AudioDownloadTask) {
                    audioDownloadTask = (AudioDownloadTask) task;
                } else {
                    audioDownloadTask = null;
                }
                if (audioDownloadTask != null && audioDownloadTask.getStatus() == 2) {
                    EpisodeDetail episodeDetail = audioDownloadTask.response;
                    // A task without a stored detail yields no row, so the list can end up empty.
                    // ResultCallback then hides the loading indicator without showing the retry
                    // row, because its flag is false.
                    if (episodeDetail != null) {
                        EpisodeListResponse.EpisodeInfo episodeInfo = new EpisodeListResponse.EpisodeInfo();
                        episodeInfo.id = episodeDetail.episodeId;
                        episodeInfo.title = episodeDetail.episodeTitle;
                        episodeInfo.weight = episodeDetail.episodeWeight;
                        episodeInfo.audio = episodeDetail.data;
                        episodeInfo.isDownloaded = true;
                        list.add(episodeInfo);
                    }
                }
            }
            // Adapter changes must run on the main thread. The list is filled completely before
            // the post, so the posted code reads finished data.
            MainThread.runOnMainThread(() -> {
                // The rows are applied like a network listing that found them (no retry row).
                EpisodeListResponse response = new EpisodeListResponse();
                response.data = list;
                new ResultCallback(controller, false, 0).onResponse(response, 200, null);
            });

        }
    }
