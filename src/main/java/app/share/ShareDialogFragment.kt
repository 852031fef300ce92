/*
 * Shows a full-screen, translucent share panel over a blurred screenshot. It reads the share
 * content, screen type, screenshot and optional channel list from its arguments. onViewCreated
 * fills a horizontal row with channels picked by screen type and, for fiction screenshots only, a
 * second row with text-save and feedback actions; starting any share dismisses the dialog. Its own
 * layout-change callback and onStart keep the bottom margin above a visible navigation bar.
 */
package app.share

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.share.channel.FeedbackShareChannel
import app.share.channel.TextSaveShareChannel

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.toon.novel.ease.R

import app.util2.AbilityConfig
import app.util2.AppContext
import app.util2.ImageLoader
import app.util2.NavBarUtil
import app.util2.ScreenUtils

import app.dialog4.setDebouncedClickListener

import app.ui.listeners.UserCenterClickListener

import app.share.listener.ShareListener

import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.share.models.ShareChannelInfo
import mobi.renvitec.share.models.ShareContent

import share5.ShareChannelItem
import share5.SharePanelAdapter
import share5.ShareHelper

class ShareDialogFragment : DialogFragment(), View.OnLayoutChangeListener {
    /**
     * Holds the layout's own bottom margin, captured in onViewCreated, so each update starts from
     * this base instead of adding the bar height again.
     */
    var originalBottomMargin = 0

    /**
     * Adjusts the margin only when the content view is at least as tall as the screen, meaning it
     * extends under the navigation bar. With base 16 and a 48 px bar the margin becomes 64; once
     * the bar is hidden it returns to 16.
     */
    fun updateBottomMargin() {
        val activity = requireActivity()
        val height = activity.findViewById<View>(android.R.id.content)!!.height
        if (height >= ScreenUtils.getScreenHeightWithContext(activity)) {
            val navigationBarHeight = NavBarUtil.getVisibleNavBarHeight(activity)
            val marginLayoutParams: ViewGroup.MarginLayoutParams = view?.layoutParams as ViewGroup.MarginLayoutParams
            if (navigationBarHeight > 0) {
                marginLayoutParams.bottomMargin = originalBottomMargin + navigationBarHeight
            } else {
                marginLayoutParams.bottomMargin = originalBottomMargin
            }
            // Setting the params again asks for a new layout, which fires onLayoutChange. The
            // margin is recomputed from the base, so it settles at the same value.
            view?.layoutParams = marginLayoutParams
        }
    }

    /**
     * Returns null when the "content" argument is missing or is not a ShareContent.
     */
    fun getShareContent(): ShareContent? {
        val serializable =
            requireArguments().getSerializable("content")
        return if (serializable is ShareContent) serializable else null
    }

    /**
     * Builds a new list on each call, so a branch that inserts channels does not change the
     * defaults used by other branches.
     */
    fun getDefaultChannels(): MutableList<String> {
        return mutableListOf("instagram", "facebook", "twitter", "whatsapp", "chatsingle", "chatgroup")
    }

    /**
     * The "type" argument holds an enum ordinal. If it is missing, getInt gives 0, which is
     * FictionScreenShot. An out-of-range value throws.
     */
    fun getShareType() = ShareScreenType.values()[this.requireArguments().getInt("type")]

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A normal style with a translucent, title-less fullscreen theme makes the panel cover the
        // screen.
        setStyle(
            0,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        return dialog
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.a_4, viewGroup, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.removeOnLayoutChangeListener(this)
    }

    override fun onDestroyView() {
        // Removes the listener before super.onDestroyView, while the view reference is still set.
        view?.removeOnLayoutChangeListener(this)
        super.onDestroyView()
    }

    override fun onLayoutChange(
        view: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        updateBottomMargin()
    }

