package app.homepopup

import app.popupprovider.PopupProvider

/**
 * The home page's own popups, added to the PopupManager before the general provider.
 */
class HomePopupProvider : PopupProvider()
