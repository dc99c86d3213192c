package org.welvelor.xfile.windows;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.archive.Archive;
import org.welvelor.xfile.filemanagement.archive.ArchiveFormat;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.layouts.TinyList;

/**
 * Window for packing a set of source files into an archive; the format list comes from
 * Archive.getFormats() and the chosen spinner position indexes into it.
 */
public class ArchiveCompressWindow extends Window {
    ArchiveFormat[] archiveTypes;
    EditText destinationEdit;
    SeekBar compressionBar;
    Data destination;
    int archiveType;
    private TinyList sourceList;

    public ArchiveCompressWindow(Context context, Data... files) {
        super(context, WindowOptions.JUST_CLOSE);
        this.archiveTypes = Archive.getFormats();
        setWindowTitle(R.string.compress);
        setWindowContent(R.layout.archive_pack);
        Workspace.applyTypeface(this.contentView);
        this.destinationEdit = (EditText) this.contentView.findViewById(R.id.archive_dst_edit);
        ((Button) this.contentView.findViewById(R.id.archive_dst_button)).setOnClickListener(new ArchiveChooseFileListener(this));
        // Labels are built in the same order as archiveTypes, so a spinner position maps directly
        // onto an entry of that array.
        String[] labels = new String[this.archiveTypes.length];
        for (int count = 0; count < this.archiveTypes.length; count++) {
            labels[count] = this.archiveTypes[count].label;
        }
        this.compressionBar = (SeekBar) this.contentView.findViewById(R.id.archive_compression_level_choice);
        SeekBar scrubber = this.compressionBar;
        // tint the track and the thumb with the theme color
        scrubber.getProgressDrawable().setColorFilter(ThemeColors.primaryColor, PorterDuff.Mode.SRC_ATOP);
        // The default thumb is replaced by this drawable so it can take the same theme tint as the
        // track.
        Drawable thumb = scrubber.getContext().getResources().getDrawable(R.drawable.scrubber_control_material_anim);
        thumb.setColorFilter(ThemeColors.primaryColor, PorterDuff.Mode.SRC_ATOP);
        scrubber.setThumb(thumb);
        Spinner spinner = (Spinner) this.contentView.findViewById(R.id.archive_type_choice);
        spinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_text_item, labels));
        spinner.setOnItemSelectedListener(new ArchiveLevelSelectedListener(this));
        TinyList tinyList = (TinyList) this.contentView.findViewById(R.id.archive_src_list);
        this.sourceList = tinyList;
        tinyList.setSelectable(true);
        // The files passed in become the initial source entries; with no arguments an empty array
        // is passed.
        tinyList.addChoices(files);
        ((Button) this.contentView.findViewById(R.id.archive_src_add)).setOnClickListener(new ArchiveFileChooserClickListener(this, tinyList));
        ((Button) this.contentView.findViewById(R.id.archive_src_delete)).setOnClickListener(new TinyListClickListener(this, tinyList));
        ((Button) this.contentView.findViewById(R.id.archive_button)).setOnClickListener(new CompressStartListener(this, tinyList));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = super.saveState();
        // Source and destination are written only when set, so a restore must treat "src" and
        // "dst" as optional keys.
        if (this.sourceList != null) {
            Data.putArrayToBundle(this.sourceList.getChoices(), "src", bundle);
        }
        if (this.destination != null) {
            bundle.putBundle("dst", this.destination.toBundle());
        }
        // Format index and compression level are always stored, even if the user never touched
        // them.
        bundle.putInt("arcType", this.archiveType);
        bundle.putInt("compression", this.compressionBar.getProgress());
        return bundle;
    }

    @Override
    public final void showCentered() {
        // Opens at a fixed 300 x 300 instead of measuring its content.
        super.showAt(300, 300);
    }
}
