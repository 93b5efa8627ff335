package com.weldevex.dyutils.permission;

import android.content.pm.PackageManager;

import com.weldevex.engine.DYEngine;

/**
 * Permission checks of the SDK, against the context DYEngine was built with.
 */
public final class DYPermissionHelper {

    private DYPermissionHelper() {
    }

    /**
     * True when the app holds the permission now (declared, and on API 23+ granted at run time).
     */
    public static boolean permissionExist(String permission) {
        return DYEngine.getContext().checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
