package org.welvelor.xfile.box;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.NoSuperuserException;
import org.welvelor.xfile.imagecache.PermissionDeniedException;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.imagecache.UnknownShellException;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.files.FileWindow;

/**
 * Base class of every file-like item handled by the application. Instances
 * are obtained through the DataProvider.
 */
public abstract class Data {

	/**
	 * Log verbosity. At 2 or above every accessor call is logged, above 0
	 * copy and move operations are logged.
	 */
	private static int logLevel = 1;

	/** Paint used when drawing thumbnails */
	private static Paint paint = new Paint();

	/** Type tag given at construction */
	private int type;
	
	/**
	 * Returns the type tag given at construction.
	 * 
	 * @return The type tag
	 */
	public final int getType() {
		// Logging is gated by level so that accessors called for every list item stay quiet at the
		// default level of 1.
		if (logLevel >= 2)
			XFile.log("Data -> getType");
		return type;
	}
	/**
	 * The type tag is fixed here and getType() returns it unchanged.
	 */
	public Data(int type) {
		this.type = type;
	}
	
	/** The characters that are invalid in a filename */
	public static final String[] INVALID_CHARS = new String[] { "\\", "/", "?",
			"*", "\"", ":", "<", ">", "|", "%" };

	/** Mime type of this item */
	public String mimeType;

	/** Name of this item */
	public String name;

	/** True if this item is moved instead of copied on transfer, and true if it is selected */
	public boolean cut, selected;

	/**
	 * Returns the Data object for a path, using the cache.
	 * 
	 * @param path
	 *            The path to create a file to
	 */
	public static Data fromPathCached(String path) {
		// The true flag selects the cached lookup. fromPath() passes false to bypass it.
		return DataProvider.fetchFile(path, true);
	}

	/**
	 * Returns a new Data object for the same full path, carrying over the cut
	 * and selected flags.
	 */
	public Data duplicate() {
		// The object is refetched through the cache, then both flags are copied so that a
		// selection or a pending cut carries over.
		Data f = DataProvider.fetchFile(getFullPath(), true);
		f.cut = cut;
		f.selected = selected;
		return f;
	}

	/**
	 * Create a Data file from path without using the cache.
	 * 
	 * @param path
	 *            The path to create a file to
	 */
	public static Data fromPath(String path) {
		return DataProvider.fetchFile(path, false);
	}
	
	@Override
	protected void finalize() {
	}

	
	public final boolean isTrash() {
		if (logLevel >= 2)
			XFile.log("Data -> isTrash");
		// Only a path exactly equal to "trash" counts. A path below it does not.
		return getPath().equals("trash");
	}

	/**
	 * Returns the path of this object.
	 * 
	 * @return The path
	 */
	public abstract String getPath();

	/**
	 * Returns the full path of this object.
	 * 
	 * @return This full path
	 */
	public abstract String getFullPath();

	/**
	 * Returns the mime type of a path. This method does not do
	 * any file accesses such as <code>File#exists()</code>.
	 * 
	 * @param path
	 *            The path
	 * @return The mime type, "dir" for paths ending with a slash, or "?"
	 */
	public static String getMimeFromPath(String path) {
		if (logLevel >= 2)
			XFile.log("Data -> getMime");
		String type = "?";

		try {
			// When there is no dot, lastIndexOf gives -1 and i becomes 0, so the whole path is
			// looked up as the extension. For example, "/a/b.tar.gz" yields "gz".
			int i = path.lastIndexOf('.') + 1;
			// A trailing slash is the only sign of a directory here, because the file system is
			// not consulted.
			if (path.endsWith("/")) {
				type = "dir";
			} else {
				// Locale.US keeps lowercasing independent of the device locale, such as the
				// Turkish dotted i.
				String ext = path.substring(i).toLowerCase(Locale.US);
				// MimeTypeMap returns null for unknown extensions, and that becomes "?". A null
				// path throws inside the try and also yields "?".
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				if (type == null)
					type = "?";
			}

		} catch (Exception e) {
		}

		return type;
	}

