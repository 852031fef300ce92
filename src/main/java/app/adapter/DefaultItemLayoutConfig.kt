/*
 * Concrete ItemLayoutConfig that passes its three values through unchanged, keeping the same
 * defaults.
 */
package app.adapter

class DefaultItemLayoutConfig(
    height: Int,
    backgroundColor: Int = 0,
    scaleHeight: Boolean = true
) : ItemLayoutConfig(
           height,
           backgroundColor,
           scaleHeight
       )
