/*
 * Builds a HandlerThread named by NamedThread.resolveName, so prefix "worker" and name "TOON" give
 * "TOON#worker"; the priority is optional.
 */
package app.executor;

import android.os.HandlerThread;

public class NamedHandlerThread extends HandlerThread {

    public NamedHandlerThread(String namePrefix, String name) {
        super(NamedThread.resolveName(namePrefix, name));
    }

    public NamedHandlerThread(String namePrefix, int priority, String name) {
        super(NamedThread.resolveName(namePrefix, name), priority);
    }
}
