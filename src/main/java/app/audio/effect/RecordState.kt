/*
 * The steps a recording session moves through, from not started to composing finished or rerecord.
 */
package app.audio.effect

enum class RecordState {
    NOT_STARTED, // 尚未开始
    PLAYING,
    PAUSE,
    SELECTING_EFFECT, // 正在选择音效
    TIME_UP,
    COMPOSING_FINISHED,
    RERECORD, // 再录一次的状态
}
