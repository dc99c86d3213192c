/*
 * Reads the edited name and starts a rename job only when that name differs from the file's
 * current name. The window closes either way.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

final class RenameConfirmClickListener implements View.OnClickListener {

    final RenameWindowSetupRunnable owner;

    RenameConfirmClickListener(RenameWindowSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String[] newName = new String[]{owner.window.nameEdit.getText().toString()};

        // equals is case-sensitive, so a change in letter case alone still starts a job.
        if (!newName[0].equals(owner.file.getName())) {
            DataService.startJob(true, new RenameCallback(this, newName));
        }

        owner.window.closeAsync();
    }
}
