/*
 * Shows a bottom-anchored share sheet with a fixed row of share targets and an optional second row
 * of extra actions. The companion create turns a fiction's details into a ShareContent2 with web
 * and in-app links and stores it, with the scene, in the arguments bundle. The shareContent and
 * shareScene getters read these back with defaults, while the extra actions travel through a
 * private field. The dialog, the window size and the rows are set up across onCreateDialog,
 * onResume and onViewCreated, in that order.
 */
package share.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback4.ResultCallback
import app.buffer.CollectionUtils2
import app.contribution.role.MultiClickListener2
import app.dialog5.ResultRouter
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.nav.UrlBuilder
import app.settings2.ClickActions
import app.share3.ShareScene
import app.util2.AppHelper
import app.util2.LanguageManager
import app.util2.StringUtils2
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.share.databinding.MtSharePanelBinding
import share.SharePanelAdapter
import share.SharePanelListAdapter
import share.model.ShareContent2
import share2.ShareAction

class SharePanelFragment : DialogFragment() {
    private lateinit var binding: MtSharePanelBinding
    private var secondaryItems: List<ShareAction<*>>? = null
    @JvmField
    var loadingFlag: ResultCallback<Boolean>? = null
    /**
     * Re-read from arguments on each access. Missing or mistyped entries yield an empty
     * ShareContent2, or ShareScene.UNKNOWN for the scene.
     */
    val shareContent: ShareContent2
        get() = arguments?.getSerializable("PARAM_SHARE_CONTENT") as? ShareContent2
            ?: ShareContent2()
    val shareScene: ShareScene
        get() = arguments?.getSerializable("PARAM_SHARE_SCENE") as? ShareScene
            ?: ShareScene.UNKNOWN

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A touch outside the sheet dismisses it, and bottom gravity pins the window to the lower
        // screen edge.
        val dialog = Dialog(requireActivity(), R.style.hv)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setWindowAnimations(R.style.hw)
        dialog.window?.setGravity(Gravity.BOTTOM)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bundle = Bundle()
        bundle.putString("scene", shareScene.sceneName)
        bundle.putString("businessId", shareContent.businessId)
        // Logged on every view creation with the scene name and business id.
        EventReporter.reportButtonClick("点击分享", bundle)
        binding = MtSharePanelBinding.bind(inflater.inflate(R.layout.af7,
            container,
            false))
        return binding.rootView
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume, when the dialog window exists. -1 and -2 make the sheet full width and
        // only as tall as its content.
        dialog?.window?.setLayout(-1, -2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootView.setOnClickListener(ClickActions.DEFAULT_HANDLER)
        binding.titleText.setOnClickListener(
            MultiClickListener2(this, 11)
        )
        binding.firstList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Both rows get a ResultRouter built from this fragment with the same code, so picks
            // from either row come back through the same route.
            adapter = SharePanelAdapter(shareScene, shareContent, ResultRouter(this@SharePanelFragment, 3))
            addItemDecoration(ShareItemDecoration())
        }
        val secondaryItems = secondaryItems
        // Without extra actions, the second row and divider keep their layout visibility.
        if (!secondaryItems.isNullOrEmpty()) {
            binding.secondList.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = SharePanelListAdapter(secondaryItems, ResultRouter(this@SharePanelFragment, 3))
                addItemDecoration(ShareItemDecoration())
            }
            binding.secondList.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }
    }

    companion object {
        fun create(
            shareScene: ShareScene,
            detailModel: FictionInfo,
            list: List<ShareAction<*>>?
        ): SharePanelFragment {
            val fragment = SharePanelFragment()
            val parent = Bundle()
            val shareContent = ShareContent2()
            shareContent.imageUrl = detailModel.imageUrl
            val author = detailModel.author
            // A missing author leaves both author fields null.
            shareContent.authorName = author?.name
            shareContent.authorImage = author?.imageUrl
            shareContent.contentId = detailModel.id
            shareContent.title = detailModel.title
            shareContent.description = detailModel.description
            shareContent.categoryName = detailModel.categoryName
            // An empty share URL is replaced by a web detail link whose query carries the id, the
            // current language and a fixed app id.
            val str = if (StringUtils2.isNotEmpty(detailModel.shareUrl)) {
                detailModel.shareUrl
            } else {
                StringBuilder().apply {
                    append("https://share.reader.example/contents/detail?id=")
                    append(detailModel.id)
                    append("&_language=")
                    append(LanguageManager.currentLanguage)
                    append("&_app_id=")
                    append("22")
                }.toString()
            }
            val str2 = if (StringUtils2.isNotEmpty(detailModel.url)) {
                detailModel.url
            } else {
                UrlBuilder().let {
                    it.scheme = "readerapp://"
                    it.setHostFromResource(R.string.bhn)
                    it.setPath("${AppHelper.getString3(R.string.bmy)}${detailModel.id}")
                    it.build()
                }
            }
            shareContent.clickUrl = str
            shareContent.clickUrlInApp = str2
            // The id string is also the business id reported when the panel opens.
            shareContent.businessId = detailModel.id.toString()
            parent.putSerializable("PARAM_SHARE_CONTENT", shareContent)
            parent.putSerializable("PARAM_SHARE_SCENE", shareScene)
            fragment.arguments = parent
            // A null or empty list leaves secondaryItems null, so no second row appears.
            if (CollectionUtils2.isNotEmpty(list)) {
                fragment.secondaryItems = list
            }
            return fragment
        }
    }
}
