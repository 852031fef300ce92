/*
 * Lifecycle states of a recording, from not started through composing finished.
 */
package app.audio.effect

enum class RecordState2 {
    NOT_STARTED, //0
    COUNTING_DOWN,//1
    RECORDING,//2
    PAUSE,//3
    TIME_UP,//4
    COMPOSING_FINISHED//5
}
