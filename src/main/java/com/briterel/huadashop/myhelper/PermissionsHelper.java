package com.briterel.huadashop.myhelper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.briterel.huadashop.constant.PermissionsConstants;

/**
 * Each check returns true only when the permission is already granted. Otherwise it starts a
 * request and returns false. The answer arrives later in onRequestPermissionsResult with code 1
 * for camera, 2 for read, 3 for write and 4 for location.
 */
public class PermissionsHelper {

    /**
     * Checks if the app has permission to read from device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static boolean checkReadStoragePermission(Activity activity) {
        boolean isRead = true;
        // Below API 16 nothing is checked and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Check if we have read permission
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

            isRead = permission == PackageManager.PERMISSION_GRANTED;
            // Request code 2 must match what the caller's result handler expects for read storage.
            if (!isRead) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_READ, 2);
            }
        }

        return isRead;
    }

    /**
     * Checks if the app has permission to write to external storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param fragment
     */
    public static boolean checkWriteStoragePermission(Fragment fragment) {
        // The fragment must be attached, because getContext is used for the check. A request made
        // through the fragment is answered in the fragment's own onRequestPermissionsResult.
        boolean isFragGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // Check if we have write permission
            int permission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            isFragGranted = permission == PackageManager.PERMISSION_GRANTED;

            if (!isFragGranted) {
                // We don't have permission so prompt the user
                fragment.requestPermissions(PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE, 3);
            }
        }


        return isFragGranted;
    }

    /**
     * Checks if the app has permission to write to external storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static boolean checkWriteStoragePermission(Activity activity) {
        // Activity variant: the answer goes to the activity's onRequestPermissionsResult with code
        // 3.
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // Check if we have write permission
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            isGranted = permission == PackageManager.PERMISSION_GRANTED;

            if (!isGranted) {
                // We don't have permission so prompt the user

                ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE,3);
            }
        }


        return isGranted;
    }

    /**
     * Checks if the app has permission to access camera hardware
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param fragment
     */
    public static boolean checkCameraPermission(Fragment fragment) {
        // All three states are read, but only the first missing one is requested, in the order
        // camera, read, write. After each grant the caller has to check again to reach the next
        // one.
        boolean isCameraPermission = true;
        boolean isShorageRead = true;
        boolean isShorageWrite = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

        } else {

            // Check if we have camera permission
            int cameraPermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA);
            isCameraPermission = cameraPermission == PackageManager.PERMISSION_GRANTED;
            int shorageREadpermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            isShorageRead = shorageREadpermission == PackageManager.PERMISSION_GRANTED;
            int shorageWritepermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isShorageWrite = shorageWritepermission == PackageManager.PERMISSION_GRANTED;
        }

        if (!isCameraPermission) {
            // We don't have permission so prompt the user
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_CAMERA, 1);
        } else if (!isShorageRead) {
            // We don't have permission so prompt the user
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_EXTERNAL_READ, 2);
        } else if (!isShorageWrite) {
            // We don't have permission so prompt the user
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE, 3);
        }
        // True only when camera, read and write are all granted. Below API 16 all three stay true.
        return isCameraPermission && isShorageRead && isShorageWrite;
    }

    /**
     * Checks if the app has permission to access camera hardware
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     */
    public static boolean checkCameraPermission(Activity activity) {
        // Same request order as the fragment variant, but the answer goes to the activity's
        // onRequestPermissionsResult.
        boolean isCameraPermission = true;
        boolean isShorageRead = true;
        boolean isShorageWrite = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

        } else {

            // Check if we have camera permission
            int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            isCameraPermission = cameraPermission == PackageManager.PERMISSION_GRANTED;
            int shorageREadpermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            isShorageRead = shorageREadpermission == PackageManager.PERMISSION_GRANTED;
            int shorageWritepermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isShorageWrite = shorageWritepermission == PackageManager.PERMISSION_GRANTED;
        }

        if (!isCameraPermission) {
            // We don't have permission so prompt the user

            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_CAMERA,1);

        } else if (!isShorageRead) {
            // We don't have permission so prompt the user

            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_READ,2);
        } else if (!isShorageWrite) {
            // We don't have permission so prompt the user

            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE,3);
        }
        return isCameraPermission && isShorageRead && isShorageWrite;
    }

    /**
     * Checks if the app has permission to access gps on device
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param fragment
     */
    public static boolean checkLocationPermission(Fragment fragment) {
        // Unlike the other checks there is no API level test here. The fragment must be attached
        // for getContext.
        boolean isFragGranted = false;

        // Check if we have location permission
        int permission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        isFragGranted = permission == PackageManager.PERMISSION_GRANTED;

        // Requests with code 4. The answer arrives in the fragment's onRequestPermissionsResult.
        if (!isFragGranted) {
            // We don't have permission so prompt the user
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_LOCATION, 4);
        }


        return isFragGranted;
    }
}
