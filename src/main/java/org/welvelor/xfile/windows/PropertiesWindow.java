/*
 * Shows properties for one or more Data items, plus a second inflated layout with a chart whose
 * used slice is split into seven file categories. Each constructor that has items builds the
 * views, clears cancelled and then starts two threads on the same items. collectStats walks a tree
 * recursively, adding to fileCount, dirCount, totalSize, the category items and two four-valued
 * attribute states. The volatile cancelled flag, set by onClose, ends that walk at its next child.
 * saveState stores the items under "source", which the Bundle constructor reads back.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChartNode;
import org.welvelor.xfile.layouts.ChartView;
import org.welvelor.xfile.layouts.TinyList;

public class PropertiesWindow extends Window {
	
	/**
	 * Every constructor assigns this array, even when it is empty, so saveState always has an
	 * array to store.
	 */
	Data[] files;
	/**
	 * Volatile so a write from onClose on one thread is seen by a walk on another thread;
	 * collectStats checks it before each child.
	 */
	volatile boolean cancelled;
	
	boolean multiSelect;
	ScrollView propertiesView;
	ScrollView chartLayout;
	
	TextView nameView;
	TextView locationView;
	TextView typeView;
	TextView sizeView;
	TextView contentCountView;
	TextView dateView;
	CheckBox readOnlyCheckBox;
	CheckBox hiddenCheckBox;
	
	// Volume parameters
	long totalBytes;
	long freeBytes;
	/**
	 * Parent of the seven category slices, so their sizes split the used part of the chart; it is
	 * sized totalBytes minus freeBytes when built.
	 */
	ChartNode usedSegment;
	ChartNode freeSegment;
	private FileCountListItem audioCategory;
	private FileCountListItem videoCategory;
	private FileCountListItem imagesCategory;
	private FileCountListItem archivesCategory;
	private FileCountListItem appsCategory;
	private FileCountListItem docsCategory;
	private FileCountListItem otherCategory;
	
	// 0 = nothing seen yet, 1 = none set, 2 = mixed, 3 = all set
	int hiddenState;
	/**
	 * Same encoding as hiddenState, where set means the file is not writable.
	 */
	int readOnlyState;
	String mimeType;
	long totalSize;
	String locationText;
	boolean changed;
	boolean loaded;
	String summary;
	
	boolean loading;
	boolean updating;
	int fileCount;
	int dirCount;
	// The page refresh of the running refresh thread, set by that thread.
	Runnable displayRefresh;
	
	private void buildViews() {
		// Starting at -1 means that if a walk begins at a directory, that root's own increment
		// brings the count to 0, so only folders below it are counted; the multi-item constructor
		// resets it to 0.
		dirCount = -1;
		
		// Each category item gets a fixed ARGB colour, which addCategorySegment also gives to its
		// chart slice.
		audioCategory = new FileCountListItem(this, 0xffab47bc, R.string.audio);
		videoCategory = new FileCountListItem(this, 0xff5c6bc0, R.string.video);
		imagesCategory = new FileCountListItem(this, 0xffffca28, R.string.images);
		archivesCategory = new FileCountListItem(this, 0xffe84e40, R.string.archives);
		appsCategory = new FileCountListItem(this, 0xff2baf2b, R.string.apps);
		docsCategory = new FileCountListItem(this, 0xff26c6da, R.string.docs);
		otherCategory = new FileCountListItem(this, 0xff666666, R.string.other);
		
		setWindowTitle(resources.getString(R.string.properties));
		setWindowContent(R.layout.properties_window);
		
		TitlePageIndicator pageTitle = (TitlePageIndicator) contentView.findViewById(R.id.page_title);
		pageTitle.setTypeface(getApp().robotoBlack);
		pageTitle.setTextSize(16.0f * getApp().density);
		
		ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
		viewPager.setAdapter(new PropertiesPagerAdapter(this));
		pageTitle.setViewPager(viewPager, 0);
		
		// Inflated without a parent, so it stays detached until some other view adds it.
		propertiesView = (ScrollView) LayoutInflater.from(XFile.getAppContext()).inflate(R.layout.properties, null);
		
		nameView = (TextView) propertiesView.findViewById(R.id.props_f_name);
		typeView = (TextView) propertiesView.findViewById(R.id.props_f_type);
		locationView = (TextView) propertiesView.findViewById(R.id.props_f_location);
		sizeView = (TextView) propertiesView.findViewById(R.id.props_f_size);
		contentCountView = (TextView) propertiesView.findViewById(R.id.props_f_content);
		dateView = (TextView) propertiesView.findViewById(R.id.props_f_date);
		
		readOnlyCheckBox = (CheckBox) propertiesView.findViewById(R.id.props_f_attributes_readonly);
		readOnlyCheckBox.setOnCheckedChangeListener(new FirstCheckedChangeListener(this));
		
		hiddenCheckBox = (CheckBox) propertiesView.findViewById(R.id.props_f_attributes_hidden);
		hiddenCheckBox.setOnCheckedChangeListener(new SecondCheckedChangeListener(this));
		
		chartLayout = (ScrollView) LayoutInflater.from(XFile.getAppContext()).inflate(R.layout.filesystem, null);
		ChartView chart = (ChartView) chartLayout.findViewById(R.id.chart);
		
		// Both labels include the formatted byte count, and that text is built once here from
		// totalBytes and freeBytes.
		usedSegment = chart.createSlice(resources.getString(R.string.mem_used) + ": " + Workspace.formatSize(totalBytes - freeBytes), totalBytes - freeBytes, 0xff333333);
		freeSegment = chart.createSlice(resources.getString(R.string.mem_free) + ": " + Workspace.formatSize(freeBytes), freeBytes, 0xffcccccc);
		
		// Category slices start at size 0 and are nested under usedSegment before it is added to
		// the chart; their order matches the list order below.
		addCategorySegment(chart, usedSegment, audioCategory);
		addCategorySegment(chart, usedSegment, videoCategory);
		addCategorySegment(chart, usedSegment, imagesCategory);
		addCategorySegment(chart, usedSegment, appsCategory);
		addCategorySegment(chart, usedSegment, docsCategory);
		addCategorySegment(chart, usedSegment, archivesCategory);
		addCategorySegment(chart, usedSegment, otherCategory);
		
		chart.addSlice(usedSegment);
		chart.addSlice(freeSegment);
		
		TinyList detail = (TinyList) chartLayout.findViewById(R.id.list);
		detail.addItems(audioCategory,
                        videoCategory,
                        imagesCategory,
                        appsCategory,
                        docsCategory,
                        archivesCategory,
                        otherCategory);
		
		Button okButton = (Button) contentView.findViewById(R.id.props_ok_button);
		okButton.setTypeface(getApp().robotoLight);
		okButton.setOnClickListener(new ApplyPropertiesClickListener(this));
		
		Button cancelButton = (Button) contentView.findViewById(R.id.props_cancel_button);
		cancelButton.setTypeface(getApp().robotoLight);
		cancelButton.setOnClickListener(new ClosePropertiesClickListener(this));
	}
	
	/**
	 * Creates a zero-size slice with the item's label and colour, nests it under used only when
	 * used is non-null, and passes it to the item through setListener.
	 */
	private static ChartNode addCategorySegment(ChartView chart, ChartNode used, FileCountListItem countItem) {
		ChartNode slice = chart.createSlice(countItem.getLabel(), 0L, countItem.iconColor);
		
		if (used != null) {
			used.addChild(slice);
		}
		
		countItem.setListener(slice);
		return slice;
	}
	
	/**
	 * A directory adds one to dirCount and recurses into each child until cancelled is set; a null
	 * child list is skipped. A file adds to fileCount and totalSize, updates both attribute states
	 * and adds its size to at most one category.
	 */
	void collectStats(Data file) {
		if (file.isDirectory()) {
			dirCount++;
			
			Data[] children = file.listChildren();
			
			if (children != null) {
				for (int x = 0; x < children.length && !cancelled; x++) {
					collectStats(children[x]);
				}
			}
		} else {
			fileCount++;
			totalSize += file.getSize();
			
			// The first file decides between 1 and 3, and any later file that disagrees turns the
			// state to 2. Once at 2 it stays there, since both tests hold for it. Example: a
			// hidden file gives 3, then a visible one gives 2.
			if (hiddenState == 0) {
				if (file.isHidden()) {
					hiddenState = 3;
				} else {
					hiddenState = 1;
				}
			} else if (file.isHidden() && hiddenState != 3 || !file.isHidden() && hiddenState != 1) {
				hiddenState = 2;
			}
			
			// Same scheme for writability: a first unwritable file gives 3, and a writable one
			// after it gives 2.
			if (readOnlyState == 0) {
				if (!file.isWritable()) {
					readOnlyState = 3;
				} else {
					readOnlyState = 1;
				}
			} else if (!file.isWritable() && readOnlyState != 3 || file.isWritable() && readOnlyState != 1) {
				readOnlyState = 2;
			}
			
			long size = file.getSize();
			
			// getCategory() is treated as 1-based here: the category minus one indexes
			// FormatSwitchMap.ordinals, and a mapped value outside 1 to 7 adds the size to no
			// category.
			switch (FormatSwitchMap.ordinals[file.getCategory()-1]) {
                case 1:
                    appsCategory.addSize(size);
                    break;
                case 2:
                    archivesCategory.addSize(size);
                    break;
                case 3:
                    audioCategory.addSize(size);
                    break;
                case 4:
                    docsCategory.addSize(size);
                    break;
                case 5:
                    imagesCategory.addSize(size);
                    break;
                case 6:
                    otherCategory.addSize(size);
                    break;
                case 7:
                    videoCategory.addSize(size);
                    break;
			}
		}
	}
	
	/**
	 * Called by the info threads once their walk is done, so the final numbers show at once
	 * rather than on the refresh thread's next 500 ms tick.
	 */
	void refreshDisplay() {
		// Read into a local once, so the null check and the post use the same Runnable even if the
		// refresh thread replaces the field between them.
		Runnable refresh = displayRefresh;
		if (refresh != null) {
			Workspace.postToUiThread(refresh);
		}
	}
	
	public PropertiesWindow(Context context, Data directory) {
		super(context, WindowOptions.JUST_CLOSE);
		// Single-item form: the item becomes a one-element array, and cancelled is cleared after
		// buildViews but before either thread starts.
		files = new Data[]{directory};
		buildViews();
		cancelled = false;
		new SingleFileInfoThread(this, directory).start();
		new PropertiesRefreshThread(this, "PropertiesUpdaterThread", directory).start();
	}
	
	public PropertiesWindow(Context context, Data[] files) {
		super(context, WindowOptions.JUST_CLOSE);
		// With no items, no views are built and no threads start; a plain text message becomes the
		// content instead.
		if (files.length > 0) {
			this.files = files;
			buildViews();
			// Each selected folder counts: there is no walked root to skip here.
			dirCount = 0;
			cancelled = false;
			new MultiFileInfoThread(this, "PropertiesLoaderThread", files).start();
			new MultiFileRefreshThread(this, "PropertiesUpdateThread", files).start();
		} else {
			// Kept empty rather than null, so saveState can store it.
			this.files = files;
			TextView infoLayout = new TextView(getContext());
			infoLayout.setTypeface(getApp().robotoLight);
			infoLayout.setText(R.string.prop_nothing_selected);
			setWindowContent(infoLayout);
		}
	}
	
	public PropertiesWindow(Context context, Bundle info) {
		// Restores the items saved under "source" by saveState, then applies the base window state
		// with readState.
		this(context, Data.fromBundle("source", info));
		readState(info);
	}
	
	@Override
	public final void showCentered() {
		super.showAt(320, 400);
	}
	
	@Override
	public final void onClose() {
		// Only raises the flag, so collectStats stops at its next loop check; the threads are not
		// joined here.
		cancelled = true;
	}

	@Override
    public final Bundle saveState() {
		Bundle satState = super.saveState();
		Data.putArrayToBundle(files, "source", satState);
		return satState;
	}
}
