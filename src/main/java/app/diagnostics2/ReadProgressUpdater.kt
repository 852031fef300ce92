/*
 * Records one reading step in the shared progress record and fires milestone analytics events. If
 * anything changed, it hands the saver to the tracker's throttle. Each run first starts a new
 * period when more than two days have passed since the current one began. It then updates the
 * episode, audio, content and valid-content lists in turn, each with its own cap, and sets the
 * update-notify flag last.
 */
package app.diagnostics2

class ReadProgressUpdater(
    private val episodeId: Int,
    private val contentId: Int,
    private val episodeWeight: Int,
    private val maxWeight: Int
) : Function0<Unit> {

    override fun invoke() {
        val currentTicks = System.currentTimeMillis()
        var hasChanged = false

        val tracker = ContinuousReadTracker.instance

        // A new two-day period starts: clear the per-period lists
        if (currentTicks > (tracker.getState().lastPeriodTick + (2 * 24 * 60 * 60 * 1000L))) {
            hasChanged = true
            tracker.getState().apply {
                // The new start is the latest boundary, not now. readAudioEpisodes is not cleared,
                // so audio counts carry across periods.
                lastPeriodTick = currentTicks / (2 * 24 * 60 * 60 * 1000L) * (2 * 24 * 60 * 60 * 1000L)
                readEpisodes?.clear() ?: run { readEpisodes = mutableListOf() }
                readContents?.clear() ?: run { readContents = mutableListOf() }
                validReadContents?.clear() ?: run { validReadContents = mutableListOf() }
                needUpdateNotify = false
            }
        }

        val progress = tracker.getState()

        progress.apply {
            // A null list gives null, not false, so nothing is added. With the cap of 40, the 40th
            // distinct episode is added and reported, and the 41st is ignored.
            if ((readEpisodes?.contains(episodeId) == false)
                && (readEpisodes?.size ?: 0) < 40
            ) {
                readEpisodes?.add(episodeId)
                hasChanged = true
                (readEpisodes?.size ?: 0).also { size ->
                    when (size) {
                        5, 7, 10, 20, 25, 40, 14, 15 -> tracker.reportEvent("accumulated_read_episodes_${size}")
                    }
                }
            }
        }

        // Audio counting applies only to new users while CurrentContent.type is 5, and is capped at 15.
        if (ContinuousReadTracker.isNewUser && app.util2.CurrentContent.type == 5) {
            progress.apply {
                if ((readAudioEpisodes?.contains(episodeId) == false)
                    && (readAudioEpisodes?.size ?: 0) < 15
                ) {
                    readAudioEpisodes?.add(episodeId)
                    hasChanged = true
                    (readAudioEpisodes?.size ?: 0).also { size ->
                        when (size) {
                            3, 5, 7, 10, 15 -> tracker.reportEvent("accumulated_read_audio_episodes_${size}")
                        }
                    }
                }
            }
        }

        progress.apply {
            if ((readContents?.contains(contentId) == false)
                && (readContents?.size ?: 0) < 10
            ) {
                readContents?.add(contentId)
                hasChanged = true
                (readContents?.size ?: 0).also { size ->
                    when (size) {
                        1, 3, 5, 6, 7, 8, 9, 10 -> tracker.reportEvent("accumulated_read_contents_${size}")
                    }
                }
            }
        }
        progress.apply {
            val validReadContentsSize = validReadContents?.size ?: 0
            // At most two contents count as valid, each needing an episode weight of at least 5.
            // The event name uses the size before adding, so the first one is
            // valid_read_content_1.
            if (validReadContentsSize < 2
                && episodeWeight >= 5
                && validReadContents?.contains(contentId) == false
            ) {
                hasChanged = true
                validReadContents?.add(contentId)
                tracker.reportEvent("valid_read_content_${validReadContentsSize + 1}")
                mobi.renvitec.common.event.EventReporter.reportSimple("valid_read_content")
            }
        }

        if (!progress.needUpdateNotify) {
            // Set once per period, when the weight is above 20 and within 5 of a positive
            // maxWeight: 28 of 30 qualifies, 24 of 30 does not.
            if (episodeWeight > 20
                && maxWeight > 0 && maxWeight - episodeWeight <= 5
            ) {
                progress.needUpdateNotify = true
                hasChanged = true
                tracker.reportEvent("need_update_notify")
            }
        }

        if (hasChanged) {
            // Only a changed record is handed to the shared throttle, which decides whether
            // ContinuousReadStateSaver runs.
            ContinuousReadTracker.throttle.tryExecute(ContinuousReadStateSaver)
        }
    }
}
