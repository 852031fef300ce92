/*
 * Exposes a BaseAction whose perform method then handles a button key.
 */
package app.topic.message;

public interface ActionProvider {
    BaseAction getAction();
}
