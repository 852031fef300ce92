/*
 * Shows the points mall tab by inflating its layout, requesting the mall index page into the
 * activity-scoped PointsViewModel, and handing a child view plus that view model to
 * PointsMallSection.
 */
package points.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.comment.BaseFragment
import app.listeners.ResultCallback
import app.nav.PageInfoHolder
import app.util2.ApiRequests
import com.toon.novel.ease.R
import mobi.renvitec.module.points.models.PointsMallModel
import points.viewmodel.PointsViewModel

class PointsMallFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same
     * PointsViewModel instance.
     */
    private val viewModel: PointsViewModel by  activityViewModels()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        // Only the name of the base page info is overridden; everything else comes from
        // BaseFragment.
        val pageInfo = super.getPageInfo()
        pageInfo.name = "积分商城tab"
        return pageInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the root layout params from the XML are not applied; the fragment
        // system attaches the returned view itself.
        val view = inflater.inflate(R.layout.wl, null, false)
        return view
    }

    override fun updateView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The index page is requested with no parameters, and ResultCallback is cast to the typed
        // listener unchecked, so its handling of PointsMallModel is not verified at compile time.
        super.onViewCreated(view, savedInstanceState)

        //获取积分商城首页数据
        ApiRequests.getJson("/api/v2/renvitec-api/points-mall/indexPage", null,
            @Suppress("UNCHECKED_CAST") (ResultCallback(viewModel, 6) as ApiRequests.ResponseListener<PointsMallModel>),
            PointsMallModel::class.java)

        PointsMallSection(this,requireView().findViewById(R.id.bnn),viewModel)
    }


}
