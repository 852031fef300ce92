package uiutil

import app.util2.ScreenUtils

/** This many dp in pixels, for the screen's density. */
fun Int.toPx(): Int = ScreenUtils.dpToPx(this.toFloat())
