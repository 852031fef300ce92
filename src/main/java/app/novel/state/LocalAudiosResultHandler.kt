/*
 * Publishes a non-empty audio list. An empty scan calls requestRefresh instead.
 */
package app.novel.state

import app.model6.AudioItem

internal fun LocalAudioViewModel.handleLocalAudios(list: List<AudioItem>) {
    if (list.isNotEmpty()) {
        localAudiosData.setValue(list)
    } else {
        // 没有本地音频文件
        requestRefresh()
    }
}
