/*
 * Publishes a loaded music list, but calls requestRefresh instead when the list is empty.
 */
package audio.localmusic.viewmodel

import mobi.renvitec.community.audio.data.model.MusicData

internal fun LocalMusicViewModel.publishMusicsCoroutine(musics: List<MusicData>) {
    if (musics.isEmpty()) {
        requestRefresh()
    } else {
        mutableMusics.value = musics
    }
}
