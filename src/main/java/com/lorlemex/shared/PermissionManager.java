package com.lorlemex.shared;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solledex.R;

/**
 * Base of the screens that need runtime permissions (location, storage, camera): a request asks
 * the user only for what is not granted yet and reports the answer to the listener given with it.
 */
public class PermissionManager extends AppCompatActivity {

    /** The user's answer to one request. */
    public interface onPermissionRequest {
        void Granted();

        void Denied();
    }

    /** Request codes of this base; screens' own codes stay below. */
    private static final int FIRST_REQUEST_CODE = 0x4d00;

    private final SparseArray<onPermissionRequest> mPendingRequests = new SparseArray<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Granted at once when every permission is already granted; otherwise the system asks the user
     * and Granted runs only when all of them are allowed.
     */
    public void requestPermission(String[] permissions, onPermissionRequest listener) {
        if (hasPermissions(permissions)) {
            listener.Granted();
            return;
        }
        int requestCode = mNextRequestCode++;
        if (mNextRequestCode > FIRST_REQUEST_CODE + 0xff) {
            mNextRequestCode = FIRST_REQUEST_CODE;
        }
        mPendingRequests.put(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public void requestFineLocationPermission(onPermissionRequest listener) {
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, listener);
    }

    /**
     * Storage access for downloads and attachments; from Android 13 on, apps need no storage
     * permission for these, so it is granted at once.
     */
    public void requestStoragePermission(onPermissionRequest listener) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[0];
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        requestPermission(permissions, listener);
    }

    /**
     * Tells the user why the permission is needed, with a way to the app's system settings where
     * it can be allowed. A null message shows the default text.
     */
    public void showExplainDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message != null ? message : getString(R.string.mint_permission_explain))
                .setPositiveButton(R.string.mint_permission_settings, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton(R.string.mint_permission_cancel, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionRequest listener = mPendingRequests.get(requestCode);
        if (listener == null) {
            return;
        }
        mPendingRequests.remove(requestCode);
        // An empty result means the request was interrupted, which counts as a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.Granted();
        } else {
            listener.Denied();
        }
    }

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
