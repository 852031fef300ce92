package app.detail

/**
 * The item of a PlaceholderHolder, which shows a fixed text and image in place of the detail
 * sections; it carries no data.
 */
open class PlaceholderItem

/**
 * The placeholder shown while the detail cannot be loaded.
 */
class LoadingItem : PlaceholderItem()
