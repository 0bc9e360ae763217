/*
 * Groups Android permission names into arrays for runtime permission requests; the location group
 * asks for fine and coarse location together.
 */
package com.briterel.huadashop.constant;

import android.Manifest;

/**
 * 运行时权限组
 */
public class PermissionsConstants {

    public static final String[] PERMISSIONS_EXTERNAL_READ = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_EXTERNAL_WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
