/*
 * Applies each view-model state to the activity. Loading shows a dialog, Error shows the message,
 * and ErrorToFinish closes the screen. Success rebuilds the adapter's item list from the view
 * model's detail and content.
 */
package app.altazo

import android.view.View
import app.adapter.DefaultItemLayoutConfig
import app.altazo.AltaZoViewModel.ScreenState
import app.altazo.AltaZoViewModel.ViewState
import cartoon.reader.EpisodeContentItem
import mobi.renvitec.module.altazo.AltaZoActivity

class ViewStateObserver(private val activity: AltaZoActivity) : (ViewState) -> Unit {

    override fun invoke(viewState: ViewState) {
        when (viewState.state) {
            ScreenState.Loading -> {
                activity.errorView.visibility = View.GONE
                activity.showLoadingDialog(true)
            }

            ScreenState.ErrorToFinish -> {
                activity.finish()
            }

            ScreenState.Error -> {
                activity.hideLoadingDialog()
                // A null message leaves the error text empty.
                val msg = viewState.message
                activity.errorView.visibility = View.VISIBLE
                activity.errorTextView.text = msg
            }

            ScreenState.Success -> {
                activity.hideLoadingDialog()
                activity.errorView.visibility = View.GONE
                val data = mutableListOf<Any>()
                val detail = activity.viewModel.detail
                val content = activity.viewModel.content
                // If either value is null, the list is left unchanged even though the loading
                // dialog and the error view are already hidden.
                if (detail == null || content == null) return
                // Items in order: a config item built with 100, the detail and content pair, the
                // episode's own items, and a trailing page key item.
                data.add(DefaultItemLayoutConfig(100))
                data.add(DetailContentPair(detail, content))
                data.addAll(EpisodeContentItem.toItemList(content))
                data.add(AltaZoActivity.PageItemKey())
                activity.adapter.resetItems2(data)
                activity.adapter.notifyDataSetChanged()
            }
        }

    }
}
