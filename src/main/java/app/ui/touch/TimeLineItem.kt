/*
 * One timeline clip: its image source and its duration in milliseconds.
 */
package app.ui.touch

import android.net.Uri

class TimeLineItem(val uri: Uri, val durationMs: Int)
