/*
 * Shows the points task tab. When its view is created, it requests a double-points reward ad in
 * the "prepare" scene, starts loading task data in the activity-shared PointsViewModel, and
 * connects two child views to PointsSectionBinder and PointsTaskPanel.
 */
package points.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import ads3.AdPosition
import ads3.AdRequest2 as AdRequest
import ads3.AdService
import app.comment.BaseFragment
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import points.viewmodel.PointsViewModel

class PointsTaskFragment : BaseFragment() {

    /**
     * Shared with the host activity, so other fragments of that activity see the same task data.
     */
    val viewModel: PointsViewModel by activityViewModels()
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "积分任务tab"
        return pageInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is null and attachToRoot is false, so the XML root's layout params are
        // dropped and the fragment system adds the view.
        return inflater.inflate(R.layout.wm, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad is requested before any task is claimed, independent of the task data load below.
        AdService.instance.requestAd(AdPosition.REWARD_DOUBLE_POINTS,
            AdRequest().apply {
                this.scene = "prepare"
            }
        )

        viewModel.loadPointsTaskData()

        // Both receive this fragment and the same view model, so they can observe the data whose
        // load was started just above.
        PointsSectionBinder(this,requireView().findViewById(R.id.bpo),viewModel)
        PointsTaskPanel(this,requireView().findViewById(R.id.a3q),viewModel)
    }
}
