/*
 * Shares through AppPackageShareListener to the package below, tagged with ShareChannel.LINE.
 */
package share.listener

import app.share3.ShareChannel

class LineShareListener : AppPackageShareListener("jp.naver.line.android", { ShareChannel.LINE })
