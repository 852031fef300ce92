/*
 * Decides whether an activity-start intent should be stopped by matching its target class name
 * against a list of name fragments, and reports each match as an event. The list holds two
 * defaults plus comma-separated entries from a stored preference, loaded when the object is first
 * used. shouldBlock checks the intent's explicit component first. Only when resolveEnabled is set
 * does it also check the activities the package manager resolves the intent to. While
 * HookState.enabled is false, reportBlocked also checks whether the current Instrumentation has
 * been replaced, and it always records a short stack trace.
 */
package belnotra

import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.error.ErrorMessage
import app.hook.FieldDescriber
import app.hook.HookState
import app.hook.InstrumentationDump
import app.hook.NotOfficialInstrumentMessage
import app.util2.AppContext
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import mobi.renvitec.common.event.EventReporter
import java.util.Locale

object BlockActivityHelper {
    /**
     * These fragments are in the list whatever the stored configuration says.
     */
    val defaultBlockList = arrayListOf("flying.ostrich", "OstrichFullscreenActivity")

    /**
     * Substring fragments matched against activity class names; loadBlockList rebuilds this list.
     */
    val blockList = arrayListOf<String>()
    /**
     * When false, shouldBlock returns false even for a matching intent, although the match is
     * still reported.
     */
    @JvmField var notStart = false
    /**
     * Turns on the package-manager lookup for intents whose component name didn't match.
     */
    @JvmField var resolveEnabled = false

    init {
        // Runs on first access of the object, so the stored list is in effect before the first
        // shouldBlock call.
        loadBlockList(PrefsUtil.getString("BlockActivityList"))
    }

    @JvmStatic
    fun shouldBlock(context: Context, intent: Intent?): Boolean {
        if (intent == null) return false

        // A null result from SafeExecutor counts as not blocked.
        val targetBlocked = SafeExecutor.runSafelyForResult("BlockActivityHelper.blocked") {
            // The intent built here is dropped unused, so which page class it names changes
            // nothing; the base page class of this package stands for it.
            run {
                val app = AppContext.getApplication()
                val activity = BasePageActivity::class.java
                Intent(app, activity)
            }
            // The name check is a substring test; e.g. "OstrichFullscreenActivity" matches
            // "x.y.OstrichFullscreenActivityV2". An intent with no component falls through to the
            // resolve branch.
            val blocked = when {
                //按类名匹配
                intent.component?.className?.let { className ->
                    blockList.any { className.contains(it) }
                } ?: false -> {
                    reportBlocked("${intent.run { "data($data), cls(${component?.className})" }} #byName", intent)
                    true
                }
                //解析
                resolveEnabled -> {
                    // MATCH_DEFAULT_ONLY limits the results to activities that accept the default
                    // category, which is the set an implicit start would choose from.
                    val resolveInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    var hasBlocked = false
                    if (resolveInfoList.isNotEmpty()) {
                        // The labelled break stops at the first resolved activity that matches any
                        // fragment, so a call reports at most once.
                        out@for (resolveInfo in resolveInfoList) {
                            val name = resolveInfo.activityInfo.name
                            for (str in blockList) {
                                if (name.contains(str)) {
                                    val resolveMessage = { "blocked by resolve: ${resolveInfo.activityInfo.name}" }
                                    hasBlocked = true
                                    break@out
                                }
                            }
                        }
                    }
                    if (hasBlocked) {
                        reportBlocked("${intent.run { "data($data), cls(${component?.className})" }} #byResolve", intent)
                    }
                    hasBlocked
                }

                else -> false
            }

            blocked
        } ?: false
        return targetBlocked && notStart
    }

    /**
     * Formats one frame as 【(file:line)#Method】 with the method's first letter upper-cased; e.g.
     * Foo.kt, 12, start gives 【(Foo.kt:12)#Start】.
     */
    fun formatStackFrame(element: StackTraceElement): String {
        val fileName = element.fileName
        val methodName = element.methodName
        val lineNumber = element.lineNumber
        return "【($fileName:$lineNumber)#${methodName.substring(0, 1).uppercase(Locale.getDefault())}${methodName.substring(1)}】"
    }

    fun loadBlockList(configValue: String?) {
        // The defaults are re-added first so a reload keeps them; a null config leaves only the
        // defaults.
        blockList.clear()
        blockList.addAll(defaultBlockList)
        if (configValue == null) return

        // Empty pieces are dropped, but entries are neither trimmed nor de-duplicated. So "a,,b"
        // adds a and b, and " a" keeps its leading space.
        val configList = configValue.split(",").filter { it.isNotEmpty() }
        if (configList.isEmpty()) return

        blockList.addAll(configList)
    }

    fun reportBlocked(desc: String, intent: Intent?) {
        // This check is skipped once HookState.enabled is true, which this method sets after
        // finding a replaced Instrumentation class.
        if (!HookState.enabled) {
            try {
                //Instrumentation
                val atClass = Class.forName("android.app.ActivityThread")
                // Reads the ActivityThread instance and its Instrumentation through reflection on
                // private fields. Any error goes to ErrorMessage, and the stack report below still
                // runs.
                val sCurrentActivityThreadField = atClass.getDeclaredField("sCurrentActivityThread")
                sCurrentActivityThreadField.isAccessible = true
                val sCurrentActivityThread = sCurrentActivityThreadField[null]
                val mInstrumentationField = sCurrentActivityThread.javaClass.getDeclaredField("mInstrumentation")
                mInstrumentationField.isAccessible = true
                val instrumentationObject = mInstrumentationField[sCurrentActivityThread]
                InstrumentationDump(sCurrentActivityThreadField, sCurrentActivityThread, mInstrumentationField, instrumentationObject)
                val mInstrumentation = instrumentationObject as? Instrumentation
                if (null != mInstrumentation) {
                    // This is an exact class-name comparison, so any subclass counts as a
                    // replacement, and its class name and declared fields are then reported.
                    if (mInstrumentation.javaClass.name != Instrumentation::class.java.name) {
                        Bundle().apply {
                            putString("cls", mInstrumentation.javaClass.name)
                            val cls = mInstrumentation.javaClass
                            val declaredFields = cls.declaredFields
                            putString("fields", declaredFields.joinToString(",", transform = FieldDescriber))
                            HookState.enabled = true
                            NotOfficialInstrumentMessage(this)
                            EventReporter.EventBuilder("NotOfficialInstrument").buildBundle(this)
                        }
                    }
                }
            } catch (e: Throwable) {
                ErrorMessage(e, null)
            }
        }

        //Stack
        var index = 4
        // Frames are taken from the fifth stack-trace entry onward: one first, then up to 14 more,
        // tab-separated, so at most 15 in total.
        val stacks = Thread.currentThread().stackTrace
        val stackSize = stacks.size
        val stackString = StringBuilder()
        stackString.append(formatStackFrame(stacks[index++]))

        var tryTimes = 14
        while (tryTimes > 0 && index < stackSize) {
            try {
                stackString.append("\t")
                stackString.append(formatStackFrame(stacks[index++]))
                tryTimes--
            } catch (e: Throwable) {
                break
            }
        }

        val blockedMessage = { "blocked: msg(${stackString}), desc(${desc})" }
        // The event carries the joined frames, the caller's description, the notStart flag and the
        // intent.
        val eventBuilder = EventReporter.EventBuilder("BlockActivityHelper")
        eventBuilder.put("message", stackString.toString())
        eventBuilder.put("description", desc)
        eventBuilder.put("not_start", notStart)
        eventBuilder.put("intent", intent)
        eventBuilder.build()
    }

}
