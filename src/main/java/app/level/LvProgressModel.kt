/*
 * Holds display state for a level progress bar: a list of per-level items, each wrapping a
 * LevelItem with bounds, position, progress and select states and view visibilities, plus
 * level-wide fields. It has no logic of its own.
 */
package app.level

import android.view.View
import mobi.renvitec.userlevel.widget.LvBottomProgressView
import userlevel.LevelType

class LvProgressModel {

    class LvProgressItem(val level: UserLevelInfo.LevelItem) {
        /**
         * Item bounds start at 0; nothing in this class assigns them.
         */
        var left: Int = 0
        var top: Int = 0
        var right: Int = 0
        var bottom: Int = 0

        var position = LvBottomProgressView.Position.First

        var progressState: LvBottomProgressView.ProgressState =
            LvBottomProgressView.ProgressState.NotReach

        var selectState: LvBottomProgressView.SelectState =
            LvBottomProgressView.SelectState.Unselected

        /** The level's progress rate, shown in the progress bar. */
        var progress: Int = 0

        /** View visibilities of the progress row, the badge and the exp numbers. */
        var progressVisibility: Int = View.VISIBLE
        var badgeVisibility: Int = View.INVISIBLE
        var numVisibility: Int = View.VISIBLE
    }

    @JvmField
    var levelType: LevelType = LevelType.SLV
    @JvmField
    var items: ArrayList<LvProgressItem>? = null
    @JvmField var currentIndex: Int = 0
    @JvmField
    var currentStep: UserLevelInfo? = null
    var total: Int = 0

}
