/*
 * Runnable that sets the enabled state of an AuthorsWordsDialogFragment's confirm button to the
 * flag captured at construction. The binding is read only when run executes, so it must still
 * exist at that time.
 */
package app.contribution6;

import app.contribution.role.AuthorsWordsDialogFragment;

public final class EnableButtonRunnable implements Runnable {
    public final AuthorsWordsDialogFragment owner;
    public final boolean enabled;

    @Override
    public final void run() {
        AuthorsWordsDialogFragment owner = this.owner;
        boolean enabled = this.enabled;
        owner.binding.confirmBtn.setEnabled(enabled);
    }

    public EnableButtonRunnable(AuthorsWordsDialogFragment owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }
}
