package download2;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Each route gets its own instance that captures the dispatch state needed to continue.
 */
public final class RouteCallback implements RouteRunner.Callback {
    public final RouteDispatcher owner;
    public final Ref.ObjectRef nextJob;
    public final RouteRunner routeRunner;
    public final List routeList;
    public final boolean lastRoute;
    public final int routeIndex;

    /**
     * The runner and route arguments are ignored. Success or failure, it queues the next route job
     * on the owner's dispatcher with the captured state.
     */
    public final void onResult(RouteRunner runner, Route route) {
        RouteDispatcher owner = this.owner;
        Ref.ObjectRef nextJob = this.nextJob;
        RouteRunner routeRunner = this.routeRunner;
        List routeList = this.routeList;
        boolean lastRoute = this.lastRoute;
        int routeIndex = this.routeIndex;
        owner.dispatcher.execute(new RouteDispatcher.RunNextRouteJobLambda(nextJob, owner, routeRunner, routeList, lastRoute, routeIndex, null));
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
