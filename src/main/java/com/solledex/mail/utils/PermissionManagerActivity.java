package com.solledex.mail.utils;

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

import com.solledex.mail.R;

/**
 * Base of the mail screens that read or write shared storage (the composer's attachments, the web
 * mail's downloads). It asks for the storage permissions the running Android version needs and
 * reports the user's answer to the listener given with the request.
 */
public class PermissionManagerActivity extends AppCompatActivity {

    /**
     * Pending requests by request code; each is answered once and then dropped.
     */
    private final SparseArray<onPermissionRequest> mPendingRequests = new SparseArray<>();

    public interface onPermissionRequest {
        void Granted();

        void Denied();
    }

    /**
     * Calls Granted at once when nothing needs asking (already granted, or Android 13 and later,
     * where picking and downloading files need no storage permission). Otherwise the system asks
     * the user and the answer arrives in onRequestPermissionsResult under requestCode.
     */
    public void requestStoragePermission(onPermissionRequest listener, int requestCode) {
        String[] permissions = getStoragePermissions();
        if (hasPermissions(permissions)) {
            listener.Granted();
            return;
        }
        mPendingRequests.put(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Tells the user the storage permission is needed, with a way to the app's system settings
     * where it can be allowed. A null message shows the default text.
     */
    public void showExplainDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message != null ? message : getString(R.string.mail_permission_explain))
                .setPositiveButton(R.string.mail_permission_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton(R.string.mail_permission_cancel, null)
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

    private String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[0];
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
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
