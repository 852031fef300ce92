/*
 * Turns a no-argument action into a response listener that runs it on every response, ignoring
 * data, code and headers.
 */
package audio.template.loader

import app.util2.ApiRequests

class ModelCallbackAdapter<T>(val action: ()->Unit): ApiRequests.ResponseListener<T> {
    override fun onResponse(data: T?, nothing: Int, header: Map<String, List<String>>?) {
        action()
    }
}