	/**
	 * Returns the mime type of a file.
	 * 
	 * @param file
	 *            The file to get the mime type for
	 * @return The mime type, "dir" for directories, or "?"
	 */
	public static String getMimeForFile(File file) {
		if (logLevel >= 2)
			XFile.log("Data -> getMimeForFile");

		String type = "?";

		// Unlike getMimeFromPath, this touches the file system, and a directory wins over any
		// extension in its name.
		if (file.isDirectory()) {
			return "dir";
		} else {
			try {
				String name = file.getName();
				String ext = name.substring(name.lastIndexOf('.') + 1)
						.toLowerCase(Locale.US);
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				if (type == null)
					type = "?";
			} catch (Exception e) {
			}
		}

		return type;
	}

	public boolean isVirtual() {
		return false;
	}

	/**
	 * Returns true if this item has a preview icon of its own. Subclasses
	 * that can show one override this.
	 */
	public boolean hasPreviewIcon() {
		return false;
	}

	public abstract String getUri();

	/**
	 * Returns a thumbnail for images, videos, audio files with embedded
	 * pictures and Android packages, or null if none is available.
	 * 
	 * @return The thumbnail or null
	 */
	public Bitmap getPreviewIcon(Workspace workspace, int size) {
		if (logLevel >= 2)
			XFile.log("Data -> getPreviewIcon");

		String type = getMimeType();
		File f = getFile();
		// Missing and zero-length files never reach a decoder. They get the default icon.
		if (f != null && f.exists() && f.length() != 0) {
			// Thumbnails are half the requested size. For example, 96 gives a 48x48 bitmap.
			int halfSize = size / 2;
			try {

				Bitmap icon;
				if (type.startsWith("image")) {

					icon = BitmapLoader.loadThumbnail(f.getAbsolutePath(),
							halfSize, halfSize);
					if (icon != null) {
						return icon;
					}

				} else if (type.startsWith("video")) {
					// Video thumbnails are cached under the bare absolute path.
					icon = BitmapLoader.getCached(f.getAbsolutePath());
					if (icon == null) {
						icon = Bitmap.createBitmap(halfSize, halfSize,
								Bitmap.Config.ARGB_8888);
						// The frame is drawn centred on a transparent square. A frame larger than
						// halfSize gets negative offsets and is cropped evenly on both sides.
						Canvas c = new Canvas(icon);
						Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
								f.getAbsolutePath(),
								MediaStore.Video.Thumbnails.MINI_KIND);
						if (thumb == null) {
							return null;
						}

						c.drawBitmap(thumb, (halfSize - thumb.getWidth()) / 2,
								(halfSize - thumb.getHeight()) / 2, paint);

						// The composed square, not the raw frame, is what gets cached.
						BitmapLoader.cacheBitmap(
								f.getAbsolutePath(), icon);
					}
					if (icon != null) {
						return icon;
					}

				} else if (type.startsWith("audio")) {
					MediaMetadataRetriever md = new MediaMetadataRetriever();
					try {
					md.setDataSource(f.getAbsolutePath());
					// Audio art is keyed by artist plus album, so tracks of one album share an
					// entry. A null tag is concatenated as the text "null".
					icon = BitmapLoader.getCached(md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)+ md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM) + "_tmb");
					// If there was a cached album picture then return it
					if (icon != null) {
						return icon;
					}

					// There was no cached picture. Create the thumbnail
					icon = Bitmap.createBitmap(halfSize, halfSize,
							Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(icon);
					byte[] data = null;
					// A failure to read embedded art is treated the same as having no picture.
					try {
						data = md.getEmbeddedPicture();
					} catch (Exception e) {
					}

					if (data != null) {
						Bitmap thumb = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						// The picture is stretched to the square without keeping its aspect ratio,
						// so the centring offsets below come out as 0.
						Bitmap thumb2 = Bitmap.createScaledBitmap(thumb,
								halfSize, halfSize, false);
						c.drawBitmap(thumb2,
								(halfSize - thumb2.getWidth()) / 2,
								(halfSize - thumb2.getHeight()) / 2, paint);

						// All done. Cache the bitmap and return
						BitmapLoader.cacheBitmap(
								md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
										+ md.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
										+ "_tmb", icon);
						return icon;
					}
					} finally {
						md.release();
					}

				} else if (type.equals("application/vnd.android.package-archive")) {
					// The "pkg_" prefix keeps package icons apart from entries keyed by the bare
					// path.
					icon = BitmapLoader.getCached("pkg_"
							+ f.getAbsolutePath());
					if (icon == null) {
						PackageInfo pack = workspace.packageManager
								.getPackageArchiveInfo(f.getAbsolutePath(), 1);
						if (pack != null) {
							ApplicationInfo appInfo = pack.applicationInfo;
							// Both source dirs must point at the archive so that loadIcon can read
							// resources from a package that is not installed.
							appInfo.sourceDir = f.getAbsolutePath();
							appInfo.publicSourceDir = f.getAbsolutePath();

							try {
								// An icon that is not a BitmapDrawable throws ClassCastException,
								// which the outer handler logs. Out of memory leaves icon null.
								icon = ((BitmapDrawable) appInfo
										.loadIcon(workspace.packageManager))
										.getBitmap();
								BitmapLoader.cacheBitmap(
										"pkg_" + f.getAbsolutePath(), icon);
							} catch (OutOfMemoryError e) {
							}
						}
					}

					// Bitmap loaded so return it
					if (icon != null) {
						return icon;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				XFile.log("Error loading thumbnail for: "
						+ f.getAbsolutePath());
			}
		}

		XFile.log("No thumbnail available for '" + getName()
				+ "'. Returning default icon.");
		// Null tells the caller to use its default icon.
		return null;
	}

