package com.github.dfqin.grantor;

/** Stand-in for Grantor's answer callback (not served): all permissions granted, or those denied. */
public interface PermissionListener {
    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
