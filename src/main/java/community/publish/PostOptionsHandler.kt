/*
 * Fills the post-type option panel from a list response. A missing response or list shows the
 * error layout and stops. Otherwise each entry becomes a view item with its type, image and
 * titles. Clicking an item opens its URL with the current draft's topic, work, editing and
 * community state attached, then finishes the activity. The items go into the panel under the
 * header, and header taps toggle the panel.
 */
package community.publish

import android.view.View
import app.models.ListResponse
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import feedmodel.PanelItem
import item.ViewItem
import mobi.renvitec.community.databinding.LayoutPublishOptionItemBinding

class PostOptionsHandler(private val fragment: PostCreateFragment) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        @Suppress("UNCHECKED_CAST")
        val data: ListResponse? = param as ListResponse?

        if (data == null || data.data == null) {
            fragment.pageLoadErrorLayout?.visibility = View.VISIBLE
            return
        }

        val panelViewModel = fragment.panelViewModel
        val headerView = LayoutPublishOptionItemBinding.bind(fragment.postOptionHeader)
        // The header arrow is made visible only after the options have loaded.
        headerView.arrow.visibility = View.VISIBLE
        val viewItems: MutableList<ViewItem> = ArrayList<ViewItem>()
        fragment.apply {
            data.data?.forEach {
                viewItems.add(ViewItem().apply {
                    this.layoutType = it.postType
                    this.imageUrl = it.imageUrl
                    this.title = it.title
                    this.subtitle = it.subTitle
                    this.clickListener = { _: View ->
                        val uriBuilder = UrlBuilder(it.clickUrl).apply {
                            // Topic ids 0 and -1 are left out of the URL; an id of 42 is sent as
                            // "42".
                            if (viewModel.topicId != 0
                                && viewModel.topicId != -1
                            ) {
                                putString("topicId", viewModel.topicId.toString())
                            }
                            viewModel.topicName?.let {
                                putString("topicName", it)
                            }
                            // Booleans go as strings such as "true". The editing flag is sent as
                            // unchangeable, and the submitted flag as hideTopicChoose.
                            putString("unchangeable", viewModel.isEditing.toString())
                            putString("hideTopicChoose", viewModel.isSubmitted.toString())
                            // The work id and the work name both come from the selected filter,
                            // and each is added only when present.
                            workSearchViewModel.selectedFilter.value?.let {
                                putInt("workId", it.id)
                            }
                            workSearchViewModel.selectedFilter.value?.title?.let {
                                putString("workName", it)
                            }
                            putString("showPostOption", viewModel.isDraftLoaded.toString())
                            viewModel.extraData?.let {
                                putString("extraData", it)
                            }
                            putString("communityType", viewModel.communityType.toString())
                        }
                        UrlHandlerRouter.getInstance().openUrlWithCallback(null, uriBuilder.build(), null)
                        requireActivity().finish()
                    }
                })
            }
        }
        // The panel is created before the header listener is set, because the listener is attached
        // to the view model's header view.
        panelViewModel.createPanel(3, headerView, viewItems)
        // Tapping the header opens or closes the option panel.
        fragment.panelViewModel.headerView?.setOnClickListener { fragment.panelViewModel.toggle() }
    }
}
