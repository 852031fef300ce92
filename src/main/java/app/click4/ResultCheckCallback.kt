package app.click4

import app.callbacks3.BaseResponse

class ResultCheckCallback(private val block: (Boolean) -> Unit) : (BaseResponse) -> Unit {
    // Reports whether the response message holds a positive number
    override fun invoke(response: BaseResponse) {
        val callbackResult = response.message
        // A null, non-numeric or out-of-range message counts as 0 and reports false.
        val resultValue = callbackResult?.toIntOrNull() ?: 0
        block(resultValue > 0)
    }
}
