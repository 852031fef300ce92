/*
 * Handles events from the background-music list. Dismiss stops the player and opens the local
 * music picker with request code 100, and MusicListFragment.onActivityResult handles the answer.
 * Selecting a resource marks only that resource as selected, points the mixed audio data at its
 * file, derives a duration, and fires the selection event.
 */
package app.voicesettings

import android.content.Intent
import app.util2.AudioUtils
import bgm.BgmListAdapter
import java.io.File
import mobi.renvitec.community.audio.resource.BgmResource
import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity

class BgmSelectListener(private val owner: MusicListFragment) : BgmListAdapter.BgmListener {
    override fun onDismiss() {
        owner.viewModel.onPlayerStopped()
        val intent = Intent(owner.activity, LocalMusicActivity::class.java)
        owner.startActivityForResult(intent, 100)
    }

    override fun onResourceSelected(resource: BgmResource) {
        owner.viewModel.apply {
            // 只选中被点击的 BGM，其余设为未选中
            bgmList.value?.forEach { it.apply { isSelected = id == resource.id }}
            // 用所选 BGM 更新混音数据的文件路径和时长
            recordStore.mixedAudioData?.apply {
                filePath = resource.filePath
                // Duration is computed from the file's byte length, not by decoding the file; a
                // null path gives 0.
                duration = filePath?.let { path ->
                    AudioUtils.getDurationMs(File(path).length(), 16000, 2, AudioUtils.getChannelCount(12))
                } ?: 0L
            }
            bgmSelectedEvent.value = true
        }
    }
}
