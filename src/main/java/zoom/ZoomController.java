package zoom;

/**
 * Drives zooming and dragging of a picture; a ZoomListener hears each drag.
 */
public class ZoomController {
}
