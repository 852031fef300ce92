/*
 * Lazy color holders plus colorForTheme, which is chosen by dark mode from the accent and
 * secondary colors.
 */
package app.syrenor

import app.theme.ThemeManager
import app.util2.ConditionalSelector

 object ThemeColors {
    val primaryColor = lazy(PrimaryColorSupplier)
    val accentColor = lazy(AccentColorSupplier)
    val secondaryColor = lazy(SecondaryColorSupplier)

    /**
     * Both lazies are read here, and the choice is fixed once, when the object is first
     * initialized.
     */
    val colorForTheme : Int = ConditionalSelector.select<Int>(ThemeManager.isDarkMode(), accentColor.value, secondaryColor.value)
}
