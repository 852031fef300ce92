/*
 * Holds a ReadInputBaseFragment and a flag, and running it calls that fragment's animateSlide with
 * the flag.
 */
package app.coins;

public final class RefreshRunnable implements Runnable {
    public final ReadInputBaseFragment owner;
    public final boolean force;

    @Override
    public final void run() {
        owner.animateSlide(force);
    }

    public RefreshRunnable(ReadInputBaseFragment owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }
}
