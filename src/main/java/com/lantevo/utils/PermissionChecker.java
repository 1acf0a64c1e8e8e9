/*
 * Checks and requests runtime permissions for fragments, and keeps one static flag about the last
 * answer. requestPermissions calls onGranted at once when everything is already held. Otherwise it
 * registers a one-off launcher on the activity's result registry, launches the system request, and
 * reports through the callback when the answer arrives. That answer also sets permanentlyDenied,
 * which isPermanentlyDenied returns. openAppSettings lets the user change the permission by hand.
 */
package com.lantevo.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantevo.MyApplication;

import java.util.Map;

/**
 * Runtime permission checks and requests. A request's answer comes back through the activity's
 * result registry, so the fragment needs no result override.
 */
public class PermissionChecker {
    public static final int REQUEST_CODE = 1001;
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Set when the last answer was a denial the system will not ask about again.
     */
    private static boolean permanentlyDenied;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static class PermissionCallbackAdapter implements PermissionCallback {
        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All must be granted; one missing permission gives false, and an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True while the app still lacks the location permissions.
     */
    public static boolean needsLocationPermission() {
        // Uses the application context, so no fragment or activity is needed.
        return !hasPermissions(MyApplication.getContext(), PERMISSIONS);
    }

    public static boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }

    public static void openAppSettings(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        // The result comes back to the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        FragmentActivity activity = fragment.requireActivity();
        // Fast path: nothing is registered and the flag is cleared.
        if (hasPermissions(activity, permissions)) {
            permanentlyDenied = false;
            callback.onGranted();
            return;
        }
        // A one-element array lets the lambda reach the launcher, which is assigned only after
        // register returns.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The key is "permissions_" plus requestCode, so two requests with the same code share a
        // key. Registering without a lifecycle owner means the launcher must be unregistered by
        // hand.
        launcher[0] = activity.getActivityResultRegistry().register("permissions_" + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregisters first, so the registry entry is dropped whatever the answer.
                    launcher[0].unregister();
                    // Granted only when every requested permission came back true; an empty
                    // result, as from a cancelled request, counts as a denial.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        permanentlyDenied = false;
                        callback.onGranted();
                    } else {
                        // Assumes the denial is final, and clears the flag if the system would
                        // still show a rationale for any requested permission, since the system
                        // can ask again for that one.
                        permanentlyDenied = true;
                        for (String permission : permissions) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                permanentlyDenied = false;
                            }
                        }
                        callback.onDenied();
                    }
                });
        launcher[0].launch(permissions);
    }
}
