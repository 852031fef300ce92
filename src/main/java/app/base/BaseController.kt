package app.base

/**
 * Base of the small controllers that act on a view or a row for their owner (hiding a view,
 * toggling a like).
 */
abstract class BaseController