	public abstract long getLastModified();

	public abstract long getLastAccessed();

	public abstract long getCreated();

	/**
	 * Returns the mime type of this file, e.g. "image/png", "dir" or "?".
	 * 
	 * @return The mime type
	 */
	public String getMimeType() {
		if (logLevel >= 2)
			XFile.log("Data -> getMimeType");
		return mimeType;
	}

	/**
	 * Returns true if the display name starts with a dot.
	 * 
	 * @return True if file is hidden
	 */
	public final boolean isHidden() {
		if (logLevel >= 2)
			XFile.log("Data -> isHidden");
		// Hidden status follows the dot-prefix convention on the display name. The root, shown as
		// "Root", is never hidden.
		return getName().startsWith(".");
	}

	/**
	 * Returns a string identifier for the file type, derived from the mime type
	 * and, for 'ipa' and 'exe', from the extension.
	 * 
	 * <ul>
	 * <li>directories: 'dir'</li>
	 * <li>images: 'img'</li>
	 * <li>music: 'aud'</li>
	 * <li>web files: 'html', 'xml', 'css', 'js'</li>
	 * <li>text files: 'txt'</li>
	 * <li>videos: 'vid'</li>
	 * <li>applications: 'apk', 'ipa', 'exe'</li>
	 * <li>documents: 'doc', 'xls', 'ppt', 'pdf'</li>
	 * <li>archives: 'zip', 'rar'</li>
	 * <li>otherwise: 'file'</li>
	 * </ul>
	 * 
	 * @return One of the tags listed above
	 */
	public String getTypeCode() {
		// Order matters: the text/html, text/xml and text/css tests must come before the generic
		// "text" prefix, or they would all become "txt".
		String mime = getMimeType();

		if (mime != null) {
			if (mime.equals("dir")) {
				return "dir";
			} else if (mime.startsWith("image")) {
				return "img";
			} else if (mime.startsWith("audio")) {
				return "aud";
			} else if (mime.equals("text/html")) {
				return "html";
			} else if (mime.equals("text/xml")) {
				return "xml";
			} else if (mime.equals("text/css")) {
				return "css";
			} else if (mime.equals("application/javascript")) {
				return "js";
			} else if (mime.startsWith("text")) {
				return "txt";
			} else if (mime.startsWith("video")) {
				return "vid";
			} else if (mime.equals("application/vnd.android.package-archive")) {
				return "apk";
			} else if (mime.equals("application/msword")
					|| mime.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
					|| mime.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.template")) {
				return "doc";
			} else if (mime.equals("application/vnd.ms-excel")
					|| mime.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
					|| mime.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.template")) {
				return "xls";
			} else if (mime.equals("application/vnd.ms-powerpoint")
					|| mime.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
					|| mime.equals("application/vnd.openxmlformats-officedocument.presentationml.template")
					|| mime.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")) {
				return "ppt";
			} else if (mime.equals("application/zip"))
				return "zip";
			else if (StringMatchers.equalsAny(mime,RAR_MIME_TYPES))
				return "rar";
			else if (StringMatchers.equalsAny(mime,PDF_MIME_TYPES))
				return "pdf";
		}

		// This is reached only when no mime rule matched, including a null mime type.
		String ext = getExtension();
		if (ext != null) {
			if (ext.equals("ipa")) {
				return "ipa";
			} else if (ext.equals("exe")) {
				return "exe";
			}
		}

		return "file";
	}

