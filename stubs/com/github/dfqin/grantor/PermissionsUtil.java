package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Grantor's runtime-permission helper (not served): checks permissions, and asks the
 * platform for missing ones through a headless fragment that passes the answer to the listener.
 */
public class PermissionsUtil {

    private static final String TAG = "grantor.request";

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when all are held. Before Android 6 nothing more can be granted, and only a
     * FragmentActivity can host the request, so there the missing permissions are denied at once.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof FragmentActivity)) {
            listener.permissionDenied(missing(context, permissions, null));
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            fragment.permissions = permissions;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitNowAllowingStateLoss();
        }
    }

    /** The permissions not granted, by the results when given, else by the current state. */
    private static String[] missing(Context context, String[] permissions, int[] results) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = results != null
                    ? i < results.length && results[i] == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permissions[i]);
            }
        }
        return denied.toArray(new String[0]);
    }

    /** Asks once it is attached and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated after the process or activity went away: nobody waits for the answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener == null) {
                return;
            }
            String[] denied = missing(getContext(), permissions, grantResults);
            if (grantResults.length > 0 && denied.length == 0) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(grantResults.length == 0 ? permissions : denied);
            }
        }
    }
}
