/*
 * Kotlin no-argument callback that asks ImageLoader for camera-related permissions on behalf of
 * the profile editor, then returns Unit.
 */
package app.profile;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import app.image.ImageLoader;

// Requests the camera permission (with storage access below API 33 for kind 0).
public final class CameraPermissionRequest implements Function0<Object> {
    public final int kind;
    public final ProfileEditFragment owner;

    public CameraPermissionRequest(ProfileEditFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 picks the permission set by API level; any other kind asks for the camera alone,
        // with an empty extra array.
        switch (kind) {
            case 0:
                int r = Build.VERSION.SDK_INT;
                // From API 33 only the camera is requested; below it the two external-storage
                // permissions are added, three in total.
                if (r >= 33) {
                    String permission = "android.permission.CAMERA";
                    ProfileEditFragment ctx = owner;
                    // Kotlin callers of Function0 expect kotlin.Unit, so each branch returns
                    // Unit.INSTANCE once the request is started.
                    ImageLoader.askPermissions(ctx, permission).request(); return kotlin.Unit.INSTANCE;
                } else {
                    String permission2 = "android.permission.CAMERA";
                    String permission3 = "android.permission.READ_EXTERNAL_STORAGE";
                    String permission4 = "android.permission.WRITE_EXTERNAL_STORAGE";
                    ImageLoader.askPermissions(owner, permission2, permission3, permission4).request(); return kotlin.Unit.INSTANCE;
                }
            default:
                String[] perms2 = new String[0];
                String permission5 = "android.permission.CAMERA";
                ImageLoader.askPermissions(owner, permission5, perms2).request(); return kotlin.Unit.INSTANCE;
        }
    }
}
