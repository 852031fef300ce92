package task

/**
 * The group a TimedTask belongs to; a task without one has group null.
 */
class TaskGroup
