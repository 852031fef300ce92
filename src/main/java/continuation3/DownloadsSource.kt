package continuation3

/**
 * Where the bookcase gets the local download list. MineBookcaseRepository reads it from the
 * download manager itself, so this holds no state of its own.
 */
class DownloadsSource
