package support;

/**
 * One step of a chain of steps run in order. A step's listener decides when the chain goes on by
 * calling proceedNext(); a step without a listener passes straight on. proceed() may be called
 * again on a step to run it once more, e.g. when it was waiting for data.
 */
public class ChainTask {
    public interface Step {
        void run(ChainTask task);
    }

    public final ChainTask next;
    public Step listener;

    public ChainTask() {
        this(null);
    }

    public ChainTask(ChainTask next) {
        this.next = next;
    }

    public void proceed() {
        if (listener != null) {
            listener.run(this);
        } else {
            proceedNext();
        }
    }

    public void proceedNext() {
        if (next != null) {
            next.proceed();
        }
    }
}
