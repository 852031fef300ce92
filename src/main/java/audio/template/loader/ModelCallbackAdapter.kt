package audio.template.loader

import app.util2.ApiRequests

class ModelCallbackAdapter<T>(val action: ()->Unit): ApiRequests.ResponseListener{
    override fun onResponse(data: Any?, nothing: Int, header: Map<*, *>?) {
        // Runs the action for any response, whatever its data or code.
        action()
    }
}