	/**
	 * Entries are matched exactly. A variant not listed falls through to the extension check.
	 */
	public static final String[] PDF_MIME_TYPES = {
		"application/pdf",
		"application/x-pdf",
		"application/acrobat",
		"applications/vnd.pdf",
		"text/pdf",
		"text/x-pdf"};
	public static final String[] RAR_MIME_TYPES = {
		"application/rar",
		"application/x-compressed",
		"application/x-rar",
		"application/x-rar-compressed",
		"application/x-rar-compressed",
		"application/x-compressed",
		"compressed/rar",
		"application/x-rar-compressed"
	};
	
	/**
	 * Returns the category of the file (image, document, audio, package e.t.c.)
	 * 
	 * @return Category
	 */

	public final int getCategory() {
		// Built on getTypeCode(), so directories, web files and text files all land in OTHER.
		String type = getTypeCode();
		if (type.startsWith("aud")) {
			return FileCategory.AUDIO;
		} else if (type.startsWith("img")) {
			return FileCategory.IMAGE;
		} else if (type.startsWith("vid")) {
			return FileCategory.VIDEO;
		} else if (type.startsWith("doc") || type.startsWith("xls")
				|| type.startsWith("ppt") || type.startsWith("pdf")) {
			return FileCategory.DOCUMENT;
		} else if (type.startsWith("zip") || type.startsWith("rar")) {
			return FileCategory.ARCHIVE;
		} else if (type.startsWith("apk") || type.startsWith("ipa")
				|| type.startsWith("exe")) {
			return FileCategory.APPLICATION;
		} else {
			return FileCategory.OTHER;
		}
	}

	/**
	 * Returns the full type of the file. The difference between this method and
	 * getTypeCode() is that this one is meant to be shown to the user and it is
	 * localized!
	 * 
	 * @return The type of this file as a localized string
	 */
	public String getFileType() {
		if (logLevel >= 2)
			XFile.log("Data -> getFileType");

		String type = getTypeCode();
		if (type.equals("dir")) {
			return DataProvider.appContext.getString(R.string.type_fld);
		} else if (type.startsWith("img")) {
			return DataProvider.appContext.getString(R.string.type_img);
		} else if (type.startsWith("aud")) {
			return DataProvider.appContext.getString(R.string.type_mus);
		} else if (type.equals("html")) {
			return DataProvider.appContext.getString(R.string.type_htm);
		} else if (type.equals("xml")) {
			return DataProvider.appContext.getString(R.string.type_xml);
		} else if (type.equals("css")) {
			return DataProvider.appContext.getString(R.string.type_css);
		} else if (type.equals("js")) {
			return DataProvider.appContext.getString(R.string.type_jss);
		} else if (type.startsWith("txt")) {
			return DataProvider.appContext.getString(R.string.type_txt);
		} else if (type.startsWith("vid")) {
			return DataProvider.appContext.getString(R.string.type_vid);
		} else if (type.equals("apk")) {
			return DataProvider.appContext.getString(R.string.type_apk);
		} else if (type.equals("doc")) {
			return DataProvider.appContext.getString(R.string.type_doc);
		} else if (type.equals("xls")) {
			return DataProvider.appContext.getString(R.string.type_xls);
		} else if (type.equals("ppt")) {
			return DataProvider.appContext.getString(R.string.type_pps);
		} else if (type.equals("zip")) {
			return DataProvider.appContext.getString(R.string.type_zip);
		} else if (type.equals("rar")) {
			// Zip and rar share one label.
			return DataProvider.appContext.getString(R.string.type_zip);
		} else if (type.equals("pdf")) {
			return DataProvider.appContext.getString(R.string.type_pdf);
		} else if (type.equals("ipa")) {
			return DataProvider.appContext.getString(R.string.type_ipa);
		} else if (type.equals("exe")) {
			return DataProvider.appContext.getString(R.string.type_exe);
		} else {
			return DataProvider.appContext.getString(R.string.type_unk);
		}
	}

