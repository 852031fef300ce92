/*
 * Builds a post-type picker: a header row shows the currently selected option, and a panel
 * anchored below it lists every other option. createPanel must run first, because it sets manager
 * and headerView; until then hide and toggle do nothing, since manager is null. The panel fades in
 * and out through alpha animators. The shown and hidden callbacks switch the header's indicator
 * text, and tapping the panel background hides it.
 */
package publish.option

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ClickDispatcher
import com.toon.novel.ease.R
import item.ViewItem
import mobi.renvitec.community.databinding.LayoutPublishOptionItemBinding
import mobi.renvitec.community.publish.view.PublishOptionHolderView
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.util2.AppHelper as AppContext
import app.util2.ImageLoader
import ui.widget.CompanionViewManager

class PublishOptionPanel {

    /**
     * Replaced on every createPanel call; hide and toggle act only on the latest instance.
     */
    internal var manager: CompanionViewManager<PublishOptionHolderView>? = null
    /**
     * Same view as the header binding's root. It is assigned only after the manager is configured,
     * so the indicator callbacks read it through safe calls.
     */
    internal var headerView: View? = null
    private var panelView: View? = null

    /**
     * currentPostType picks the header item and removes it from the panel. With layoutTypes 1, 2
     * and 3 and currentPostType 2, the header shows item 2 and the panel lists 1 and 3. If nothing
     * matches, the header texts become null and all items are listed.
     */
    fun createPanel(
        currentPostType: Int,
        headerViewBinding: LayoutPublishOptionItemBinding,
        optionItems: List<ViewItem>,
    ): CompanionViewManager<PublishOptionHolderView> {
        manager = CompanionViewManager<PublishOptionHolderView>().apply {
            // The builder takes the manager so the background-click callback can hide that same
            // instance.
            val viewBuilder: (CompanionViewManager<PublishOptionHolderView>) -> PublishOptionHolderView = { manager ->
                PublishOptionHolderView(AppContext.getContext()).apply {
                    // every option except the one already selected
                    val items = optionItems.filter { it.layoutType != currentPostType }
                    // Item views are added in list order, so the panel order follows optionItems.
                    items.forEach { item ->
                        val itemBinding = LayoutPublishOptionItemBinding.bind(
                            LayoutInflater.from(AppContext.getContext())
                                .inflate(R.layout.layout_publish_option_item, null, false)
                        )
                        // The view is inflated with a null parent, which leaves it without layout
                        // params, so full width and wrap-content height are set here.
                        itemBinding.root.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Subtitle goes to actionText and title to descriptionText, the same
                        // mapping the header uses below.
                        itemBinding.actionText.text = item.subtitle
                        itemBinding.descriptionText.text = item.title
                        ImageLoader.loadAnimated(itemBinding.iconImage, item.imageUrl, true)
                        binding.optionContainer.addView(itemBinding.root)
                        // Click handling for each row is delegated to ClickDispatcher with the
                        // row's item.
                        itemBinding.root.setOnClickListener(ClickDispatcher(item, 20))
                    }
                    // Tapping outside the option rows closes the panel.
                    onBgClickCallback = { manager.hide() }
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
            // The panel must be built before the animators, because they receive companionView and
            // skip the alpha change when it is null.
            companionView = viewBuilder(this)
            // The panel is placed at the bottom of the header root set as targetView.
            position = CompanionViewManager.Position.Bottom
            targetView = headerViewBinding.root
            // Builds a 200 ms animation from 0 to 1 that it copies into the panel's alpha on each
            // frame. Listeners call manager.applyPosition when the animation ends or is cancelled.
            val showAnimatorBuilder: (PublishOptionHolderView?, CompanionViewManager<PublishOptionHolderView>) -> ValueAnimator =
                { view, manager ->
                    ObjectAnimator.ofFloat(
                        0f,
                        1f
                    ).setDuration(200).apply {
                        addUpdateListener {
                            val alpha = it.animatedValue as Float
                            if (view != null) {
                                val oldAlpha = view.alpha
                                val oldY = view.y
                                view.alpha = alpha
                            }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    manager.applyPosition()
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    manager.applyPosition()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })
                        }
                    }
                }
            showAnimator = showAnimatorBuilder(companionView, this)
            // Mirrors the show animator, running from 1 to 0 so the panel fades out over 200 ms.
            val hideAnimatorBuilder: (PublishOptionHolderView?, CompanionViewManager<PublishOptionHolderView>) -> ValueAnimator =
                { view, manager ->
                    ObjectAnimator.ofFloat(
                        1f,
                        0f,
                    ).setDuration(200).apply {
                        addUpdateListener {
                            val alpha = it.animatedValue as Float
                            if (view != null) {
                                view.alpha = alpha
                            }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    manager.applyPosition()
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    manager.applyPosition()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })
                        }
                    }
                }
            hideAnimator = hideAnimatorBuilder(companionView, this)
            // Shown and hidden each set their own string on the header's toggle indicator, so the
            // text always follows the latest state change.
            onShown = { _, _ ->
                headerView?.findViewById<MTypefaceTextView>(R.id.tv_toggle_indicator)?.text =
                    AppContext.getString(R.string.option_panel_shown_indicator)
            }
            onHidden = { _, _ ->
                headerView?.findViewById<MTypefaceTextView>(R.id.tv_toggle_indicator)?.text =
                    AppContext.getString(R.string.option_panel_hidden_indicator)
            }
            // find returns the first item whose layoutType equals currentPostType, or null.
            val selectedItem = optionItems.find { it.layoutType == currentPostType }
            headerViewBinding.apply {
                ImageLoader.loadAnimated(iconImage, selectedItem?.imageUrl, true)
                actionText.text = selectedItem?.subtitle
                descriptionText.text = selectedItem?.title
            }
        }
        val view = manager?.companionView
        // Exposes the header so hide can collapse it and the callbacks can find the indicator.
        headerView = manager?.targetView
        panelView = manager?.getRootContainer()
        // manager was assigned just above in this call, so it is not null here.
        return manager!!
    }

    /**
     * Hides the panel and also sets the header to GONE. toggle only shows the panel again and does
     * not restore the header.
     */
    fun hide() {
        manager?.hide()
        headerView?.visibility = View.GONE
    }

    fun toggle() {
        // Any state other than Show, including one before the first display, leads to show.
        if (manager?.state == CompanionViewManager.State.Show) manager?.hide() else manager?.show()
    }
}
