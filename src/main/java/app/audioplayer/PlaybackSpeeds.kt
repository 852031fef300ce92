/*
 * Lists the selectable playback speeds, in percent, as adapter items. indexOfSpeed maps a stored
 * percent to its list index. An unknown value such as 110 falls back to index 2, the 100 entry,
 * which is also the stored default.
 */
package app.audioplayer

import app.util2.PrefsUtil
import list.adapter.AdapterItem

object PlaybackSpeeds {
    class PlaybackSpeed(val percent: Int, val label: String) : AdapterItem {
        override val title: String
            get() = label

        override val viewType: Int
            get() = 3
    }

    val speeds = arrayListOf(
        PlaybackSpeed(50, "0.5x"),
        PlaybackSpeed(75, "0.75x"),
        PlaybackSpeed(100, "1.0x"),
        PlaybackSpeed(125, "1.25x"),
        PlaybackSpeed(150, "1.5x"),
        PlaybackSpeed(200, "2.0x"),
    )

    fun getDefaultSpeedSeed() = PrefsUtil.getInt("audio_player_seed", 100)
    fun indexOfSpeed(seed: Int) = speeds.indexOfFirst { it.percent == seed }.takeIf { it != -1 } ?: 2
}
