/*
 * Reuses the package-based share flow with a fixed package and channel.
 */
package share.listener

import app.share3.ShareChannel

class WhatsAppShareListener : AppPackageShareListener("com.whatsapp", { ShareChannel.WHATSAPP })
