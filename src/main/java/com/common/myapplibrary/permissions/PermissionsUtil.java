/*
 * Checks runtime permissions and, when any is missing, requests them through a RequestFragment
 * with no UI, added to the activity's support fragment manager. The fragment asks the system in
 * onCreate; in onRequestPermissionsResult it reports to the listener and removes itself. An
 * activity that is not a FragmentActivity cannot host the fragment, so its listener gets
 * permissionDenied at once with every requested name.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时直接回调 permissionGranted，否则向系统申请，结果回调给 listener。
 */
public class PermissionsUtil {

    public static boolean hasPermission(Context context, String... permissions) {
        // An empty list of permissions passes as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
        } else if (activity instanceof FragmentActivity) {
            // listener and permissions are set before the commit so that onCreate sees them;
            // commitNow runs that onCreate before requestPermission returns.
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            fragment.permissions = permissions;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "lib_permissions").commitNowAllowingStateLoss();
        } else {
            listener.permissionDenied(permissions);
        }
    }

    /** 无界面的 Fragment，代为申请权限并接收结果 */
    public static class RequestFragment extends Fragment {

        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates comes back through the no-argument constructor with
            // null fields, so it does not ask again.
            if (listener != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A grantResults array shorter than permissions, such as an empty one from an
                // interrupted request, counts the missing entries as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (listener == null) {
                // 页面重建后恢复的实例: 申请它的页面已不在, 重建的页面会重新申请
            } else if (permissions.length > 0 && denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                // If the denied list is empty, as happens with an empty result, the whole original
                // request is reported as denied.
                listener.permissionDenied(denied.isEmpty() ? this.permissions : denied.toArray(new String[0]));
            }
            // Removed after every result, so the next request adds a new fragment; state loss is
            // allowed because the result may arrive after state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
