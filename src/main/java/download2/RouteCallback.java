/*
 * Moves a dispatcher through its route list when a route runner reports it has finished. onFinish
 * launches a coroutine on the owner's dispatcher. That coroutine checks the shared job slot and
 * then asks the owner to run the route after routeIndex, using the same runner, list and
 * last-route flag.
 */
package download2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class RouteCallback implements RouteRunner.Callback {
    public final RouteDispatcher owner;
    public final Ref.ObjectRef nextJob;
    public final RouteRunner routeRunner;
    public final List routeList;
    public final boolean lastRoute;
    public final int routeIndex;

    /**
     * Ignores both arguments and behaves exactly like onFinish.
     */
    public final void onResult(RouteRunner runner, Route route) {
        onFinish();
    }

    @Override
    public final void onFinish() {
        RouteDispatcher owner = this.owner;
        Ref.ObjectRef nextJob = this.nextJob;
        RouteRunner routeRunner = this.routeRunner;
        List routeList = this.routeList;
        boolean lastRoute = this.lastRoute;
        int routeIndex = this.routeIndex;
        // Cancels the pending timer so it does not also start the next route, then runs it.
        owner.getDispatcher().launch((Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> {
            Job job = (Job) nextJob.element;
            if (job != null) {
                // If the job has already completed, the coroutine ends without calling
                // runNextRoute; if there is no job, it goes straight to the next route.
                if (job.isCompleted()) {
                    return Unit.INSTANCE;
                }
                job.cancel(null);
            }
            owner.runNextRoute(routeRunner, (List<? extends Route<?>>) routeList, lastRoute, routeIndex + 1);
            return Unit.INSTANCE;
        });
    }

    public RouteCallback(RouteDispatcher owner, Ref.ObjectRef nextJob, RouteRunner routeRunner, List routeList, boolean lastRoute, int routeIndex) {
        this.owner = owner;
        this.nextJob = nextJob;
        this.routeRunner = routeRunner;
        this.routeList = routeList;
        this.lastRoute = lastRoute;
        this.routeIndex = routeIndex;
    }
}
