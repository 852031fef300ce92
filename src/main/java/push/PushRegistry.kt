/*
 * Singleton of mutable callback slots, all of which start as null: a PushListener and several
 * Holder instances whose value field stores a function. The nested Holder subclasses only fix that
 * function's type. For example, ValueCallback2<Context> holds a (Context) -> Unit.
 */
package push

import android.content.Context
import android.os.Bundle

object PushRegistry {

    // -- Interface slots --

    @JvmField
    var pushListener: PushListener? = null

    @JvmField
    val pushCallbacks = Holder<(Context, String) -> Boolean>()
    @JvmField
    val extraCallbacks = ValueCallback2<Map<String, String>>()
    @JvmField
    val contextCallbacks = ValueCallback2<Context>()
    @JvmField
    val bundleCallbacks = Holder<(Bundle) -> Bundle?>()
    @JvmField
    val initCallback = InitCallback()

    // -- Push listener callback interface --

    interface PushListener {
        fun onTokenReceived(context: Context, token: String): Boolean
        fun onPushReady()
    }

    // -- Generic callback holders --

    open class Holder<T> {
        @JvmField
        var value: T? = null
    }

    class ValueCallback2<T> : Holder<(T) -> Unit>()

    class InitCallback : Holder<() -> Unit>()
}
