/*
 * Callback that accepts a response and does nothing with it.
 */
package app.comment4

import app.callbacks3.BaseResponse

/**
 * Ignore response callback.
 */
object IgnoreResponseAction : (BaseResponse?) -> Unit {

    override fun invoke(p1: BaseResponse?) {

    }
}
