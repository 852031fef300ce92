/*
 * Gives, for each channel name, the object that a share channel is asked to share.
 */
package share5;

public interface ShareTargetResolver {
   Object resolveShareTarget(String channel);
}
