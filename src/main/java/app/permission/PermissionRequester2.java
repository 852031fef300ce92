/*
 * Checks and requests Android runtime permissions for an activity. On Android 13 and later,
 * requestPermissions replaces READ_EXTERNAL_STORAGE with READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
 * It then stops if the activity is not alive, and reports an all-granted result at once when
 * hasPermissions passes. Otherwise it finds or adds a headless permission fragment by its
 * class-name tag and hands both the callback and the request to that fragment's proxy.
 * hasPermissions makes the same storage-to-media substitution when checking.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.splitinstall.SplitUtils;

import app.buffer.CollectionUtils2;

import java.util.ArrayList;
import java.util.Arrays;

import permission.PermissionCallback;
import permission.PermissionFragment;
import permission.SupportPermissionFragment;

public class PermissionRequester2 {

    /**
     * Below API 23 every permission counts as granted. From API 23 on, it returns false at the
     * first permission not granted, and an empty array returns true.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // From Android 13 storage is asked as the media pair (requestPermissions), which stands for it here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                // Both media permissions must be granted; if either is missing, the storage entry
                // fails.
                if (!hasPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO})) return false;
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @param activity    activity
     * @param permissions 申请列表
     * @param callback    回调接口
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        SplitUtils.checkParameterNotNull(permissions, "permissions");
        // This media pair takes the place of READ_EXTERNAL_STORAGE in the request.
        String[] PERMISSIONS_MEDIA_IMAGES = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
        };

        // Example on Android 13: {CAMERA, READ_EXTERNAL_STORAGE} becomes {READ_MEDIA_IMAGES,
        // READ_MEDIA_VIDEO, CAMERA}. The pair comes first, then the other entries in their
        // original order. Every copy of READ_EXTERNAL_STORAGE is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && kotlin.collections.ArraysKt.contains(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ArrayList arrayList = new ArrayList();
            CollectionUtils2.addAll(arrayList, PERMISSIONS_MEDIA_IMAGES);
            ArrayList arrayList2 = new ArrayList();
            for (String str : permissions) {
                if (!SplitUtils.areEqual(str, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    arrayList2.add(str);
                }
            }
            // If nothing but storage was asked for, the remainder is dropped and the request
            // becomes just the media pair.
            if (!(!arrayList2.isEmpty())) {
                arrayList2 = null;
            }
            if (arrayList2 != null) {
                arrayList.addAll(arrayList2);
            }
            permissions = (String[]) arrayList.toArray(new String[0]);
        }
        // This check comes after the rewrite. A dead activity gets no callback at all.
        if (!SplitUtils.isActivityAlive(activity)) {
            return;
        }
        //检测权限
        boolean hasPermissions = hasPermissions(activity, permissions);
        if (hasPermissions) {
            if (callback != null) {
                // The grant array matches the possibly rewritten array, so the callback sees the
                // media names rather than READ_EXTERNAL_STORAGE.
                int[] grantResult = new int[permissions.length];
                Arrays.fill(grantResult, PackageManager.PERMISSION_GRANTED);
                callback.onRequestPermissionsResult(permissions, grantResult);
            }
        } else {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                //support fragment
                SupportPermissionFragment permissionFragment = ((SupportPermissionFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(SupportPermissionFragment.class.getName()));
                if (permissionFragment == null) {
                    permissionFragment = new SupportPermissionFragment();
                    FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(permissionFragment, SupportPermissionFragment.class.getName());
                    // commitNow adds the fragment synchronously, before its proxy is used just
                    // below.
                    ft.commitNowAllowingStateLoss();
                }
                // The callback is set before the request so the proxy has a target for the result.
                permissionFragment.proxy.setCallback(callback);
                SplitUtils.checkParameterNotNull(permissions, "permissions");
                permissionFragment.proxy.requestPermissions(permissions);
            } else {
                //Fragment fragment
                PermissionFragment permissionFragment = ((PermissionFragment) activity.getFragmentManager().findFragmentByTag(PermissionFragment.class.getName()));
                if (permissionFragment == null) {
                    permissionFragment = new PermissionFragment();
                    activity.getFragmentManager().
                            beginTransaction().
                            add(permissionFragment, PermissionFragment.class.getName()).
                            commitAllowingStateLoss();
                }
                permissionFragment.proxy.setCallback(callback);
                SplitUtils.checkParameterNotNull(permissions, "permissions");
                permissionFragment.proxy.requestPermissions(permissions);
            }
        }
    }
}
