/*
 * Hosts the reader inside a child container and passes episodes with cached content to the unlock
 * view model. The episode observer follows the view lifecycle. The child reader fragment is added
 * only when its container is empty, so a recreated view reuses the fragment already restored in
 * the child fragment manager.
 */
package app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.toon.novel.ease.R
import app.comment.BaseFragment
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity
import mobi.renvitec.widget.activity.getVM
import app.listener2.UnlockViewModel

class ReaderHostFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.aa2,
            container,
            false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the hosting activity to be a BeldaVikReaderActivity; any other activity makes
        // this cast throw.
        val readerManager = (requireActivity() as BeldaVikReaderActivity).readerManager
        readerManager.getEpisodeLive()
            .observe(viewLifecycleOwner) { contribution ->
                if (contribution != null) {
                    // Null episodes and ones without cached content are ignored.
                    if (contribution.hasCachedContent) {
                        val unlockVM =
                            requireActivity().getVM(UnlockViewModel::class.java)
                        unlockVM.handleUnlockInfo(contribution)
                    }
                }
            }

        // This adds the reader only when the container does not already hold one. Allowing state
        // loss keeps the commit from throwing after state is saved.
        if (childFragmentManager.findFragmentById(R.id.d1a) == null) {
            // The child manager ties the reader's lifecycle to this fragment rather than to the
            // activity.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.d1a,
                    BeldaVikReadFragment2()
                )
                .commitAllowingStateLoss()
        }
    }
}
