package video.player;

import mobi.renvitec.module.videoplayer.VideoModuleInitializer;

import app.ixdatra.LoadMoreIxdaTraContinuation;
import app.ixdatra.IxdaTraService;

public final class VideoInitTask implements Runnable {
    /**
     * Shared instance; the task holds no state.
     */
    public static final VideoInitTask instance = new VideoInitTask();

    @Override
    public final void run() {
        VideoModuleInitializer.PreloadLogMessage preloadLogMessage = VideoModuleInitializer.PreloadLogMessage.INSTANCE;
        IxdaTraService ixdaTraService = IxdaTraService.INSTANCE;
        // currentService must be set before this runs, otherwise the next line throws. The task
        // queues a load of more short plays on the decode dispatcher.
        IxdaTraService.Impl service = IxdaTraService.currentService;
        service.decodeDispatcher.dispatch(new LoadMoreIxdaTraContinuation(service, null));
    }
}
