/*
 * Contract for objects that turn a loose argument list into a typed request builder for one
 * response type.
 */
package app.api

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder

interface ApiRequest<T : BaseResponse> {
    fun build(vararg params: Any?): RequestBuilder<T>
}