    override fun onStart() {
        super.onStart()
        val currentDialog = dialog
        if (currentDialog != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            currentDialog.window?.setLayout(-1, -1)
        }
        // Sets the margin once here as well, in case no layout change follows.
        updateBottomMargin()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The margin is read before the listener is added, so it is the unadjusted base.
        originalBottomMargin = (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        view.addOnLayoutChangeListener(this)
        val blurView = view.findViewById<MTSimpleDraweeView>(R.id.bm4)!!
        val uri = ImageLoader.parseUri(getShareContent()?.imgUrl)
        // Uses the "screenshot" argument as the blurred background when given, otherwise the
        // content image.
        val screenshot = requireArguments().getString("screenshot") ?: getShareContent()?.imgUrl
        val request = ImageRequestBuilder
            .newBuilderWithSource(ImageLoader.parseUri(screenshot))
            .setPostprocessor(BlurPostProcessor(25, blurView.context, 10))
            .build()
        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build()

        blurView.controller = controller
        // The content image itself is shown unblurred in a separate view.
        view.findViewById<MTSimpleDraweeView>(R.id.avr)!!.setImageURI(uri)
        view.findViewById<View>(R.id.c2d)!!.setDebouncedClickListener(UserCenterClickListener(this, 5))
        // Only onShareStart acts: it closes the dialog as soon as any channel in either row begins
        // sharing.
        var listener = object : ShareListener {
            override fun onShareSuccess(shareId: String?, shareResult: Any?) {}
            override fun onShareCancel(shareId: String?) {}
            override fun onShareFail(shareId: String?, message: String?) {}
            override fun onShareStart(channel: String?) {
                dismiss()
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.b6g)!!
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        val adapter = SharePanelAdapter(listener)
        val content = getShareContent()
        // No content gives an empty row. Otherwise each channel key becomes an item, and keys for
        // which createChannelItem returns null are dropped.
        val items: List<ShareChannelItem<*>> = content?.let { shareContent ->

            val shareChannels: MutableList<String> = when (getShareType()) {
                ShareScreenType.FictionScreenShot -> {
                    val channels = getDefaultChannels()
                    if (AbilityConfig.checkAbilityByKeys(
                            "share_append_line_channel",
                            listOf("MT", "NT"),
                            listOf("en", "th")
                        )
                    ) {
                        // Index 4 places "line" before "chatsingle", giving instagram, facebook,
                        // twitter, whatsapp, line, chatsingle, chatgroup, and then "trend" is
                        // appended.
                        channels.add(4, "line")
                    }
                    channels.add("trend")
                    channels
                }
                ShareScreenType.CartoonScreenshot -> {
                    val channels = getDefaultChannels()
                    // "save" goes first, ahead of the six defaults.
                    channels.add(0, "save")
                    channels
                }
                ShareScreenType.TopicRank -> {
                    val channels = getDefaultChannels()
                    channels.add("trend")
                    channels
                }
                ShareScreenType.TranslatorLevelCard -> {
                    val channels = getDefaultChannels()
                    channels.add("translator_community")
                    channels
                }
                ShareScreenType.Web -> {
                    // Web shares use the caller's channel list when one was passed.
                    requireArguments().getStringArrayList("channels") ?: getDefaultChannels()
                }
                ShareScreenType.SuperAuthor -> {
                    val channels = getDefaultChannels()
                    channels.add("trend")
                    channels
                }
                ShareScreenType.SimpleShare -> {
                    val channels = getDefaultChannels()
                    channels.add(0, "save")
                    channels
                }
            }


            shareChannels.mapNotNull { ShareHelper.createChannelItem(it, shareContent) }
        } ?: emptyList()
        adapter.setData(items)
        recyclerView.adapter = adapter
        val secondaryRecyclerView = view.findViewById<RecyclerView>(R.id.b6h)!!
        // Only fiction screenshots get the second row; its URL falls back to an empty string when
        // there is no image.
        val adapter2 = if (getShareType() != ShareScreenType.FictionScreenShot) {
            emptyList()
        } else {
            val shareContent = getShareContent()
            val url = shareContent?.imgUrl ?: ""
            listOf<ShareChannelItem<*>>(
                ShareChannelItem(ShareChannelInfo(null, R.drawable.av0, R.string.b7i), TextSaveShareChannel(), url),
                ShareChannelItem(ShareChannelInfo(null, R.drawable.av3, R.string.b7h), FeedbackShareChannel(), url)
            )
        }
        // The second row and the d2b view are shown or hidden together.
        if (adapter2.isNotEmpty()) {
            secondaryRecyclerView.visibility = View.VISIBLE
            view.findViewById<View>(R.id.d2b)!!.visibility = View.VISIBLE
            val linearLayoutManager = LinearLayoutManager(requireContext())
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            secondaryRecyclerView.layoutManager = linearLayoutManager
            val sharePanelAdapter = SharePanelAdapter(listener)
            sharePanelAdapter.setData(adapter2)
            secondaryRecyclerView.adapter = sharePanelAdapter
        } else {
            secondaryRecyclerView.visibility = View.GONE
            view.findViewById<View>(R.id.d2b)!!.visibility = View.GONE
        }


        // TopicRank and Web hide bz0 but keep its space.
        if (getShareType() == ShareScreenType.TopicRank || getShareType() == ShareScreenType.Web) {
            view.findViewById<View>(R.id.bz0)!!.visibility = View.INVISIBLE
        } else if (getShareType() == ShareScreenType.SuperAuthor) {
            // SuperAuthor also replaces the byz text with a fixed string.
            view.findViewById<View>(R.id.bz0)!!.visibility = View.INVISIBLE
            (view.findViewById<View>(R.id.byz) as TextView).text = AppContext.getString(R.string.vp)
        } else if (getShareType() == ShareScreenType.SimpleShare) {
            // SimpleShare hides the blurred background along with bz0 and byz.
            view.findViewById<View>(R.id.bm4)!!.visibility = View.INVISIBLE
            view.findViewById<View>(R.id.bz0)!!.visibility = View.INVISIBLE
            view.findViewById<View>(R.id.byz)!!.visibility = View.INVISIBLE
        }

    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
