/*
 * Deprecated single-method interface for registering a ContentListener.
 */
package ads2;

@Deprecated
public interface LegacyListenerRegistry {
    void register(ContentListener listener);
}
