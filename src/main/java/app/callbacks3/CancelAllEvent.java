package app.callbacks3;

/**
 * Posted on the default EventBus to cancel every image fetch in progress (MangaNetworkFetcher
 * subscribes). It carries nothing.
 */
public class CancelAllEvent {
}
