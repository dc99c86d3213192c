package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.windows.Window;

/**
 * Image field of a preference list: a 100 x 72 dp preview that opens a file chooser for images
 * when tapped, and a text field with a button that applies a typed resource id or file path.
 * setDefaultImage and setCurrentImage may be called off the UI thread.
 */
public class ImageChooser extends LinearLayout implements TextWatcher
{
    ImageView imageView;
    Button button;
    /**
     * The path chosen or typed last
     */
    String value;
    String inputText;
    /**
     * True when the shown image came from the text field
     */
    boolean fromInput;
    OnChooserSelectedListener listener;
    private final Workspace workspace;

    public ImageChooser(Window window)
    {
        super(window.getContext());
        workspace = Workspace.getOrCreate();
        setOrientation(VERTICAL);

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (100.0F * workspace.density), (int) (72.0F * workspace.density)));
        imageView.setOnClickListener(new ChooseImageClickListener(this, window, workspace));
        addView(imageView);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        input.addTextChangedListener(this);
        row.addView(input);
        button = new Button(getContext());
        button.setText(android.R.string.ok);
        button.setEnabled(false);
        button.setOnClickListener(new ImageFieldClickListener(this, workspace));
        row.addView(button);
        addView(row);
        Workspace.applyTypeface(this);
    }

    public final void setImageListener(OnChooserSelectedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Shows the given bitmap, e.g. the built-in wallpaper.
     */
    public final void setDefaultImage(Bitmap bitmap)
    {
        Workspace.postToUiThread(new SetChooserBitmapRunnable(this, bitmap));
    }

    /**
     * Shows the image of a resource id or a file path, loaded on the calling thread.
     */
    public final void setCurrentImage(String path)
    {
        value = path;
        int width = (int) (100.0F * workspace.density);
        int height = (int) (72.0F * workspace.density);
        Bitmap bitmap;
        try
        {
            bitmap = BitmapLoader.loadResourceSized(Integer.valueOf(path).intValue(), width, height);
        }
        catch (NumberFormatException exception)
        {
            bitmap = BitmapLoader.loadScaledFile(path, width, height);
        }
        Workspace.postToUiThread(new ApplyChooserBitmapRunnable(this, bitmap));
    }

    /**
     * Keeps the typed text; the button applies it once it changed.
     */
    @Override
    public final void afterTextChanged(Editable editable)
    {
        inputText = editable.toString();
        button.setEnabled(inputText.length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