	public final OperationResult transferTo(DataTask task, Data destination) {
		// An app is written out as a package archive, so the destination path gets an ".apk"
		// suffix first.
		if (this instanceof AppData) {
			destination = DataProvider.fetchFile(destination.getPath() + ".apk", true);
		}
		// The roles differ: a move is called on the source with the destination as argument, while
		// a copy is called on the destination with the source as argument.
		if (cut) {
			if (logLevel > 0)
				XFile.log("Data -> move");
			return this.moveTo(task, destination);
		} else {
			if (logLevel > 0)
				XFile.log("Data -> copy");
			return destination.copyTo(task, this);
		}
	}

	/**
	 * Checks whether the full path of this Data starts with the path of
	 * another Data.
	 * 
	 * @return True if this object is within the specified path
	 */
	public final boolean isUnder(Data other) {
		// This is a string prefix test, not a path-segment test, so "/a/bc" counts as under
		// "/a/b".
		return getFullPath().startsWith(other.getPath());
	}

	/**
	 * Returns true if the file is a symbolic link.
	 * 
	 * @return True if the file is a symbolic link
	 */
	public final boolean isSymbolicLink() {
		File f = getFile();
		if (f != null) {
			try {
				// The parent is canonicalised first so that links higher up the path are ignored.
				// Only the last component decides.
				if (f.getParent() != null) {
					File canon = f.getParentFile().getCanonicalFile();
					f = new File(canon, f.getName());
				}
				// Any resolution failure is reported as not being a link.
				return !f.getCanonicalFile().equals(f.getAbsoluteFile());
			} catch (Exception e) {
			}
		}

		return false;
	}

	public abstract Data getParent();

