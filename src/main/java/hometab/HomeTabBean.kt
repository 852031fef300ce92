/*
 * Holds one home tab's name and icon resources, fragment class and optional URI handler.
 */
package hometab

data class HomeTabBean(
    val nameResId: Int,
    val iconResId: Int,
    val fragmentClass: Class<*>,
    val openTabHandler: HomeTabFragment.OpenTabHandler?,
)
