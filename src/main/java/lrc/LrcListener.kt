package lrc

import caption.CaptionLine

/** Told by LrcView when a line is selected by the user. */
fun interface LrcListener {
    fun onLineSelected(index: Int, line: CaptionLine)
}
