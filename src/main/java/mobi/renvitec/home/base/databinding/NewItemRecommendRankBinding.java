/*
 * Declares an empty final class with no fields or methods.
 */
package mobi.renvitec.home.base.databinding;

public final class NewItemRecommendRankBinding {
}
