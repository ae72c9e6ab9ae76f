package com.allevan.android.goevent.goframework.util;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Asks the system for runtime permissions and tells a listener the outcome. The activity hands its
 * onRequestPermissionsResult to onRequestPermissionsResult here.
 */
public class PermissionHelper {

    public interface PermissionCode {
        int LOCATION = 1;
    }

    /**
     * The requests waiting for the system's answer, by request code.
     */
    private static final SparseArray<RequestPermissionListener> pendingListeners = new SparseArray<>();

    private final FragmentActivity activity;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the system advises explaining the permission before asking again.
     */
    public boolean shouldShowMoreExplanations(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public void checkPermission(String permission, RequestPermissionListener listener) {
        checkPermission(permission, listener, true, true);
    }

    /**
     * A granted permission is reported at once. Otherwise, with explainFirst and the system's
     * advice to explain, the listener is asked for explanations; else, with request, the system is
     * asked; else the permission is reported refused.
     */
    public void checkPermission(String permission, RequestPermissionListener listener, boolean explainFirst, boolean request) {
        String[] permissions = {permission};
        if (isPermissionGranted(permission)) {
            listener.onRequestPermissionsGranted(listener.requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        } else if (explainFirst && shouldShowMoreExplanations(permission)) {
            listener.moreExplanationsNeeded(permission, listener.requestCode);
        } else if (request) {
            pendingListeners.put(listener.requestCode, listener);
            ActivityCompat.requestPermissions(activity, permissions, listener.requestCode);
        } else {
            listener.onRequestPermissionsRefused(listener.requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionListener listener = pendingListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        pendingListeners.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onRequestPermissionsGranted(requestCode, permissions, grantResults);
        } else {
            listener.onRequestPermissionsRefused(requestCode, permissions, grantResults);
        }
    }

    public abstract static class RequestPermissionListener {

        final int requestCode;

        public RequestPermissionListener(int requestCode) {
            this.requestCode = requestCode;
        }

        public void onRequestPermissionsGranted(int requestCode, String[] permissions, int[] grantedResults) {
        }

        public void onRequestPermissionsRefused(int requestCode, String[] permissions, int[] refusedResults) {
        }

        public void moreExplanationsNeeded(String permission, int requestCode) {
        }
    }

    /**
     * Hears only that the request is over, whatever its outcome.
     */
    public abstract static class SimpleRequestPermissionListener extends RequestPermissionListener {

        public SimpleRequestPermissionListener(int requestCode) {
            super(requestCode);
        }

        public abstract void onRequestPermissions();

        @Override
        public void onRequestPermissionsGranted(int requestCode, String[] permissions, int[] grantedResults) {
            onRequestPermissions();
        }

        @Override
        public void onRequestPermissionsRefused(int requestCode, String[] permissions, int[] refusedResults) {
            onRequestPermissions();
        }
    }
}
