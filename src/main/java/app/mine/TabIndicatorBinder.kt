package app.mine

import hometab.HomeTabBean
import hometab.HomeTabController

/**
 * Controller of the "mine" home tab; the tab host takes it like the other tab controllers.
 */
class TabIndicatorBinder(tab: HomeTabBean) : HomeTabController(tab)
