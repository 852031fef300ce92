/*
 * A Timer whose thread name can be built from a prefix by NamedThread.resolveName.
 */
package app.executor;

import java.util.Timer;

public class NamedTimer extends Timer {

    public NamedTimer(String name) {
        super(name);
    }

    public NamedTimer(String namePrefix, String name) {
        super(NamedThread.resolveName(namePrefix, name));
    }
}
