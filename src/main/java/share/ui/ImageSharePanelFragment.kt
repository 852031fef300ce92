/*
 * Shows a full-screen translucent dialog that previews a share image over a blurred backdrop and
 * lists share targets in one or two horizontal rows. The companion factories put the scene and
 * content into the arguments bundle, and the getters read them back on every access. The optional
 * second row of actions is passed through a field instead. onViewCreated records the root's own
 * bottom margin and attaches the layout listener, then onStart makes the window edge-to-edge and
 * calls updateBottomMargin, which lifts the panel off a visible navigation bar relative to that
 * recorded margin.
 */
package share.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.buffer.CollectionUtils2
import app.syrenor.FragmentResultCallback
import app.gift.ResultDispatcher
import app.listener2.ActionClickListener
import app.share3.ShareScene
import app.share3.ShareType
import app.ui.filter.ViewClickListener
import app.util2.ImageLoader
import app.util2.NavBarUtil
import app.util2.ScreenUtils
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.share.databinding.MtImageSharePanelBinding
import mobi.renvitec.share.databinding.MtSharePanelBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import share.SharePanelAdapter
import share.SharePanelListAdapter
import share.model.ShareContent2
import share2.ShareAction

class ImageSharePanelFragment : DialogFragment() {
    private lateinit var binding: MtImageSharePanelBinding
    /**
     * The layout's own bottom margin, captured once in onViewCreated. updateBottomMargin always
     * adds to this base rather than to the current margin, so repeated calls never pile up.
     */
    private var bottomMargin: Int = 0
    // The navigation bar lift is re-applied whenever the panel's bottom edge moves; a relayout in
    // place leaves it alone, so setting the margin cannot start a relayout loop.
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom) updateBottomMargin()
        }
    }
    /**
     * Read only once, in onViewCreated, so it must be assigned before the view is created.
     * newInstance assigns it only for a non-empty list.
     */
    internal var secondaryItems: List<ShareAction<*>>? = null

    /**
     * Yields an empty ShareContent2 when arguments are absent, the stored value is null or it has
     * another type; shareScene below falls back to ShareScene.UNKNOWN the same way.
     */
    private val shareContent: ShareContent2
        get() = arguments?.getSerializable("PARAM_SHARE_CONTENT") as? ShareContent2
            ?: ShareContent2()

    private val shareScene: ShareScene
        get() = arguments?.getSerializable("PARAM_SHARE_SCENE") as? ShareScene
            ?: ShareScene.UNKNOWN

    // Lifts the panel above a visible navigation bar when the content fills the screen
    private fun updateBottomMargin() {
        val requireActivity = requireActivity()
        // Returns without touching the margin when the content view is shorter than the screen
        // height reported by ScreenUtils.
        if (requireActivity.findViewById<View>(android.R.id.content).height < ScreenUtils.getScreenHeightWithContext(
                requireActivity
            )
        ) {
            return
        }
        val visibleNavBarHeight = NavBarUtil.getVisibleNavBarHeight(requireActivity)
        // The cast needs a non-null view with margin params, so this may only run while the view
        // exists, as it does from onStart and the layout listener.
        val layoutParams = view?.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with a declared margin of 16px and a 126px visible bar the margin becomes
        // 142px; once the bar reports 0 the next call restores 16px.
        if (visibleNavBarHeight > 0) {
            layoutParams.bottomMargin = bottomMargin + visibleNavBarHeight
        } else {
            layoutParams.bottomMargin = bottomMargin
        }
        view?.layoutParams = layoutParams
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The translucent, title-less full-screen theme lets the dialog window cover the whole
        // activity.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Logged each time the view is created, with the scene name and business id.
        val requestOptionsOf = Bundle()
        requestOptionsOf.putString("scene", shareScene.sceneName)
        requestOptionsOf.putString("businessId", shareContent.businessId)
        EventReporter.reportButtonClick("点击分享", requestOptionsOf)
        val inflate = layoutInflater.inflate(R.layout.af6, viewGroup, false)

        // Fails fast with the resource name of any required child that the inflated layout lacks.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(id)
        )

        val sharePanelView = ViewBindings.findChildViewById<View>(inflate, R.id.q5) ?: missingView(R.id.q5)
        val sharePanelBinding = MtSharePanelBinding.bind(sharePanelView)
        // The inflated root must be a ConstraintLayout or the cast throws. The nested panel gets
        // its own binding so its rows are reached through binding.sharePanel.
        binding = MtImageSharePanelBinding(
            inflate as ConstraintLayout,
            sharePanelBinding,
            ViewBindings.findChildViewById<MTSimpleDraweeView>(inflate, R.id.avr) ?: missingView(R.id.avr),
            ViewBindings.findChildViewById<MTSimpleDraweeView>(inflate, R.id.bm4) ?: missingView(R.id.bm4),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.byz) ?: missingView(R.id.byz),
            ViewBindings.findChildViewById<MTypefaceTextView>(inflate, R.id.bz0) ?: missingView(R.id.bz0)
        )
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1)
            (window.attributes as WindowManager.LayoutParams).apply {
                if (Build.VERSION.SDK_INT >= 28) {
                    layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= 30) 3 else 1
                }
            }
            window.statusBarColor = 0
            window.addFlags(Integer.MIN_VALUE)
            // Lets content draw behind the system bars, which is why the navigation-bar lift below
            // is needed.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        // Runs after the window setup so the margin is measured against the edge-to-edge layout;
        // the layout listener keeps it current afterwards.
        updateBottomMargin()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Read before the listener is attached and before onStart, so the saved base is the
        // unlifted margin.
        bottomMargin = marginLayoutParams.bottomMargin
        view.addOnLayoutChangeListener(layoutChangeListener)
        binding.rootView.setOnClickListener(ViewClickListener.PLACEHOLDER)
        // Only IMAGE scenes load the blurred backdrop and the preview; other scenes skip both
        // images.
        if (shareScene.shareType == ShareType.IMAGE) {
            // An explicit background image argument wins; otherwise the shared image itself is
            // blurred as the backdrop.
            val string = arguments?.getString("PARAM_BACKGROUND_IMAGE") ?: shareContent.imageUrl
            val sdv = binding.secondImage
            // A failure while building the blurred request, such as an unparsable URI, is only
            // printed, so the panel still opens without a backdrop.
            try {
                val request = ImageRequestBuilder.newBuilderWithSource(ImageLoader.parseUri(string))
                    .setPostprocessor(BlurPostProcessor(1,
                        sdv.context,
                        40))
                    .build()
                sdv.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(sdv.controller)
                    .setImageRequest(request)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val parseUri2 = ImageLoader.parseUri(shareContent.imageUrl)
            binding.firstImage.setImageURI(parseUri2)
        }
        binding.sharePanel.apply {
            titleText.setOnClickListener(
                ActionClickListener(this@ImageSharePanelFragment, 20)
            )
            firstList.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = SharePanelAdapter(shareScene, shareContent, FragmentResultCallback(this@ImageSharePanelFragment, 1))
                addItemDecoration(ShareItemDecoration())
            }
            // The local copy lets the null check smart-cast the mutable property. With null or an
            // empty list, the second row and the divider keep their layout visibility.
            val secondaryItems = secondaryItems
            if (!secondaryItems.isNullOrEmpty()) {
                secondList.apply {
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    adapter = SharePanelListAdapter(secondaryItems, ResultDispatcher(this@ImageSharePanelFragment, 1))
                    addItemDecoration(ShareItemDecoration())
                }
                secondList.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(
            shareScene: ShareScene,
            shareContent: ShareContent2?,
            backgroundImage: String? = null,
            shareList: List<ShareAction<*>>? = null
        ): ImageSharePanelFragment {
            val fragment = ImageSharePanelFragment()
            val bundle = Bundle()
            bundle.putSerializable("PARAM_SHARE_SCENE", shareScene)
            // A null content is stored as is, and the shareContent getter then substitutes an
            // empty ShareContent2.
            bundle.putSerializable("PARAM_SHARE_CONTENT", shareContent)
            if (backgroundImage != null) {
                bundle.putString("PARAM_BACKGROUND_IMAGE", backgroundImage)
            }
            fragment.arguments = bundle
            val secondaryItems: List<ShareAction<*>>? = shareList
            // An empty list is never assigned, so the field stays null, which onViewCreated treats
            // the same as empty.
            if (CollectionUtils2.isNotEmpty(secondaryItems)) {
                fragment.secondaryItems = secondaryItems
            }
            return fragment
        }

        fun newInstanceWithImage(
            shareScene: ShareScene,
            imageUrl: String?,
            backgroundImage: String? = null,
            title: String? = null,
            shareList: List<ShareAction<*>>? = null
        ): ImageSharePanelFragment {
            return newInstance(
                shareScene,
                ShareContent2().apply {
                    this.imageUrl = imageUrl
                    this.businessId = null
                },
                backgroundImage,
                shareList
            )
        }
    }
}
