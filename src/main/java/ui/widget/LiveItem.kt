package ui.widget

/**
 * DTO of item for live view.
 */
class LiveItem
