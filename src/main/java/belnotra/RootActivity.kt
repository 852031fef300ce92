package belnotra

/**
 * Marks a page that starts a task itself (the splash): BasePageActivity.ensureRootActivity does not
 * send it back to the root page.
 */
interface RootActivity
