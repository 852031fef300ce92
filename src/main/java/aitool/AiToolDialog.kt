package aitool

import androidx.fragment.app.DialogFragment

/**
 * The writer's AI tool dialog. Nothing in the tree shows it or names its content; what its one
 * caller tells is that a finished load asks it to refresh (MultiEventListener kind 6).
 */
class AiToolDialog : DialogFragment() {

    companion object {
        const val FLAG = 0
    }

    /** Builds the dialog's content again (detach and attach re-run its view creation). */
    fun refresh() {
        if (!isAdded || isStateSaved) return
        parentFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }
}
