package app.diagnostics;

/**
 * Posted on the event bus when a network check task starts. It carries nothing: subscribers only
 * learn that a task began.
 */
public class TaskStartEvent {
}
