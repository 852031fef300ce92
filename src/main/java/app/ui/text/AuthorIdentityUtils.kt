/*
 * Reports whether a work's author is identity-verified; a missing detail, author or status counts
 * as false.
 */
package app.ui.text

import api.writing.WorkDetailResult

/**
 * 检测作者是否已认证
 */
object AuthorIdentityUtils {
    @JvmStatic
    fun isIdentityVerified(detail: WorkDetailResult.WorkDetail?): Boolean {
        return detail?.author?.identityStatus ?: false
    }
}
