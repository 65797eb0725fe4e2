package app.profile;

import android.content.DialogInterface;

import java.io.File;

/**
 * Dialog button listener that hands the file to the profile view model.
 */
public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final ProfileEditFragment owner;
    public final File file;

    public DeleteFileClickListener(ProfileEditFragment owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this is attached to deletes the same file.
        owner.getProfileViewModel().deleteFile(file);
    }
}
