/*
 * Inflates the detail layout, keeps a reference to its cover image view and subscribes to the
 * dialogue text of the play view model, which is shared at activity scope so the activity and
 * sibling fragments read the same instance.
 */
package audio.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class AudioDetailFragment : Fragment() {
	companion object {
		const val DEFAULT_INDEX = 0
	}

	val viewModel by activityViewModels<AudioPlayViewModel>()
	lateinit var coverView: SimpleDraweeView

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.aa, container, false)
		coverView = view.findViewById(R.id.avc)

		viewModel.dialogueText.observe(viewLifecycleOwner) {

		}
		return view
	}
}
