package app.util2;

/**
 * Something that reports one int through count(); a topic reports its id.
 */
public interface ContentCountObserver {
    int count();
}
