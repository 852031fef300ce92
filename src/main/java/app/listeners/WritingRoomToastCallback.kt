/*
 * Shows a toast with the given message on the writing-room list activity.
 */
package app.listeners

import app.ui.popup.ToastCompat
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity

class WritingRoomToastCallback(
    private val owner: ContributionWritingRoomListActivity
) : Lambda<Unit>(1), (String?) -> Unit {
        override fun invoke(msg: String?) {
            // A null message shows no toast at all; the second argument passed is 1.
            msg?.let {
                ToastCompat.makeText(owner, it, 1).show()
            }
        }
    }
