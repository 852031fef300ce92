package app.pay2

import android.content.Context
import app.ui.popup.ToastCompat
import app.util2.CallbackRegistry

/**
 * Singleton holder for the PayService implementation.
 */
object PayServiceHolder {

    /**
     * Resolved once on first access; a null result is kept as well, so the lookup is not repeated.
     */
    private val serviceHolder: Lazy<PayService?> = lazy(PayServiceLoader::invoke)

    // Loads the concrete service implementation, which might be null (if not found)
    object PayServiceLoader : () -> PayService? {
        override fun invoke(): PayService? {
            // A null from dispatch becomes a null service; a non-null result of another type
            // throws ClassCastException.
            return CallbackRegistry.dispatch("pay-service", null) as PayService?
        }
    }

    // also true when no service is present
    @JvmStatic
    fun isAvailable(): Boolean {
        return serviceHolder.value?.let { it.isInitialized() } ?: true
    }

    @JvmStatic
    fun getService(): PayService? {
        return serviceHolder.value
    }

    @JvmStatic
    fun init(context: android.content.Context) {
        // Without a service, nothing is started and a short toast is shown instead.
        getService()?.start(context) ?: ToastCompat.showShort("not support")
    }

    interface PayService {
        fun reset()

        fun checkPayment(id: String, flag: Boolean, callback: (Boolean) -> Unit)

        fun stop()

        fun start(context: Context)

        fun isInitialized(): Boolean

        fun isSupported(): Boolean

        fun setChannel(id: String?)
    }
}
