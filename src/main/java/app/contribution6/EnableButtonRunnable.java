package app.contribution6;

/**
 * The enabled flag is fixed at construction, so run() applies that value, not the state at the
 * time it runs.
 */
public final class EnableButtonRunnable implements Runnable {
    public final AuthorsWordsDialog owner;
    public final boolean enabled;

    @Override
    public final void run() {
        AuthorsWordsDialog owner = this.owner;
        boolean enabled = this.enabled;
        owner.getBinding().submitButton.setEnabled(enabled);
    }

    public EnableButtonRunnable(AuthorsWordsDialog owner, final boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }
}
