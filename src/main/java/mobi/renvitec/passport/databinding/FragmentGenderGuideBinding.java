/*
 * Empty final class that declares no fields or methods.
 */
package mobi.renvitec.passport.databinding;

public final class FragmentGenderGuideBinding {
}
