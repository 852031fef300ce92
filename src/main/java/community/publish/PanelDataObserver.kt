/*
 * Builds the post option panel from a loaded list response, or shows the page error layout when
 * the response or its data is null. Each panel entry becomes a ViewItem. Clicking it opens the
 * entry's URL with the current topic, work and draft state added as parameters, then finishes the
 * host activity. The header toggles the panel, and a coroutine shows the option tip for three
 * seconds, but only while the stored first-open flag is still unset.
 */
package community.publish

import android.view.View
import feedmodel.PanelItem
import item.ViewItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.community.databinding.LayoutPublishOptionItemBinding
import app.models.ListResponse
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.fiction.reader.AppUtils
import app.util2.PrefsUtil
import kotlin.jvm.internal.Lambda

class PanelDataObserver(private val fragment: ImagePublishFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val it = p1 as ListResponse?
        if (it == null || it.data == null) {
            fragment.pageLoadErrorLayout.visibility = View.VISIBLE
        } else {
            fragment.pageLoadErrorLayout.visibility = View.GONE
            val panelModel = fragment.panelModel
            // The header layout is bound as an option item so its arrow can be shown and it can be
            // passed to createPanel as the panel header.
            val headerBinding = LayoutPublishOptionItemBinding.bind(fragment.postOptionHeader)
            headerBinding.arrow.visibility = View.VISIBLE
            panelModel.createPanel(1, headerBinding, it.data.map { panelItem ->
                val item = ViewItem()
                item.layoutType = panelItem.postType
                item.title = panelItem.title
                item.subtitle = panelItem.subTitle
                item.imageUrl = panelItem.imageUrl
                // On click, builds the target URL from clickUrl plus the topic, work, flags,
                // extraData and communityType, opens it through the router, then finishes the
                // activity so this editor closes.
                item.clickListener = {
                    val url = UrlBuilder(panelItem.clickUrl)
                    if (fragment.viewModel.topicId != 0 && fragment.viewModel.topicId != -1) {
                        // Both 0 and -1 count as no topic, so only other values are sent; for
                        // example, 42 adds topicId=42.
                        url.putString("topicId", fragment.viewModel.topicId.toString())
                    }
                    val topicName = fragment.viewModel.topicName
                    if (topicName != null) {
                        // topicName is added whenever it is non-null, even if topicId was skipped.
                        // The boolean flags after it go as the strings "true" or "false".
                        url.putString("topicName", topicName)
                    }
                    url.putString("unchangeable", fragment.viewModel.isUploading.toString())
                    url.putString("hideTopicChoose", fragment.viewModel.isSubmitted.toString())
                    fragment.workSearchViewModel.selectedFilter.value?.let { url.putInt("workId", it.id) }
                    fragment.workSearchViewModel.selectedFilter.value?.let { it.title?.let { url.putString("workName", it) } }
                    url.putString("showPostOption", fragment.viewModel.isDraftLoaded.toString())
                    fragment.viewModel.extraData?.let { url.putString("extraData", it) }
                    url.putString("communityType", fragment.viewModel.communityType.toString())
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, url.build(), null)
                    fragment.requireActivity().finish()
                }
                return@map item
            })
            // Tapping the header opens or closes the option panel.
            panelModel.headerView?.setOnClickListener { panelModel.toggle() }
            // The preference defaults to true, so a missing key counts as a first open.
            AppUtils.lifecycleFlow(fragment.viewLifecycleOwner)
                    .launch {
                        // The post option tip is shown only on the first open
                        if (!PrefsUtil.getBoolean2(fragment.firstTimeOpenKey, true)) {
                            return@launch
                        }
                        // The flag is cleared before the tip appears, so the tip is not shown
                        // again even if the scope ends during the delay.
                        PrefsUtil.putBoolean(fragment.firstTimeOpenKey, false)
                        fragment.panelModel.manager?.show()
                        // The tip stays up for 3000 ms; if manager is null, both show and hide do
                        // nothing.
                        delay(3000L)
                        fragment.panelModel.manager?.hide()
                    }
        }
        return Unit
    }
}
