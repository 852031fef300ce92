/*
 * Value type naming a calling app by package name, pid and uid, where a negative pid counts as
 * unknown when comparing.
 */
package session;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public class CallerInfo {
    public String packageName;
    public int pid;
    public int uid;

    public CallerInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallerInfo)) {
            return false;
        }
        CallerInfo callerInfo = (CallerInfo) obj;
        // The pid only counts when both sides know it.
        if (this.pid < 0 || callerInfo.pid < 0) {
            return TextUtils.equals(this.packageName, callerInfo.packageName) && this.uid == callerInfo.uid;
        }
        if (!TextUtils.equals(this.packageName, callerInfo.packageName) || this.pid != callerInfo.pid || this.uid != callerInfo.uid) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The pid is left out, so objects equal under either rule share a hash; packageName and
        // uid must not change while the object is a hash key.
        return ObjectsCompat.hash(this.packageName, this.uid);
    }
}
