package app.cartoon.viewbinder

import app.adapter.ItemLayoutConfig

/**
 * Gap placed after an episode; attaching its view triggers the read view model for that episode
 */
data class BottomTriggerGap(
    val episodeId: Int
): ItemLayoutConfig(1)
