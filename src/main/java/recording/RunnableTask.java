/*
 * Runnable that runs one of three UI actions on target with value, chosen by kind. Kind 0 moves a
 * WaveformView indicator to x = value. Kind 1 passes value to BeldaVikEditActivity.onItemSelected.
 * Any other kind opens page number value through Router, with target as the Context.
 */
package recording;

import android.content.Context;

import app.nav.Router;
import mobi.renvitec.module.audiorecord.widget.WaveformView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Arguments come in the order target, value, kind, which differs from the order of the fields.
     */
    public RunnableTask(final Object target, final int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0: {
                ((WaveformView) this.target).setIndicatorX(this.value);
                return;
            }
            case 1: {
                final BeldaVikEditActivity editActivity = (BeldaVikEditActivity) this.target;
                final int value = this.value;
                final int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                editActivity.onItemSelected(value);
                return;
            }
            default:
                Router.openPageByNumber((Context) this.target, this.value, null);
                break;
        }
    }
}
