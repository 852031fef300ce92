package upgrade

import levelup.LevelUpDescDialog

/**
 * Dialogs that ask the user to level up for more picks.
 */
object UpgradeDialogHelper {
    /**
     * Shows how to reach the next level (the exp rules with the exp still needed) over the
     * user-level page, for a user whose level is below the one a pick needs.
     */
    @JvmStatic
    fun showGetPicNumUpgradeDialog() {
        LevelUpDescDialog.show()
    }
}
