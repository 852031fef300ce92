package app.contribution3

// ========== 标点符号优化结果 ==========
data class PunctuationOptResult(
    @JvmField var originText: String,
    @JvmField var resultText: String
)
