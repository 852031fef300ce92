/*
 * Wraps the Mintegral SDK's own activity-lifecycle listener so every event reaches it through
 * SafeExecutor. The hook finds the first field declared on the SDK's runtime class whose type is
 * ActivityLifecycleCallbacks. It clears that field's final bit by reflection, reads the current
 * listener, and stores a LifecycleCallbacksProxy around it in its place. The proxy forwards each
 * of the seven callbacks with the same arguments. Running the hook a second time wraps the proxy
 * itself, which adds one more layer.
 */
package ads.mintegral

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util2.SafeExecutor
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/** 替换sdk里的ActivityLifecycleCallbacks对象的处理 */
object MintegralLifecycleHook : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if the factory returns an object that is not an
        // MBridgeSDK.
        val sdk = MBridgeSDKFactory.getMBridgeSDK() as MBridgeSDK
        val field =
                sdk.javaClass.declaredFields.firstOrNull {
                    // declaredFields covers only fields declared on the concrete class, not
                    // inherited ones. If none matches, the hook does nothing.
                    it.type == Application.ActivityLifecycleCallbacks::class.java
                }
        if (field != null) {
            field.isAccessible = true
            // 去除final
            val names = arrayOf("accessFlags", "modifiers")
            // Tries both internal names of the Field modifier slot and uses the first that exists.
            // If neither exists, the hook returns before changing anything.
            val modifiersField =
                    names
                            .asSequence()
                            .mapNotNull {
                                runCatching {
                                            Field::class.java.getDeclaredField(it)
                                        }
                                        .getOrNull()
                            }
                            .firstOrNull()
            if (modifiersField == null) return
            modifiersField.isAccessible = true
            // Clears only the FINAL bit and keeps the field's other modifiers, so the later set
            // call is not refused for a final field.
            modifiersField.setInt(field, field.modifiers and (Modifier.FINAL.inv()))

            // The as? cast gives null when the field holds null or some other type. In that case
            // the field is left as it was.
            val oldCallback = field.get(sdk) as? Application.ActivityLifecycleCallbacks

            oldCallback?.run {
                // The proxy keeps the old listener, so the SDK still gets every lifecycle event,
                // only now through logAndRun.
                field.set(sdk, LifecycleCallbacksProxy(oldCallback))
                HookCompleteLogger
            }
        }
    }

    object HookCompleteLogger: () -> Any? {
        override fun invoke(): Any? {
            return "wrapMintegralActivityLifecycleCallback complete"
        }
    }

    class LifecycleCallbacksProxy(val callbacks: Application.ActivityLifecycleCallbacks) :
            Application.ActivityLifecycleCallbacks {
        /**
         * Hands block to SafeExecutor.safeExecute under a tag that is the method name with a
         * prefix. For example, a pause event runs under MBridgeSDK-onActivityPaused.
         */
        private fun logAndRun(name: String, block: () -> Unit) {
            SafeExecuteLogger(name)
            SafeExecutor.safeExecute("MBridgeSDK-$name", block)
        }

        class SafeExecuteLogger(val methodName: String): () -> Any? {
            override fun invoke(): Any? {
                return "safeExecute $methodName"
            }
        }

        override fun onActivityPaused(activity: Activity) {
            logAndRun("onActivityPaused") { callbacks.onActivityPaused(activity) }
        }

        override fun onActivityStarted(activity: Activity) {
            logAndRun("onActivityStarted") { callbacks.onActivityStarted(activity) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            logAndRun("onActivityDestroyed") { callbacks.onActivityDestroyed(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            logAndRun("onActivitySaveInstanceState") {
                callbacks.onActivitySaveInstanceState(activity, outState)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            logAndRun("onActivityStopped") { callbacks.onActivityStopped(activity) }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            logAndRun("onActivityCreated") { callbacks.onActivityCreated(activity, savedInstanceState) }
        }

        override fun onActivityResumed(activity: Activity) {
            logAndRun("onActivityResumed") { callbacks.onActivityResumed(activity) }
        }
    }
}
