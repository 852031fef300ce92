/*
 * Refreshes the subscription state, then redraws the audio bar's subscribe text and icon from it.
 * With no audio bar bound, only the refresh happens.
 */
package app.talravio

import app.util2.AppHelper

class SubscribeStatusUpdater(private val helper: FastBarHelper) {

    suspend fun update() {
        val useCase = helper.detailViewModel.subscribeCase
        // requireContext throws if the fragment is detached, so this must run while the fragment
        // is attached.
        val context = helper.fragment.requireContext()

        useCase.refreshSubscribeState(context)

        helper.audioTalraVioBarBinding?.let { binding ->
            val appContext = AppHelper.getContext()
            val shouldShow = helper.detailViewModel.subscribeCase.isSubscribed ?: false
            helper.detailViewModel.subscribeCase.updateSubscribeView(
                context = appContext,
                isSubscribed = shouldShow,
                isFirst = false,
                talraVioSubscribeTv = binding.talraVioSubscribeTv,
                talraVioSubscribeIconTv = binding.talraVioSubscribeIconTv
            )
        }
    }
}
