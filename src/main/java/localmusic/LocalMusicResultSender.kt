/*
 * Returns a tapped track to whatever started LocalMusicActivity. On click, it sets result code 101
 * with the MusicData under "KEY_MUSIC_DATA" and finishes the activity.
 */
package localmusic

import android.content.Intent
import app.music.adapter.MusicAdapter
import mobi.renvitec.community.audio.data.model.MusicData
import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity

class LocalMusicResultSender(private val activity: LocalMusicActivity) :
    MusicAdapter.OnMusicClickListener {
    override fun onMusicClick(it: MusicData) {
        activity.setResult(101, Intent().apply {
            putExtra("KEY_MUSIC_DATA", it)
        })
        activity.finish()
    }
}
