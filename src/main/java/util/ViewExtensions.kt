package util

import app.util2.ScreenUtils

/** [ifTrue] when this is true, else [ifFalse]. */
fun <T> Boolean.select(ifTrue: T, ifFalse: T): T = if (this) ifTrue else ifFalse

/** This many dp in pixels, for the screen's density. */
val Int.cpx: Int
    get() = ScreenUtils.dpToPx(this.toFloat())
