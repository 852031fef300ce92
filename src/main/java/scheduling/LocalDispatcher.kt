package scheduling

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Adds nothing of its own: a queue of tasks that many threads may add to and take from.
 */
internal class LocalDispatcher : ConcurrentLinkedQueue<SchedulerTask>()
