package app.keyboard;

/**
 * Posted after a panel is hidden: resets the helper's panel state.
 */
public final class PanelResetTask implements Runnable {
    public final PhrasePopupHelper helper;

    public PanelResetTask(PhrasePopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.reset();
    }
}
