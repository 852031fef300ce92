/*
 * Shows lyrics for the current post and scrolls them with playback. Each elapsed value moves the
 * lyric view unless scrollLocked is set, and each change of current post loads that post's lyric
 * rows, which are null when missing.
 */
package audio.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.toon.novel.ease.R
import mobi.renvitec.community.lyrics.LrcView

class LyricsFragment : BaseTimelineFragment() {
	companion object {
		const val LYRICS_DEFAULT_INDEX = 0
	}

	lateinit var lrcView: LrcView

	/**
	 * While true, progress updates are ignored so the lyric view stays where it is.
	 */
	var scrollLocked = false

	override fun bindViews(view: View) {
		super.bindViews(view)
		lrcView = view.findViewById(R.id.b9o)
	}

	override fun observeData() {
		super.observeData()
		postVm.playbackProgress.elapsedData.observe(viewLifecycleOwner) { elapsed ->
			elapsed?.let {
				if (!scrollLocked) {
					lrcView.updateProgress(it)
				}
			}
		}
		switchVm.currentPost.observe(viewLifecycleOwner) {
			lrcView.setLrc(it?.detailModel?.singTemplateInfo?.lrcRows)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.ab, container, false)
	}
}
