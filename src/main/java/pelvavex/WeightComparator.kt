/*
 * Orders ad vendors by weight, highest first, by swapping the arguments to compareValues. Null or
 * non-vendor elements throw on the cast.
 */
package pelvavex

import ads.model.AdConfigResponse
import java.util.Comparator

class WeightComparator<T> : Comparator<T?> {
    override fun compare(left: T?, right: T?): Int {
        return compareValues(
            (right as AdConfigResponse.AdVendor).weight,
            (left as AdConfigResponse.AdVendor).weight
        )
    }
}
