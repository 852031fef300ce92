package app.contribution3

// ========== 标点符号优化结果 ==========
data class PunctuationOptResult(
    var originText: String,
    var result: String
)
