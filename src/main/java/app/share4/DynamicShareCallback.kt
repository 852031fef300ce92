/*
 * Share listener that ignores start, cancel and failure events and, on success, branches on the
 * channel id, safe-casting the "post_status" result to PostStatusAction.
 */
package app.share4

import mobi.renvitec.discover.follow.model.DynamicModel

import app.share.listener.ShareListener

import share.action.PostStatusAction

class DynamicShareCallback(data: DynamicModel) : ShareListener {
    override fun onShareStart(id: String?) {}

    override fun onShareCancel(id: String?) {}

    override fun onShareFail(id: String?, message: String?) {}

    override fun onShareSuccess(id: String?, result: Any?) {
        when (id) {
            "clipboard" -> {
            }
            "post_status" -> {
                val action = result as? PostStatusAction
            }
        }
    }

}
