/*
 * Inflates the nav bar's user header stub when called; it returns null if the stub is missing or
 * the view isn't an NTUserHeaderView.
 */
package app.navbar

import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.view.NTUserHeaderView

class UserHeaderInflater(private val navBarWrapper: NavBarWrapper) : () -> NTUserHeaderView? {

    override fun invoke(): NTUserHeaderView? {
        return navBarWrapper.binding.userHeaderStub?.inflate() as? NTUserHeaderView
    }

}
