/*
 * An empty final class with no fields, constructors or methods.
 */
package mobi.renvitec.function.details.databinding;

public final class ActivityFictionDetailTopContainerBinding {

}
