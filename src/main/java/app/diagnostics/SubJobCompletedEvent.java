package app.diagnostics;

/**
 * Posted on the event bus when one job of a network diagnosis completes. It carries nothing:
 * subscribers count it towards the diagnosis progress.
 */
public class SubJobCompletedEvent {
}
