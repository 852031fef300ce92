/*
 * Error callback that reports any failure on the Maybe emitter as a new Throwable naming the
 * content id, without passing the original error along.
 */
package app.adapter

import app.fiction.model.FictionDetailResponse
import io.reactivex.MaybeEmitter as ResponseCallback

class NetErrorHandler(
    private val e: ResponseCallback<FictionDetailResponse>,
    private val contentId: Int
) : Function1<Throwable, Unit> {


    override fun invoke(error: Throwable) {
        e.onError(Throwable("$contentId net error"))
    }


}
