/*
 * Returns a log line with the name held in the shared Ref. The element is read at invoke time, so
 * the line shows whatever was stored by then.
 */
package app.util2

import kotlin.jvm.internal.Ref

/**
 * 进程名称日志记录
 * 记录通过ActivityThread获取的进程名称
 *
 * @property processName 进程名称引用对象
 */
class LogProcessName(private val processName: Ref.ObjectRef<String>) : Function0<Any> {
    override fun invoke(): Any {
        return "currentProcessNameByActivityThread => ${processName.element}"
    }
}
