/*
 * Click listener that starts RefreshIconStateCoroutine in the given coroutine scope for one page
 * index of AiToolHelper, passing along the reload function.
 */
package contribution.aitool;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadClickListener implements View.OnClickListener {
    public final int pageIndex;
    public final Function0 reloadAction;
    public final CoroutineScope scope;
    public final AiToolHelper owner;

    /**
     * The listener holds references to the scope and the helper for as long as the view keeps the
     * listener.
     */
    public ReloadClickListener(CoroutineScope scope, AiToolHelper owner, int pageIndex, Function0 reloadAction) {
        this.scope = scope;
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.reloadAction = reloadAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CoroutineScope scope = this.scope;
        AiToolHelper owner = this.owner;
        int pageIndex = this.pageIndex;
        Function0 reloadAction = this.reloadAction;
        // Cancelling scope cancels the job.
        RefreshIconStateCoroutine.launchGuarded(scope, owner, pageIndex, reloadAction);
    }
}
