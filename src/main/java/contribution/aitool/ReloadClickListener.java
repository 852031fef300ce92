package contribution.aitool;

import android.view.View;

import androidx.appcompat.view.menu.LaunchHandleFactory;

import coroutine.GuardedBlock;
import coroutine.JobWrapper;
import coroutine.LaunchHandle;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Each click launches its own coroutine in scope on the IO dispatcher. Nothing here stops a run
 * that is already in progress, so several reloads can overlap.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final int pageIndex;
    public final Function0 reloadAction;
    public final CoroutineScope scope;
    public final AiToolHelper owner;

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
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        RefreshIconStateCoroutine block = new RefreshIconStateCoroutine(owner, pageIndex, reloadAction, null);
        // The handle exists before launch because GuardedBlock takes it at construction. It
        // receives the job only after launch returns. Cancelling scope cancels the job.
        LaunchHandle handle = LaunchHandleFactory.create(dispatcher, "context");
        handle.job = new JobWrapper<>(BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new GuardedBlock(block, handle, null)));
    }
}
