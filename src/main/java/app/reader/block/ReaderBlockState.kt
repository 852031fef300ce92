/*
 * Lists the states the reader block switcher moves between. Unknown is the switcher's starting
 * value.
 */
package app.reader.block

enum class ReaderBlockState {
    Unknown,
    Init,
    InterstitialReady,
    InterstitialComing,
    ReadMoreReady,
    ReadMore,
    LockOrError,
    ReloadSuccess,
    Release,
}
