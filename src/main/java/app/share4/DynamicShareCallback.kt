package app.share4

import mobi.renvitec.discover.follow.model.DynamicModel

import share.listener.ShareListener

import share.action.PostStatusAction

/**
 * Built from a DynamicModel; start, cancel and error events are ignored.
 */
class DynamicShareCallback(data: DynamicModel) : ShareListener {
    override fun onStart(id: String?) {}

    override fun onCancel(id: String?) {}

    override fun onError(id: String?, message: String?) {}

    override fun onAction(id: String?, result: Any?) {
        when (id) {
            "clipboard" -> {
            }
            "post_status" -> {
                val action = result as? PostStatusAction
            }
        }
    }

}