	/**
	 * Lists the children like Data#list(), but logs any exception instead of
	 * throwing it.
	 * 
	 * @return the items of this directory, or null if an error occurred
	 */
	public final Data[] listChildren() {
		try {
			return list();
		} catch (Exception e) {
			XFile.log("Exception was thrown when trying to list a directory. " + e + ": " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Get the data contents of this file
	 * @return The children of this directory
	 */
	public abstract Data[] list() throws NoSuperuserException, PermissionDeniedException, UnknownShellException;

	public abstract void setAttribute(Object att);

	public abstract void removeAttribute(Object type);

	/**
	 * Opens an InputStream for reading this Data. The caller is responsible
	 * for closing the stream.
	 * 
	 * @return The InputStream that points to the file
	 */
	protected abstract InputStream openInputStream();

	/**
	 * Opens an OutputStream for writing to this Data. The caller is
	 * responsible for closing the stream.
	 * 
	 * @return An OutputStream for writing to the file
	 */
	protected abstract OutputStream openOutputStream();

	/**
	 * Returns the size of the resource represented by this Data object in
	 * bytes.
	 * 
	 * @return Size in bytes
	 */
	public abstract long getSize();

	/**
	 * Returns the extension of this file's name.
	 * 
	 * @return The extension, or an empty string for directories and names
	 *         without a dot
	 */
	public final String getExtension() {
		if (logLevel >= 2)
			XFile.log("Data -> getExtension");

		if (!isDirectory()) {
			// The +1 makes i zero exactly when there is no dot. For example, "a.tar.gz" gives
			// "gz", ".bashrc" gives "bashrc" and "Makefile" gives "".
			int i = name.lastIndexOf('.') + 1;
			if (i != 0)
				return name.substring(i);
		}

		return "";
	}

	/**
	 * Resolves a direct child of this file.
	 * 
	 * @return The sub Data
	 */
	public abstract Data resolveChild(String sub);

	/**
	 * Renames this item within its parent directory.
	 * 
	 * @return The result of the operation
	 */
	public abstract OperationResult rename(DataTask task, String name);

	/**
	 * Returns the name that is shown to the user, "Root" for the root path.
	 * 
	 * @return Presentation name
	 */
	public String getName() {
		if (logLevel >= 2)
			XFile.log("Data -> getName");

		// The root label is a fixed English string, not a resource.
		return (getPath().equals("/") ? "Root" : name);
	}

	public abstract boolean exists();

	public abstract boolean isDirectory();

	public abstract boolean isWritable();
	/**
	 * Copies the given source into this object, which is the destination of
	 * the transfer.
	 * 
	 * @return The result of the operation
	 */
	protected abstract OperationResult copyTo(DataTask task,
			Data source);

	/**
	 * Returns a File instance for this item, or null if there is none.
	 * 
	 * @return The File instance as it is accessed by the Java File API
	 */
	public abstract File getFile();

	/**
	 * Checks how "this" and another specified Data are related:
	 * 
	 * <ul>
	 * <li>1 if this does not exist</li>
	 * <li>2 if 'other' is null or does not exist</li>
	 * <li>3 if this is not a directory</li>
	 * <li>5 if 'other' is a direct child of this</li>
	 * <li>-1 if it is not</li>
	 * <li>4 if this is not writable, or the path of 'other' is too short to
	 * compare</li>
	 * </ul>
	 */
	public int getRelation(Data other) {
		// Files that we cannot touch at all, are invalid destinations
		if (!exists()) {
			// The checks run in a fixed order, so the first failing one decides the code. For
			// example, a missing non-directory returns 1.
			return 1;
		}

		if (other == null || !other.exists()) {
			return 2;
		}

		if (!isDirectory()) {
			return 3;
		}

		if (!isWritable()) {
			return 4;
		}

		// Test absolute paths
		String bPath = other.getFullPath();
		// This is the length of the parent part of other's path without the separator. For
		// example, "/sdcard/a.txt" (13) minus "a.txt" (5) minus 1 gives 7, so "/sdcard" is
		// compared with this path.
		int deepEnough = bPath.length() - other.getName().length() - 1;
		if (deepEnough >= 0) {
			String s = bPath.substring(0, deepEnough);
			if (s.equals(getFullPath())) {
				return 5;
			}

			// No relation
			return -1;
		}

		return 4;
	}

	/**
	 * Moves this item to a destination directory.
	 * 
	 * @return The result of the operation
	 */
	public abstract OperationResult moveTo(DataTask am,Data destination);

	/**
	 * Creates this path as a directory.
	 * 
	 * @return The result of the operation
	 */
	public abstract OperationResult mkdir();

	/**
	 * Removes the resource represented by this Data object.
	 * 
	 * @return The result of the operation
	 */
	public abstract OperationResult delete();

	public static LocalFile createStore() {
		return new LocalFile(XFile.getStoragePath());
	}

	/**
	 * Brings a window that already shows the given Data to the front, or
	 * opens it in a new window.
	 * 
	 * @param demand
	 *            The Data to open
	 */
	public static void openInWindow(Data demand) {
		Window w;
		Workspace workspace = Workspace.getOrCreate();
		if (workspace != null) {
			final int c = workspace.windows.size();
			for (int i = 0; i < c; i++) {
				w = (Window) workspace.windows.get(i);

				if (w instanceof FileWindow) {
					FileWindow wexp = (FileWindow) w;

					// Only a FileWindow whose current location equals the requested Data is
					// brought forward.
					if (demand.equals(wexp.getCurrentLocation())) {
						// popup it to front and done
						wexp.activate();
						return;
					}
				}
			}
		}

		// not found, put it on new list
		final FileWindow wnew = new FileWindow(XFile.getContext(),demand);
		wnew.showCentered();
	}

	/**
	 * Saves this object as a Bundle which can be restored with the
	 * Data#fromBundle method.
	 * 
	 * @return A Bundle that can be persisted if needed
	 */
	public Bundle toBundle() {
		Bundle persist = new Bundle();
		// Only the full path and the two flags are stored. fromBundle refetches the object through
		// the cache.
		persist.putString("path", getFullPath());
		persist.putBoolean("cut", cut);
		persist.putBoolean("selected", selected);
		return persist;
	}
	
	/**
	 * Returns the direct children of this directory that match the given
	 * Filter.
	 * 
	 * @param filter
	 *            The filter to use for matching
	 * @return An array of matching children
	 */
	public final Data[] listFiltered(Filter filter) {
		ArrayList<Data> files = new ArrayList<Data>();
		Data[] children = listChildren();
		if (children == null) {
			return new Data[0];
		}
		for (int i = 0; i < children.length; i++) {
			if (filter.accept(children[i])) {
				files.add(children[i]);
			}
		}
		Data[] filtered = new Data[files.size()];
		return filtered = files.toArray(filtered);
	}

	public static void putArrayToBundle(Data[] paths, String name, Bundle mi) {
		LinkedList<Bundle> fls = new LinkedList<Bundle>();
		for (int i = 0; i < paths.length; i++) {
			// Null entries are skipped, so the stored array can be shorter than the input.
			if (paths[i] != null) {
				fls.add(paths[i].toBundle());
			}
		}

		mi.putParcelableArray(name, fls.toArray(new Bundle[fls.size()]));
	}

	/**
	 * Restores Data objects that have been persisted with Data#toBundle().
	 * Bundles flagged as references become ReferenceFile objects.
	 * 
	 * @return The restored objects, or an empty array if nothing was found
	 */
	public static Data[] fromBundle(String key,
			Bundle persist) {
		Parcelable[] bnurl = persist.getParcelableArray(key);
		Data set[] = null;
		if (bnurl != null) {
			// Copying into Bundle[] throws ArrayStoreException if any element is not a Bundle.
			Bundle[] burls = Arrays.copyOf(bnurl, bnurl.length,
					Bundle[].class);
			set = new Data[burls.length];
			int item = 0;

			for (Bundle bnurl2 : burls) {
				Data src;
				// toBundle() writes no "ref" key, and a missing boolean reads as false, so its
				// bundles take the path branch.
				if (bnurl2.getBoolean("ref")) {
					src = new ReferenceFile(bnurl2.getString("name"),
							bnurl2.getString("reference"));
				} else {
					src = DataProvider
							.fetchFile(bnurl2.getString("path"),
									true);
				}
				// The flags are written onto whatever instance the provider returned.
				src.cut = bnurl2.getBoolean("cut");
				src.selected = bnurl2.getBoolean("selected");
				set[item++] = src;
			}
		} else {
			set = new Data[0];
		}

		return set;
	}

	/**
	 * Compare this resource with another. If the other object is a Data
	 * resource, then its full path is used in the comparison.
	 */
	@Override
	public boolean equals(Object o) {
		// && binds tighter than ||, so this means identity or an equal full path. instanceof also
		// excludes null.
		return o != null && o == this || (o instanceof Data && ((Data) o)
				.getFullPath().equals(getFullPath()));
	}

	@Override
	public String toString() {
		return getPath();
	}

	/**
	 * Holds path strings whose items clearJunk() deletes recursively.
	 */
	public static final ArrayList junkPaths = new ArrayList<String>();

	public static void clearJunk() {
		XFile.log("Removing junk.");
		for (String path : (ArrayList<String>) junkPaths) {
			deleteRecursive(DataProvider.fetchFile(path, true));
		}
		XFile.log("Junk removed.");
	}

	/**
	 * Children are removed before their directory so that the directory is empty when it is
	 * deleted. Delete results are ignored.
	 */
	private static void deleteRecursive(Data node) {
		if (node.isDirectory()) {
			Data[] children = node.listChildren();
			if (children != null) {
				for (Data child : children) {
					deleteRecursive(child);
				}
			}
			node.delete();
		} else {
			node.delete();
		}
	}
}
