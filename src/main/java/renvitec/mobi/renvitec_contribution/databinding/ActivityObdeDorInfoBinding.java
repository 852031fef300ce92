/*
 * An empty final class with no fields and no methods, only the implicit constructor.
 */
package renvitec.mobi.renvitec_contribution.databinding;

public final class ActivityObdeDorInfoBinding {
}
