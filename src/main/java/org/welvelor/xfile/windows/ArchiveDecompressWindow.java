package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

/**
 * Window for extracting an archive; source and destination are held as Data and saved with the
 * window state.
 */
public class ArchiveDecompressWindow extends Window {
    Data destination;
    Data source;

    public ArchiveDecompressWindow(Context context) {
        super(context, WindowOptions.JUST_CLOSE);
        setWindowContent(R.layout.archive_unpack);
        Workspace.applyTypeface(contentView);
        EditText pathNameView = (EditText) contentView.findViewById(R.id.archive_dst_edit);
        Button pathChooseBtn = (Button) contentView.findViewById(R.id.archive_dst_button);
        Button confirmBtn = (Button) contentView.findViewById(R.id.archive_button);
        // The browse listener gets the confirm button so it can enable it once a destination is
        // chosen.
        pathChooseBtn.setOnClickListener(new DecompressBrowseListener(this, pathNameView, confirmBtn));
        if (this.destination != null) {
            // Posted so the text is set from the view's message queue.
            pathNameView.post(new SetPathTextRunnable(this, pathNameView));
        }
        confirmBtn.setEnabled(this.destination != null);
        confirmBtn.setOnClickListener(new DecompressClickListener(this));
    }

    public ArchiveDecompressWindow(Context context, Data source) {
        this(context);
        this.source = source;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = super.saveState();
        // Keys "src" and "dst" exist only for values that were set.
        if (this.source != null) {
            bundle.putBundle("src", this.source.toBundle());
        }
        if (this.destination != null) {
            bundle.putBundle("dst", this.destination.toBundle());
        }
        return bundle;
    }

    @Override
    public final void showCentered() {
        super.showAt(300, 300);
    }
}
