package slideshow.layer

/**
 * Posted on the EventBus when a filter's image has loaded, so the surface renders again.
 */
class FilterResourceReadyEvent
