/*
 * CallerInfo subtype built from raw fields or from a platform MediaSessionManager.RemoteUserInfo.
 */
package session;

import android.media.session.MediaSessionManager;

public final class RemoteCallerInfo extends CallerInfo {
    public RemoteCallerInfo(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * Copies the package name, pid and uid from the platform object.
     */
    public RemoteCallerInfo(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        super(remoteUserInfo.getPackageName(), remoteUserInfo.getPid(), remoteUserInfo.getUid());
    }
}
