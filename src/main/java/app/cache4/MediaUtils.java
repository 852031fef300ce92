/*
 * Holds shared media constants: a map from file extension to MIME type and a storage permission
 * set chosen once for the running Android version. A helper appends extra permissions to that set.
 */
package app.cache4;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUtils {

    public static Map<String, String> mimeTypes = new HashMap<>();
    public static String[] permissions;

    static {
        // Keys are lower-case extensions without a dot, and HashMap lookup is case-sensitive, so
        // JPG finds nothing.
        mimeTypes.put("jpg", "image/jpeg"); // jpg
        mimeTypes.put("jpeg", "image/jpeg"); // jpeg
        mimeTypes.put("png", "image/png"); // png
        mimeTypes.put("webp", "image/webp"); // webp
        mimeTypes.put("mp3", "audio/mpeg"); // mp3
        mimeTypes.put("pcm", "audio/raw"); // pcm
        mimeTypes.put("mp4", "video/mp4"); // mp4

        // Only versions strictly above Android 10 get read access alone; Android 10 and lower get
        // both read and write.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    public static String[] getPermissions(String... additionalPermissions) {
        // The base array is copied into a new list, so the shared permissions array stays
        // unchanged. For example, one extra CAMERA permission on API 30 yields
        // READ_EXTERNAL_STORAGE followed by CAMERA.
        List<String> permissionList = new ArrayList<>(Arrays.asList(MediaUtils.permissions));
        if( additionalPermissions.length > 0){
            permissionList.addAll(Arrays.asList(additionalPermissions));
        }
        return permissionList.toArray(new String[]{});
    }
}
