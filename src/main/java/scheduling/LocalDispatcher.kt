package scheduling

import ba.l_2

/**
 * Adds nothing of its own; all behaviour comes from l_2 built with false.
 */
internal class LocalDispatcher : l_2<SchedulerTask>(false)
