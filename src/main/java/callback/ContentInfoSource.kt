package callback

/**
 * Where the bookcase gets content info for downloads that lack a title. MineBookcaseRepository
 * makes the request itself, so this holds no state of its own.
 */
class ContentInfoSource
