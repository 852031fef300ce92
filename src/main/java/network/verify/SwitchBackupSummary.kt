/*
 * Builds one line of text from the current level and success count, for example "switchBackup(2),
 * success(7)".
 */
package network.verify

import kotlin.jvm.internal.Lambda

internal object SwitchBackupSummary : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
        "switchBackup(" + ResponseVerify.level + "), success(" + ResponseVerify.successCount + ')'
}
