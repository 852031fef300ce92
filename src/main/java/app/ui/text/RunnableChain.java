/*
 * Links a node to an optional parent. notifyParent runs the parent's action and runAction runs
 * this node's own, each doing nothing when its target is null.
 */
package app.ui.text;

public class RunnableChain {
    public RunnableChain parent;
    public Runnable action;

    public RunnableChain() {
    }

    public RunnableChain(RunnableChain parent) {
        this.parent = parent;
    }

    public void notifyParent() {
        if (parent != null) {
            parent.runAction();
        }
    }

    public void runAction() {
        if (action != null) {
            action.run();
        }
    }
}
