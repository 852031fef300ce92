package cartoon.reader

/**
 * The watermark drawn under tall comic images: its image URL (null or empty means the bundled
 * one) and its size, whose ratio sizes the view.
 */
class Cover(val text: String?, val width: Int, val height: Int)
