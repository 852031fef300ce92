package video.player;

import mobi.renvitec.module.videoplayer.VideoModuleInitializer;

import app.ixdatra.LoadMoreIxdaTraContinuationKt;
import app.ixdatra.IxdaTraService;

public final class VideoInitTask implements Runnable {
    /**
     * Shared instance; the task holds no state.
     */
    public static final VideoInitTask instance = new VideoInitTask();

    @Override
    public final void run() {
        // VideoModuleInitializer's preload log-message lambda is not in the tree; it was only read here.
        IxdaTraService ixdaTraService = IxdaTraService.INSTANCE;
        // currentService must be set before this runs, otherwise the next line throws. The task
        // queues a load of more short plays on the decode dispatcher.
        IxdaTraService.Impl service = IxdaTraService.currentService;
        service.getDecodeDispatcher$toon_novel_ease().launch((scope, continuation) -> LoadMoreIxdaTraContinuationKt.loadMoreIxdaTra(service, continuation));
    }
}
