/*
 * Keeps process-wide reading counters and decides whether to show a prompt. markShown records ids
 * in markedIds.
 */
package app.topic

import java.util.HashMap

object ReadingLimits {
  var pageCount: Int = 0
  var readDurationMs: Long = 0L
  var lastReadTime: Long = 0L
  var readCount: Int = 0        // 阅读话次数
  var dismissCount: Int = 0     // 取消次数
  val markedIds = HashMap<Int, Boolean>()  // 已标记的话ID
  
  // 检查是否需要显示提示
  fun shouldShowPrompt(
    markedId: Boolean,
    isPremium: Boolean,
    readCount: Int
  ): Boolean {
    if (isPremium) return false
    // Qualified so it reads the stored counter; the bare readCount below is the parameter.
    if (ReadingLimits.readCount < 10) return false
    if (readDurationMs < 1800) return false
    
    // 已标记：直接提示
    if (markedId) return true
    
    // 未标记时，不超过20才提示
    return readCount <= 20
  }
  
  // 标记已提示
  @JvmStatic
  fun markShown(textId: Int) {
    markedIds[textId] = true
  }
}
