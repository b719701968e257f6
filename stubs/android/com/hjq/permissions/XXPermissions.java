/*
 * A small working replacement of XXPermissions (com.hjq.permissions), written for this project:
 * asks through the Android runtime-permission API from a headless Fragment, tells a permanent
 * denial with shouldShowRequestPermissionRationale, asks all-files access and background location
 * the way Android 11+ wants them (own settings page; after fine location), and opens the app's
 * settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = denied(mActivity, mPermissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(mPermissions);
        fragment.mCallback = callback;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /**
     * Opens the app's page in the system settings, where the user can grant what was denied.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is not read here: this always opens the app's details page in
        // settings, whereas XXPermissions uses the list to pick the page, such as the all-files
        // access page for MANAGE_EXTERNAL_STORAGE.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // what Environment.isExternalStorageManager() asks, for this package
                int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED || (mode == AppOpsManager.MODE_DEFAULT
                        && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            }
            permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        } else if (Permission.ACCESS_BACKGROUND_LOCATION.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permission = Permission.ACCESS_FINE_LOCATION;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks in three steps: the ordinary runtime permissions, then background location (Android
     * asks it only once fine location is held), then all-files access (its own settings page).
     */
    @SuppressWarnings("deprecation")
    public static final class PermissionFragment extends Fragment {
        private static final int STEP_RUNTIME = 1;
        private static final int STEP_BACKGROUND = 2;
        private static final int STEP_ALL_FILES = 3;

        List<String> mPermissions;
        OnPermissionCallback mCallback;
        private int mStep;
        private final List<String> mAsked = new ArrayList<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // re-created by the system without its request: nothing to answer
                done();
                return;
            }
            next();
        }

        private void next() {
            while (++mStep <= STEP_ALL_FILES) {
                List<String> asked = new ArrayList<>();
                for (String permission : denied(requireContext(), mPermissions)) {
                    if (step(permission) == mStep) {
                        asked.add(permission);
                    }
                }
                if (asked.isEmpty() || (mStep == STEP_BACKGROUND && !isGranted(requireContext(), Permission.ACCESS_FINE_LOCATION))) {
                    continue;
                }
                if (mStep == STEP_ALL_FILES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.fromParts("package", requireContext().getPackageName(), null)), mStep);
                } else if (mStep == STEP_ALL_FILES) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, mStep);
                } else {
                    mAsked.addAll(asked);
                    requestPermissions(asked.toArray(new String[0]), mStep);
                }
                return;
            }
            answer();
        }

        private static int step(String permission) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                return STEP_ALL_FILES;
            }
            if (Permission.ACCESS_BACKGROUND_LOCATION.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return STEP_BACKGROUND;
            }
            return STEP_RUNTIME;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            next();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            next();
        }

        private void answer() {
            List<String> denied = denied(requireContext(), mPermissions);
            List<String> granted = new ArrayList<>(mPermissions);
            granted.removeAll(denied);
            // an asked permission the system shows no rationale for is denied for good
            boolean never = false;
            for (String permission : denied) {
                if (mAsked.contains(permission) && !shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            OnPermissionCallback callback = mCallback;
            done();
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            callback.onDenied(denied, never);
        }

        private void done() {
            mCallback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
