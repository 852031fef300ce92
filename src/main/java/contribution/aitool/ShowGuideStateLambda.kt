/*
 * Advances the guide overlay by one step per click. Each incoming state selects the icon and texts
 * of the following step, whose data carries that next state, and the overlay is then redrawn. A
 * state with no following step removes the overlay and resets AiToolHelper.guideDismissed to
 * false.
 */
package contribution.aitool

import android.view.ViewGroup
import renvitec.mobi.contribution.view.ContributionAiToolGuideView
import renvitec.mobi.contribution.view.ContributionAiToolGuideView.GuideState
import renvitec.mobi.contribution.view.ContributionAiToolGuideView.StateData
import com.toon.novel.ease.R

class ShowGuideStateLambda(
    private val view: ContributionAiToolGuideView,
    private val parent: ViewGroup,
) : Function1<GuideState, Unit> {
    override operator fun invoke(state: GuideState) {
        // For example, NORMAL yields iconReq with the d4 and cz texts and stores REQ. A later
        // click carrying REQ then moves on to the WAIT step.
        val data: StateData? = when (state) {
            GuideState.NORMAL -> StateData(
                icon = view.iconReq,
                stateText = view.context.getString(R.string.d4),
                content = view.context.getString(R.string.cz),
                nextText = view.context.getString(R.string.arf),
                state = GuideState.REQ,
            )
            GuideState.REQ -> StateData(
                icon = view.iconWait,
                stateText = view.context.getString(R.string.d5),
                content = view.context.getString(R.string.cw),
                nextText = view.context.getString(R.string.arf),
                state = GuideState.WAIT,
            )
            GuideState.WAIT -> StateData(
                icon = view.iconFinish,
                stateText = view.context.getString(R.string.d2),
                content = view.context.getString(R.string.cx),
                nextText = view.context.getString(R.string.cv),
                state = GuideState.FINISH,
            )
            else -> null
        }
        data?.let {
            view.stateData = it
            view.invalidate()
        }
        // Reached for FINISH or any state the when does not list. The overlay is removed instead
        // of being updated.
        if (data == null) {
            parent.removeView(view)
            AiToolHelper.guideDismissed = false
        }
    }
}
