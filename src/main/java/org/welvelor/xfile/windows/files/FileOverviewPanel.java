/*
 * Drives the sliding overview panel that shows facts about the folder in view and its folder-level
 * buttons. The constructor wires each button to a listener that reaches back through the window
 * field. updateOverview sums sizes, names the storage location and picks a folder type from item
 * categories, then posts an OverviewUpdater. That runnable writes the text and button visibility
 * on the UI thread. The container passed in must be a SlidingUpPanelLayout, since both the
 * constructor and collapse cast it.
 */
package org.welvelor.xfile.windows.files;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.FileKind;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.layouts.FabToggleController;
import org.welvelor.xfile.layouts.FileViewDisplay;

final class FileOverviewPanel extends FabToggleController {
    final FileWindow window;
    TextView titleText;
    TextView sizeText;
    TextView locationText;
    TextView itemCountText;
    TextView itemTypeText;
    ImageButton pasteButton;
    ImageButton newButton;
    ImageButton decompressButton;

    public FileOverviewPanel(FileWindow fileWindow, ViewGroup viewGroup, FloatingActionButton floatingActionButton) {
        super(fileWindow.getContext(), viewGroup, floatingActionButton);
        this.window = fileWindow;
        this.titleText = (TextView) viewGroup.findViewById(R.id.overview);
        this.sizeText = (TextView) viewGroup.findViewById(R.id.overview_size);
        this.locationText = (TextView) viewGroup.findViewById(R.id.overview_location);
        this.itemCountText = (TextView) viewGroup.findViewById(R.id.overview_item_count);
        this.itemTypeText = (TextView) viewGroup.findViewById(R.id.overview_item_type);
        findButton(R.id.select_all, new FileWindowSelectAllListener(this));
        this.pasteButton = findButton(R.id.paste, new PasteClickListener(this));
        this.newButton = findButton(R.id.new_folder_file, new NewButtonClickListener(this));
        this.decompressButton = findButton(R.id.decompress, new ArchiveDecompressClickListener(this));
        findButton(R.id.properties, new FileWindowPropertiesClickListener(this));
        ((SlidingUpPanelLayout) viewGroup).setCoveredFadeColor(0);
    }

    @Override
    public final void collapse() {
        ((SlidingUpPanelLayout) getContainer()).collapsePanel();
    }

    /**
     * Names the storage that holds a local path. It uses the canonical path and falls back to
     * getPath if resolving it throws. The internal storage prefix is tested first, then each
     * secondary storage path, and anything else is system; for example, a path under a secondary
     * storage root yields location_external.
     */
    private String describeLocation(Resources resources, Data data) {
        String canonicalPath;
        try {
            canonicalPath = data.getFile().getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = data.getPath();
        }
        return canonicalPath.startsWith(this.window.getApp().getInternalStoragePath()) ? resources.getString(R.string.location_internal) : StringMatchers.startsWithAny(canonicalPath, this.window.getApp().getSecondaryStoragePaths()) ? resources.getString(R.string.location_external) : resources.getString(R.string.location_system);
    }

    /**
     * Computes every value on the calling thread and leaves all view changes to the posted
     * OverviewUpdater. An empty folder gives a total size of 0, all counts 0 and the other-folder
     * type.
     */
    public final void updateOverview(FileViewDisplay fileViewDisplay) {
        Resources resources = this.window.getResources();
        Data currentLocation = fileViewDisplay.getCurrentLocation();
        List<Data> files = fileViewDisplay.getFiles();
        long totalSize = 0;
        for (Data data : files) {
            totalSize += data.getSize();
        }
        int type = currentLocation.getType();
        // Cloud types get the service name in the cloud label. Local folders are classed by path,
        // and archive entries by the folder holding the archive file. Any other type is unknown.
        String location = type == FileKind.BOX ? resources.getString(R.string.location_cloud, resources.getString(R.string.box)) : type == FileKind.DROPBOX ? resources.getString(R.string.location_cloud, resources.getString(R.string.dropbox)) : type == FileKind.INTERNAL ? resources.getString(R.string.location_internal) : type == FileKind.LOCAL ? describeLocation(resources, currentLocation) : type == FileKind.ARCHIVE_ENTRY ? describeLocation(resources, ((ArchiveData) currentLocation).getArchive().getSourceFile().getParent()) : resources.getString(R.string.location_unknown);
        int count = 0;
        int musicCount = 0;
        int videoCount = 0;
        int imageCount = 0;
        int documentCount = 0;
        int archiveCount = 0;
        int appCount = 0;
        // Each file lands in at most one category, the first matching branch; files of other
        // categories raise only count.
        for (Data file : files) {
            count++;
            int category = file.getCategory();
            if (category == FileKind.APP) {
                appCount++;
            } else if (category == FileKind.ARCHIVE) {
                archiveCount++;
            } else if (category == FileKind.MUSIC) {
                musicCount++;
            } else if (category == FileKind.DOCUMENT) {
                documentCount++;
            } else if (category == FileKind.IMAGE) {
                imageCount++;
            } else if (category == FileKind.VIDEO) {
                videoCount++;
            }
        }
        // A folder type applies as soon as one item of that kind is present
        int threshold = count * 0;
        String folderType;
        // The order sets priority. Music wins over everything, so one song among 50 photos gives a
        // music folder. Videos together with images give a camera folder before video-only or
        // image-only. Apps, archives and documents follow.
        if (musicCount > threshold) {
            folderType = resources.getString(R.string.type_music_folder);
        } else if (videoCount > threshold && imageCount > threshold) {
            folderType = resources.getString(R.string.type_camera_folder);
        } else if (videoCount > threshold) {
            folderType = resources.getString(R.string.type_video_folder);
        } else if (imageCount > threshold) {
            folderType = resources.getString(R.string.type_images_folder);
        } else if (appCount > threshold) {
            folderType = resources.getString(R.string.type_apps);
        } else if (archiveCount > threshold) {
            folderType = resources.getString(R.string.type_archive);
        } else {
            folderType = documentCount > threshold ? resources.getString(R.string.docs) : resources.getString(R.string.type_other_folder);
        }
        boolean isArchive = currentLocation instanceof ArchiveData;
        getContainer().post(new OverviewUpdater(this, resources, currentLocation, files, totalSize, location, folderType, isArchive));
    }
}
