/*
 * Shows a full-screen, non-cancelable dialog that compares an old and a new level card, alongside
 * a share layout. onCreateView inflates the layout and builds the bindings by hand, throwing if
 * any required child view is missing. onViewCreated registers PopupInfoObserver on the
 * activity-scoped view model's data, and that observer calls bindPage for each page and fills the
 * share layout. When the old and new start colors differ, the old page rotates out and
 * FlipAnimatorListener rotates the new page in; otherwise the new page is shown at once.
 */
package app.translator.levelcard

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.dialog2.BaseFragmentDialog
import app.dialog4.setDebouncedClickListener
import app.reader.ReaderTextUtils
import app.topic4.IndependentCommunityViewModel
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.community.databinding.FragmentTranslatorLevelCardBinding
import mobi.renvitec.community.databinding.LayoutTranslatorLevelCardBinding
import mobi.renvitec.community.databinding.LayoutTranslatorLevelCardShareBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.NTUserHeaderView
import models.CommunityResponse.PopupInfo
import java.util.Locale

/**
 * 翻译等级弹窗
 */
class TranslatorLevelCardDialog : BaseFragmentDialog() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set in onCreateView and read by PopupInfoObserver and FlipAnimatorListener, so touching it
     * before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTranslatorLevelCardBinding
    /**
     * Scoped to the hosting activity, so the dialog shares the activity's instance, along with its
     * hotTopicsData and hotTopicsLiveData.
     */
    val viewModel: IndependentCommunityViewModel by activityViewModels()

    /**
     * onCreateView below inflates R.layout.wr itself rather than using this value.
     */
    override fun getLayoutId(): Int = DEFAULT_STATE

    /**
     * Stretches the dialog window to match the parent in both directions so the cards fill the
     * screen.
     */
    override fun applyWindowLayout() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun bindView(view: View) { /*nothing*/
    }

    /**
     * Each lookup either returns the child or calls missingView, which throws NullPointerException
     * naming the missing resource, so a layout that lacks a required ID fails here rather than
     * later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.wr, container, false)

        // 找不到必需的子视图时抛出异常
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Both pages use the same binding type, so bindPage can fill either one.
        val firstPageView: View = ViewBindings.findChildViewById(root, R.id.bgo) ?: missingView(root, R.id.bgo)
        val firstPage = LayoutTranslatorLevelCardBinding.bind(firstPageView)
        val secondPageView: View = ViewBindings.findChildViewById(root, R.id.bin) ?: missingView(root, R.id.bin)
        val secondPage = LayoutTranslatorLevelCardBinding.bind(secondPageView)
        val shareContainer: FrameLayout =
            ViewBindings.findChildViewById(root, R.id.c27) ?: missingView(root, R.id.c27)
        val shareRoot: View = ViewBindings.findChildViewById(root, R.id.c2b) ?: missingView(root, R.id.c2b)

        // 分享布局的子视图
        val firstText: TextView =
            ViewBindings.findChildViewById(shareRoot, R.id.a4u) ?: missingView(shareRoot, R.id.a4u)
        val frameLayout: FrameLayout =
            ViewBindings.findChildViewById(shareRoot, R.id.a6c) ?: missingView(shareRoot, R.id.a6c)
        val firstImage: MTSimpleDraweeView =
            ViewBindings.findChildViewById(shareRoot, R.id.a97) ?: missingView(shareRoot, R.id.a97)
        val secondImage: MTSimpleDraweeView =
            ViewBindings.findChildViewById(shareRoot, R.id.b53) ?: missingView(shareRoot, R.id.b53)
        val thirdImage: MTSimpleDraweeView =
            ViewBindings.findChildViewById(shareRoot, R.id.b55) ?: missingView(shareRoot, R.id.b55)
        val secondText: TextView =
            ViewBindings.findChildViewById(shareRoot, R.id.cbc) ?: missingView(shareRoot, R.id.cbc)
        val typefaceText: MTypefaceTextView =
            ViewBindings.findChildViewById(shareRoot, R.id.ccs) ?: missingView(shareRoot, R.id.ccs)
        val headerView: NTUserHeaderView =
            ViewBindings.findChildViewById(shareRoot, R.id.d1p) ?: missingView(shareRoot, R.id.d1p)
        val linearLayout: LinearLayout =
            ViewBindings.findChildViewById(shareRoot, R.id.d1z) ?: missingView(shareRoot, R.id.d1z)
        val thirdText: TextView =
            ViewBindings.findChildViewById(shareRoot, R.id.d22) ?: missingView(shareRoot, R.id.d22)
        val fourthImage: MTSimpleDraweeView =
            ViewBindings.findChildViewById(shareRoot, R.id.d7_) ?: missingView(shareRoot, R.id.d7_)

        // The share views are passed by position and must follow the constructor's order; swapping
        // two views of the same type would still compile but bind the wrong views.
        val shareLay = LayoutTranslatorLevelCardShareBinding(
            shareRoot as FrameLayout, firstText, frameLayout, firstImage, secondImage, thirdImage,
            secondText, typefaceText, headerView, linearLayout, thirdText, fourthImage
        )
        binding = FragmentTranslatorLevelCardBinding(
            root as FrameLayout, firstPage, secondPage, shareContainer, shareLay
        )
        // Back presses and outside touches do not dismiss the dialog; only the click listeners set
        // in onViewCreated and bindPage close it.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the new page's score text closes the dialog here; the close button of each page is
        // wired in bindPage.
        binding.newPage.scoreText.setOnClickListener { dismissAllowingStateLoss() }
        // The dialog's view is the lifecycle owner, so this observer lives as long as the dialog's
        // view.
        viewModel.hotTopicsData.observe(viewLifecycleOwner, PopupInfoObserver(fragment = this))
        // The current value decides the animation; if no data has arrived yet, neither page's
        // visibility is changed here.
        val popupInfos = viewModel.hotTopicsData.value ?: return
        // 新旧背景色不同时才做翻转动画
        val oldStartColor = popupInfos.oldPopupInfo?.bgStartColor
        // Example: an old start of "#112233" and a new one of "#445566" gives a flip, while an old
        // start of null or two equal strings shows the new page directly. The raw strings are
        // compared, not parsed colors.
        val needTurnAnimation = oldStartColor != null && oldStartColor != popupInfos.newPopupInfo?.bgStartColor
        binding.apply {
            if (needTurnAnimation) {
                // Both pages get the same camera distance so their rotationY turns are drawn with
                // matching perspective.
                oldPage.root.cameraDistance = 8000.0f * 2
                newPage.root.cameraDistance = 8000.0f * 2

                oldPage.root.visibility = View.VISIBLE
                // The old page turns from flat to edge-on over 500 ms, then animNew turns the new
                // page from -90 back to flat, so the whole flip takes 1000 ms.
                val animOld = ObjectAnimator.ofFloat(oldPage.root, "rotationY", 0.0f, 90.0f)
                val animNew = ObjectAnimator.ofFloat(newPage.root, "rotationY", -90.0f, 0.0f)

                animNew.duration = 500L
                animOld.duration = 500L

                // The visibility swap happens in the listener, so the new page appears only once
                // the old one is edge-on.
                animOld.addListener(FlipAnimatorListener(animNew, this@TranslatorLevelCardDialog))
                animOld.start()
            } else {
                newPage.root.visibility = View.VISIBLE
                oldPage.root.visibility = View.GONE
            }
        }
    }

    /**
     * 内容层
     */
    fun bindPage(binding: LayoutTranslatorLevelCardBinding, popupInfo: PopupInfo?) {
        // Called for both pages on every data change; each call replaces the badge background with
        // a new drawable.
        binding.dialogCloseTv.setDebouncedClickListener { dismissAllowingStateLoss() }
        // 标签背景颜色
        val drawable = GradientDrawable()
        // The drawable gets 16 dp corners, and parseColorOrDefault receives the fallback values
        // used for the two gradient ends.
        drawable.cornerRadius = DeviceInfo2.dpToPx(16).toFloat()
        val start = ReaderTextUtils.parseColorOrDefault(popupInfo?.bgStartColor, 38143)
        val end = ReaderTextUtils.parseColorOrDefault(popupInfo?.bgEndColor, 1027691)
        drawable.setColors(intArrayOf(start, end))
        binding.badgeContainer.background = drawable
        // 说明文字
        popupInfo?.levelDescription?.let { desc ->
            val span = SpannableString(desc)
            val highlight = popupInfo.highlightWord
            // The match ignores case: for desc "Level Up" and highlight "up", the index is 6 and
            // characters 6 to 8 are colored. With no highlight word, indexOf("") returns 0 and the
            // span is empty.
            val lowerCaseIndex = desc.lowercase(Locale.getDefault())
                .indexOf(highlight?.lowercase(Locale.getDefault()) ?: "")
            if (lowerCaseIndex != -1) {
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFF3C1")),
                    lowerCaseIndex, lowerCaseIndex + (highlight?.length ?: 0),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // levelText keeps its previous text when the description is null.
            binding.levelText.text = span
        }
        // 大图片
        binding.badgeImage.setImageURI(popupInfo?.bigImageUrl)
        binding.bannerImage.setImageURI(popupInfo?.bgImageUrl)
        ImageLoader.loadAnimated(binding.avatarImage, popupInfo?.bgDynamicImageUrl, true)
        binding.borderImage.setImageURI(popupInfo?.levelImageUrl)
    }

}
