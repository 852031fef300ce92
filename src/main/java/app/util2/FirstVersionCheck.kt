/*
 * When invoked, it always reports the install to VersionUtil, and on a first install it passes the
 * main version of cur_version to the callback.
 */
package app.util2

class FirstVersionCheck(private val firstMainVersionCb: ((String) -> Unit)) : () -> Unit {
    override fun invoke() {
        VersionUtil.reportNewInstall()
        if (VersionUtil.isFirstInstall()) {
            val versionInfo = VersionUtil.versionInfo
            firstMainVersionCb.invoke(VersionUtil.getMainVersion(versionInfo.getString("cur_version")))
        }
    }
}
