/*
 * Shares through AppPackageShareListener to the package below, tagged with ShareChannel.MESSENGER.
 */
package share.listener

import app.share3.ShareChannel

class MessengerShareListener : AppPackageShareListener("com.facebook.orca", { ShareChannel.MESSENGER })
