package app.event

/**
 * Posted on the event bus by the contribution tab (tab click, the tab's destruction, a level
 * dialog that is not shown). It carries no data.
 */
class ContributionEvent
