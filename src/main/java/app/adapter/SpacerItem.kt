package app.adapter

/**
 * An empty row of the given height, in dp.
 */
class SpacerItem(val height: Int)
