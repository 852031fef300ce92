/*
 * Receives permission request outcomes, with grantResults[i] belonging to permissions[i].
 */
package permission;

public interface PermissionCallback {
    // 通过该回调区分哪些权限是拒绝且不再询问的
    void onDeniedAndNotShow(String deniedAndNotShowPermission);

    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
