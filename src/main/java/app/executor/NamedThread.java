/*
 * Names threads by joining a base name with a prefix, and picks a stack size for each thread from
 * ThreadOptimizer settings. Every constructor leads into the five-argument one. It runs
 * resolveName on the prefix and base name and passes the result to both Thread and
 * optimizeStackSize, so the whitelist is matched against the final name. renameThread applies the
 * same naming to an existing thread and uses the thread's current name as the prefix.
 */
package app.executor;

import java.util.List;

import config.StackConfig;
import app.diagnostics2.NetworkConfig;
import kotlin.text.StringsKt;
import app.evdavex.ThreadOptimizer;

public class NamedThread extends Thread {


    public NamedThread(Runnable target, String name) {
        this(null, target, null, name);
    }

    /**
     * A null prefix yields the name itself. A prefix starting with "Hook" is kept unchanged. Any
     * other prefix becomes name#prefix, so ("pool-1", "TOON") gives "TOON#pool-1".
     */
    public static String resolveName(String namePrefix, String name) {
        if (namePrefix == null) {
            namePrefix = name;
        } else if (!namePrefix.startsWith("Hook")) {
            namePrefix = name + "#" + namePrefix;
        }
        return namePrefix;
    }

    /**
     * Given a thread named "pool-2-thread-1" and the name "X", the new name is
     * "X#pool-2-thread-1".
     */
    public static Thread renameThread(Thread t, String name) {
        t.setName(resolveName(t.getName(), name));
        return t;
    }

    /**
     * The second argument goes in as the prefix and the third as the base name.
     */
    public NamedThread(Runnable target, String name, String namePrefix) {
        this(null, target, name, namePrefix);
    }

    public NamedThread(ThreadGroup group, Runnable target, String namePrefix, String name) {
        this(group, target, namePrefix, 0, name);
    }

    public NamedThread(ThreadGroup group, Runnable target, String namePrefix, long stackSize, String name) {
        super(group, target, resolveName(namePrefix, name), optimizeStackSize(stackSize, resolveName(namePrefix, name)));
    }

    // Applies the configured stack size unless the thread name contains a white-listed entry.
    private static long optimizeStackSize(long stackSize, String namePrefix) {
        // Only a zero request with a nonzero configured size is changed; an explicit size passes
        // through as given. A configured size of 512 gives 512 * -1024 = -524288. A name
        // containing any whitelist entry, matched case-sensitively, gets 0, and so does any
        // request when shouldLogFailure is false for the ABI.
        if (stackSize == 0 && ThreadOptimizer.INSTANCE.getStackSize() != 0) {
            if (NetworkConfig.shouldLogFailure(ThreadOptimizer.INSTANCE.getAbi())) {
                boolean whiteListed = false;
                StackConfig config = ThreadOptimizer.INSTANCE.getConfig();
                if (config != null) {
                    List<String> whiteStacks = config.whiteStacks;
                    if (whiteStacks != null) {
                        for (String stack : whiteStacks) {
                            if (StringsKt.contains(namePrefix, stack, false)) {
                                whiteListed = true;
                                break;
                            }
                        }
                    }
                }
                if (!whiteListed) {
                    return ThreadOptimizer.INSTANCE.getStackSize() * -1024L;
                }
                return 0L;
            }
            return 0L;
        }
        return stackSize;
    }

}
