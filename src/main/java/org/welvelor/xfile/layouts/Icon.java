package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * The view of one item in a file view or on the desktop: its type icon or preview, with the name
 * drawn under it (desktop, grid) or beside it (list; the detailed list adds size and date). A
 * selection dropped on a folder is moved into it, one dropped on the trash is deleted.
 */
public class Icon extends LinearLayout implements DropTarget
{
	/**
	 * The item shown
	 */
	public Data data;
	public final ViewStyle style;
	/**
	 * Size asked of getPreviewIcon, which returns a bitmap of half that: the shown image size.
	 */
	int size;
	Bitmap bitmap;
	ImageView view;

	private IconLoader loader;
	private Paint labelPaint;
	private Paint sidePaint;
	private boolean highlighted;
	private final Paint highlightPaint = new Paint();

	public Icon(Context context, FileView fileView, Data data, ViewStyle style)
	{
		this(context, data, style);
		loader = fileView.loader;
		loadPreview();
	}

	public Icon(Context context, Data data, ViewStyle style)
	{
		super(context);
		this.style = style;
		this.data = data;
		setWillNotDraw(false);
		Workspace workspace = Workspace.getOrCreate();
		float density = workspace.density;
		int iconSize = (int) (AppSettings.getInstance(context).getIconSize() * density);
		int pad = (int) (4 * density);
		setLabelPaint(new IconLabelPaint());
		view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int labelHeight = (int) (labelPaint.getTextSize() * 1.5f);
		switch (DisplayModeSwitchMap.$SwitchMap$org$welvelor$xfile$ViewStyle[style.ordinal()])
		{
			case 1:
			case 2:
				// Desktop and grid: image on top, the label just under it in the bottom padding;
				// the image and its padding fit the grid column of icon size + 5 dp.
				iconSize -= 2 * pad;
				setOrientation(VERTICAL);
				setGravity(Gravity.CENTER_HORIZONTAL);
				setPadding(pad, pad, pad, pad + labelHeight);
				break;
			case 3:
			case 4:
			default:
				// Lists: a smaller image on the left, the label beside it.
				iconSize = iconSize * 2 / 3;
				setOrientation(HORIZONTAL);
				setGravity(Gravity.CENTER_VERTICAL);
				setPadding(pad, pad, pad, pad);
				break;
		}
		size = iconSize * 2;
		view.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
		addView(view);
		highlightPaint.setColor((ThemeColors.primaryColor & 0x00ffffff) | 0x55000000);
		showTypeIcon();
	}

	/**
	 * Shows another item in this view, e.g. when the adapter recycles it.
	 */
	public final void setData(Data data)
	{
		if (this.data != data)
		{
			this.data = data;
			showTypeIcon();
			loadPreview();
		}
		invalidate();
	}

	/**
	 * Paint of the label; on the desktop it is drawn white over the wallpaper.
	 */
	public final void setLabelPaint(Paint paint)
	{
		labelPaint = new Paint(paint);
		if (style == ViewStyle.DESKTOP)
		{
			labelPaint.setColor(Color.WHITE);
			labelPaint.setShadowLayer(2f, 0f, 1f, Color.BLACK);
		}
		sidePaint = new Paint(labelPaint);
		sidePaint.setTextAlign(Paint.Align.LEFT);
		invalidate();
	}

	/**
	 * Loads the item's own preview on the given loader.
	 */
	public final void setIconLoader(IconLoader loader)
	{
		this.loader = loader;
		loadPreview();
	}

	@Override
	public boolean isSelected()
	{
		return data != null && data.selected;
	}

	public final void setDataSelected(boolean selected)
	{
		data.selected = selected;
		invalidate();
	}

	private void showTypeIcon()
	{
		bitmap = null;
		view.setImageBitmap(BitmapLoader.getIcon(data.getTypeCode(), size / 2, size / 2));
	}

	/**
	 * Items that have a preview of their own get it from the loader; IconUpdateRunnable shows it.
	 */
	private void loadPreview()
	{
		if (loader != null && data.hasPreviewIcon())
			loader.post(new IconLoadTask(loader, this));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (isSelected() || highlighted)
			canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Cut items are shown faded.
		view.setAlpha(data.cut ? 0.5f : 1f);
		super.dispatchDraw(canvas);
		float textSize = labelPaint.getTextSize();
		if (getOrientation() == VERTICAL)
		{
			float width = getWidth() - getPaddingLeft() - getPaddingRight();
			CharSequence name = TextUtils.ellipsize(data.getName(), new android.text.TextPaint(labelPaint), width, TextUtils.TruncateAt.END);
			canvas.drawText(name.toString(), getWidth() / 2f, view.getBottom() + textSize * 1.2f, labelPaint);
		}
		else
		{
			float x = view.getRight() + getPaddingLeft();
			float width = getWidth() - x - getPaddingRight();
			CharSequence name = TextUtils.ellipsize(data.getName(), new android.text.TextPaint(sidePaint), width, TextUtils.TruncateAt.END);
			if (style == ViewStyle.DETAILED_LIST)
			{
				// Second line: size (files only) and modification date.
				String details = DateFormat.getDateFormat(getContext()).format(data.getCreated());
				if (!data.isDirectory())
					details = Formatter.formatFileSize(getContext(), data.getSize()) + "  " + details;
				canvas.drawText(name.toString(), x, getHeight() / 2f - textSize * 0.2f, sidePaint);
				canvas.drawText(details, x, getHeight() / 2f + textSize * 1.1f, sidePaint);
			}
			else
			{
				canvas.drawText(name.toString(), x, (getHeight() + textSize) / 2f - textSize * 0.15f, sidePaint);
			}
		}
	}

	/**
	 * The trash takes any selection; a folder takes one whose items are not already in it and
	 * which does not hold the folder itself.
	 */
	@Override
	public final boolean acceptDrop(int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		if (!(dragInfo instanceof SelectionHolder))
			return false;
		SelectionHolder holder = (SelectionHolder) dragInfo;
		if (data.isTrash())
			return true;
		return data.isDirectory() && !holder.getItems().contains(data)
				&& data.getRelation(holder.getFirstFile()) == -1;
	}

	@Override
	public final void onDragEnter(Object dragInfo)
	{
		highlighted = true;
		invalidate();
	}

	@Override
	public final void onDrop(DropListener listener, int x, int y, int xOffset, int yOffset, Object dragInfo)
	{
		SelectionHolder holder = (SelectionHolder) dragInfo;
		if (data.isTrash())
			DataService.startJob(true, new IconImageCallback(this, holder));
		else
			DataService.startJob(true, new IconTitleCallback(this, holder));
	}

	@Override
	public final void onDragOver(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{
		invalidate();
	}

	@Override
	public final void onDragExit()
	{
		highlighted = false;
		invalidate();
	}
}
