/*
 * Click handler for a permission prompt. It clears the fragment's pending flag, then either opens
 * the app's system settings page or launches the fragment's permission request.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment;

public final class PermissionClickListener implements View.OnClickListener {
    public final RemoteUserListFragment fragment;
    public final String[] permissions;
    public final Context context;
    public final Activity permissionChecker;

    public PermissionClickListener(RemoteUserListFragment fragment, String[] permissions, Context context,
                                   Activity permissionChecker) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.context = context;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public final void onClick(View view) {
        fragment.isPermissionPending = false;
        for (String permission : permissions) {
            // A single permission without a rationale to show sends the user to settings and
            // stops. The request launches only when every permission has a rationale, or when the
            // array is empty.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(permissionChecker, permission)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI points the settings screen at this app.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                fragment.startActivity(intent);
                return;
            }
        }
        fragment.permissionLauncher.launch(permissions);
    }
}
