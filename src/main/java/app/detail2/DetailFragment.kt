/*
 * Shows the detail page of a single piece of content, driven by the activity-scoped
 * ContentDetailViewModel. onCreateView inflates the layout and stores the binding. onViewCreated
 * then observes detailResult and adLive with the view lifecycle, and the detail observer feeds
 * bindDetailView, which inflates the header stub and fills it. onResume starts a milestone timer
 * only when the detail carries a popular milestone, and onStop always cancels it.
 * showMilestoneShare renders the milestone card to an image file and opens a share panel over the
 * activity content.
 */
package app.detail2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R
import app.comment.BaseFragment
import app.contentdetail.viewmodel.ContentDetailViewModel
import content.block.ContentBlockViewModel
import app.talravio.FastBarHelper
import app.fiction.model.FictionDetailResponse
import app.reader.inflateMilestone
import app.nav.Router
import app.share3.ShareScene
import share.ui.ImageSharePanelFragment
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.DeviceInfo2
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.ScreenUtils
import app.dialog4.captureView
import app.dialog4.saveBitmap
import app.dialog4.setDebouncedClickListener
import app.click2.ChangeObserver
import app.click2.SelectorLambdaObserver
import app.clickhandler.MultiClickListener
import app.ui.popup.ToastCompat
import belnotra.ActivityViewModels
import app.coroutine.lifecycleFlow
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.contentdetail.databinding.FragmentBaseDetailBinding
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity
import mobi.renvitec.widget.layout.FlowLayout
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.NTUserHeaderView
import mobi.renvitec.widget.view.ThemeView
import mobi.renvitec.widget.view.circle.RCSimpleFrameLayout
import java.io.File

class DetailFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it earlier, including through the lazy presenter, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBaseDetailBinding
    /**
     * The getter is renamed so it does not clash on the JVM with the explicit getDetailViewModel()
     * function below.
     */
    @get:JvmName("detailViewModelValue")
    val detailViewModel by lazy {
        // Lazily fetched from the host activity, so it is shared with other screens of that
        // activity and must not be touched before the fragment is attached.
        ActivityViewModels.getVM(requireActivity(), ContentDetailViewModel::class.java)
    }

    /**
     * Renamed for the same reason, to avoid a clash with getSharedViewModel().
     */
    @get:JvmName("sharedViewModelValue")
    private val sharedViewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), ContentBlockViewModel::class.java)
    }

    val presenter by lazy {
        // Built on first use from the binding, so it must not be touched before onCreateView has
        // run.
        FastBarHelper(this, detailViewModel, sharedViewModel, binding)
    }

    /**
     * Points at the header's cover image once bindDetailView has run, and stays null before then.
     */
    var coverView: SimpleDraweeView? = null
    /**
     * Non-null only while a timer is running between onResume and onStop; the null check in
     * onResume relies on this.
     */
    var milestoneTimer: CountDownTimer? = null
    /**
     * Set by applyInitialDisplay so the milestone share panel opens automatically at most once per
     * fragment instance.
     */
    var hasShownMilestone = false
    var viewAnimator: ViewAnimator? = null

    /**
     * Set by DetailDataObserver once the page is built from a detail, so a later delivery does not
     * inflate the stubs a second time.
     */
    var dataLoaded = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Builds one small pill label for the tag row: 9dp text on a drawable background, with 5dp
     * horizontal and 3dp vertical padding, sized to wrap its text.
     */
    fun createTagView(context: Context): TextView {
        val tagView = TextView(context)
        tagView.setBackgroundResource(R.drawable.q1)
        tagView.typeface = FontManager.getRobotoRegular(context)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
        // Semi-transparent white text.
        tagView.setTextColor(Color.parseColor("#CCFFFFFF"))
        tagView.gravity = Gravity.CENTER
        val horizontalPadding = DeviceInfo2.dpToPx(5)
        val verticalPadding = DeviceInfo2.dpToPx(3)
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tagView.layoutParams = params
        return tagView
    }

    /**
     * Only on small screens, and only when the view sits in a ConstraintLayout, the view's height
     * is forced from its width at 375:170. For example, a width of 750px gives a height of 340px.
     * On other screens the layout's own sizing stands.
     */
    fun setBannerAspectRatio(headerImageView: View) {
        if (!ScreenUtils.isSmallScreen()) return
        val imgparams = headerImageView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        imgparams.dimensionRatio = "h,375:170"
        headerImageView.layoutParams = imgparams
    }

    fun getSharedViewModel(): ContentBlockViewModel = sharedViewModel

    /** Makes a header view visible: the cover image, or the banner that takes its place. */
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Null when there is no result yet or the result has no data.
     */
    fun getDetailItem(): FictionDetailResponse.FictionInfo? = getDetailViewModel().detailResult.value?.data

    fun getDetailViewModel(): ContentDetailViewModel = detailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The returned root is the same view the binding wraps, so binding.root is the fragment's
        // view.
        val rootView = inflater.inflate(R.layout.s9, container, false)
        val binding = FragmentBaseDetailBinding.bind(rootView)
        this.binding = binding
        return rootView
    }

    /**
     * Does nothing for a null result or null data. Each call inflates headerStub again, so it
     * should run only once per view.
     */
    fun bindDetailView(result: FictionDetailResponse?) {
        val data = result?.data ?: return
        val headerView = binding.headerStub.inflate()
        // Reports the resource name rather than the bare id of the view that was not found.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + headerView.resources.getResourceName(id))

        // Every required header view must be present before anything is bound
        val coverImageView = ViewBindings.findChildViewById<View>(headerView, R.id.a1l) as MTSimpleDraweeView?
            ?: throw missingView(R.id.a1l)
        val thumbnailView = ViewBindings.findChildViewById<View>(headerView, R.id.a2f) as MTSimpleDraweeView?
            ?: throw missingView(R.id.a2f)
        // Only checked for presence; this view is not used further here.
        ViewBindings.findChildViewById<View>(headerView, R.id.a2n) as RCSimpleFrameLayout?
            ?: throw missingView(R.id.a2n)
        val blurBackgroundView = ViewBindings.findChildViewById<View>(headerView, R.id.af1) as MTSimpleDraweeView?
            ?: throw missingView(R.id.af1)
        ViewBindings.findChildViewById<View>(headerView, R.id.af5) as ThemeView?
            ?: throw missingView(R.id.af5)
        // This is a smart cast that the later lookups rely on, and it throws ClassCastException if
        // the header root is not a ConstraintLayout.
        headerView as ConstraintLayout
        val authorHeaderView = ViewBindings.findChildViewById<View>(headerView, R.id.ate) as NTUserHeaderView?
            ?: throw missingView(R.id.ate)
        val tagLayout = ViewBindings.findChildViewById<View>(headerView, R.id.b3f) as FlowLayout?
            ?: throw missingView(R.id.b3f)
        val authorNameView = ViewBindings.findChildViewById<View>(headerView, R.id.cgt) as MTypefaceTextView?
            ?: throw missingView(R.id.cgt)
        val categoryView = ViewBindings.findChildViewById<View>(headerView, R.id.chn) as ThemeTextView?
            ?: throw missingView(R.id.chn)
        val titleView = ViewBindings.findChildViewById<View>(headerView, R.id.cpc) as MTypefaceTextView?
            ?: throw missingView(R.id.cpc)

        // Exposes the cover to other code through coverView.
        coverView = coverImageView
        titleView.text = data.title
        setBannerAspectRatio(blurBackgroundView)
        val url = data.imageUrl
        try {
            // The background loads the same image URL through Fresco with a blur post-processor.
            // Any failure while building the request is only printed, and the rest of the header
            // is still bound.
            blurBackgroundView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(blurBackgroundView.controller)
                .setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(
                        ImageLoader.parseUri(
                            url
                        )
                    )
                        .setPostprocessor(
                            BlurPostProcessor(
                                10,
                                blurBackgroundView.context,
                                10
                            )
                        )
                        .build()
                )
                .build()
        } catch (e: Exception) {

            e.printStackTrace()

        }
        // The thumbnail shows the same image without blur.
        thumbnailView.setImageURI(data.imageUrl)
        // The avatar and the author name both lead to the same author page.
        authorHeaderView.setDebouncedClickListener {
            openAuthorPage()
        }
        authorNameView.setDebouncedClickListener {
            openAuthorPage()
        }
        // The author fields come from the view model's current detailResult, not from the result
        // argument. If that value has no data, none of them is set.
        if (data.type != 5) {
            getDetailItem()?.also {
                authorHeaderView.setHeaderPath(it.author?.imageUrl)
                categoryView.text = it.categoryName
                authorNameView.text = it.author?.name
            }
        } else {
            getDetailItem()?.also {
                // In this branch the author header and the category text are hidden. The name slot
                // shows a fixed string, and the category moves into the tag row.
                authorHeaderView.visibility = View.GONE
                categoryView.visibility = View.GONE
                authorNameView.text = AppHelper.getString3(R.string.yi)
                tagLayout.visibility = View.VISIBLE
                // Clearing first keeps repeated binding from stacking duplicate tags.
                tagLayout.removeAllViews()
                // The category tag is added only when a category name exists. The completion-state
                // tag below is always added.
                if (!TextUtils.isEmpty(it.categoryName)) {
                    val tagView = createTagView(requireContext())
                    tagView.text = it.categoryName
                    tagView.setOnClickListener(MultiClickListener(this, it, 8))
                    tagLayout.addView(tagView)
                }

                // Picks one of two string resources depending on the item's isEnd flag.
                val isEnd = ConditionalSelector.select(
                    it.isEnd,
                    R.string.a6m,
                    R.string.z1
                )
                val tagView = createTagView(requireContext())
                tagView.setText(isEnd)
                tagLayout.addView(tagView)
            }
        }
    }

    fun openAuthorPage() {
        // Returns silently when there is no detail or the author has no click URL.
        val data = getDetailItem() ?: return
        val url = data.author?.clickUrl ?: return
        // Tags the opened URL with prevPage=DetailActivity.
        val targetUrl = Router.appendQueryParam(url, "prevPage", "DetailActivity")
        Router.openUrl(context, targetUrl)
    }

    override fun onResume() {
        super.onResume()
        val result = getDetailViewModel().detailResult.value
        // Without a popular milestone in the current detail, no timer is started.
        if (result?.data?.popularMileStone == null) {
            return
        }
        // Guards against a second timer if onResume runs again without an onStop in between.
        // Because onStop clears the field, a stop followed by a resume starts a fresh timer.
        if (milestoneTimer == null) {
            milestoneTimer = AutoSwitchTimer(this).apply { start() }
        }
    }

    override fun onStop() {
        super.onStop()
        milestoneTimer?.cancel()
        milestoneTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listens to app bar scroll offset changes for as long as the view exists.
        binding.appBarLayout.addOnOffsetChangedListener(DetailOffsetListener(this))

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-registered with a new view.
        getDetailViewModel().detailResult.observe(viewLifecycleOwner, ChangeObserver(DetailDataObserver(this),
            6
        ))

        getDetailViewModel().adLive
            .observe(
                viewLifecycleOwner,
                SelectorLambdaObserver(SmallBlockImageBinder(this), 6)
            )
    }

    /** The ratings row opens the score comments of this content. */
    fun onScoreInfoClick() {
        // The URI carries only a query, for example ?contentId=42, which the opened list reads as
        // its data.
        val uri = Uri.Builder().appendQueryParameter("contentId", detailViewModel.contentId.toString()).build()
        startActivity(Intent(requireContext(), RalriRiaListActivity::class.java).setData(uri))
    }

    /** The milestone's share panel opens by itself the first time, once per page. */
    fun applyInitialDisplay(item: FictionDetailResponse.FictionInfo) {
        // The flag is set before showing, so later calls return at once, even if this share
        // attempt fails.
        if (hasShownMilestone) return
        hasShownMilestone = true
        showMilestoneShare(item)
    }

    /** SwitchClickListener case 19's action; no view of this page raises it, so it does nothing. */
    fun handleClick() {}

    /** Once the header is laid out, the app bar is shown fully expanded. */
    fun checkAppBarExpand() {
        // Expands without animation.
        binding.appBarLayout.setExpanded(true, false)
    }

    fun showMilestoneShare(item: FictionDetailResponse.FictionInfo) {
        // Returns when the fragment is no longer attached to an activity.
        val view = activity?.findViewById<View>(android.R.id.content) ?: return
        requireActivity().lifecycleFlow().launch {
            var file: File? = null
            // Captures the whole activity content as the panel's background image and saves it on
            // the IO dispatcher under a timestamp name. If the capture returns null, the
            // background path passed on stays null.
            val bitmap = view.captureView()
            if (bitmap != null) {
                val fileName = System.currentTimeMillis().toString()
                file = withContext(Dispatchers.IO) {
                    view.context.saveBitmap(bitmap, fileName)
                }
            }
            // Inflates the milestone card from the milestone value and message plus the item's
            // title and image. If that yields null, a short toast is shown on Main and the
            // coroutine stops.
            val content: View = binding.root.inflateMilestone(
                item.popularMileStone.value,
                item.title,
                item.popularMileStone.message,
                item.imageUrl
            ) ?: let {
                withContext(Dispatchers.Main) {
                    ToastCompat.createShortRes(R.string.ajq).show()
                }
                return@launch
            }
            val fragmentTag = "share_fragment"
            // An existing panel with this tag means one is already showing. The background file
            // saved above is still kept.
            if (parentFragmentManager.findFragmentByTag(fragmentTag) != null) {
                return@launch
            }
            // The milestone card itself becomes the image to share. Its save runs on whatever
            // dispatcher the coroutine is on, and a null file ends the attempt silently.
            val sourceBitmap = content.captureView()
            val captureName = System.currentTimeMillis().toString()
            val captureFile =
                requireContext().saveBitmap(sourceBitmap, captureName)
            if (captureFile == null) {
                return@launch
            }
            // The panel is added on Main over android.R.id.content under the same tag the
            // duplicate check looks for.
            withContext(Dispatchers.Main) {
                val fragment = ImageSharePanelFragment.newInstanceWithImage(
                    ShareScene.DetailMilestone,
                    captureFile.absolutePath,
                    file?.absolutePath
                )
                parentFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment, fragmentTag)
                    .commit()
            }
        }
    }
}
