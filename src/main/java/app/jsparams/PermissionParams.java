package app.jsparams;

import java.io.Serializable;

/**
 * The Android permission the page asks for, e.g. "android.permission.CAMERA".
 */
public class PermissionParams implements Serializable {
    public String permission;
}
