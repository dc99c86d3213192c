/*
 * Builds a scrolling settings screen out of plain views: each add method creates a widget, wraps
 * it in a row, appends the row to the adapter's items list, and wires a PrefValueCallback. Most
 * add methods go through addRow, which inflates the shared preference layout, fills title and
 * summary, puts the widget in the widget frame and returns a holder over the two text views. The
 * callback is called once with the starting value before the change listener is attached, so
 * labels show the initial state. dispatchKeyEvent walks focus through rows with the D-pad using
 * focusedIndex, and any touch resets it.
 */
package org.welvelor.xfile.layouts;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.windows.Window;

public class PrefList extends ListView {
    private LinearLayout.LayoutParams wrapParams;
    private LinearLayout.LayoutParams fieldParams;
    private Workspace appState;
    private ListItemAdapter rows;
    /**
     * Index into rows.items of the row with keyboard focus, or -1 when no D-pad navigation is in
     * progress.
     */
    private int focusedIndex = -1;
    Window window;

    public PrefList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public PrefList(Context context) {
        super(context);
        init();
    }

    private void init() {
        appState = Workspace.getOrCreate();
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setDivider(null);
        setBackgroundResource(R.color.holoLight);
        setSelector(R.drawable.list_selector);
        setCacheColorHint(0);
        // Being focusable in touch mode and requesting focus lets the list receive the key events
        // handled in dispatchKeyEvent.
        setFocusableInTouchMode(true);
        requestFocus();
        rows = new ListItemAdapter(this);
        setAdapter(rows);
        // Both params objects are shared by every widget that uses them, so changing one affects
        // all those rows; fields are 160dp wide, 320 pixels at density 2.
        fieldParams = new LinearLayout.LayoutParams((int) (
                160 * appState.density), LinearLayout.LayoutParams.WRAP_CONTENT);
        wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        XFile.log("PrefList Event: " + this.getFirstVisiblePosition());
        View nextView;
        // Only ACTION_DOWN picks a key; every other action maps to KEYCODE_UNKNOWN and goes
        // straight to the range check below.
        switch (event.getAction() == KeyEvent.ACTION_DOWN ? event.getKeyCode() : KeyEvent.KEYCODE_UNKNOWN) {
            // handle arrows
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // The first press focuses the row at the first visible position.
                if (focusedIndex == -1) {
                    focusedIndex = getFirstVisiblePosition();
                    rows.items.get(focusedIndex).requestFocus();
                } else {
                    do {
                        // The walk stops once the next index would reach the number of visible
                        // children, parking focusedIndex on the last item. Example: 5 children, 10
                        // items, index 4: 5 >= 5, so focusedIndex becomes 9, the range check
                        // fails, it resets to -1 and ListView gets the event.
                        if (focusedIndex + 1 >= getChildCount()) {
                            focusedIndex = rows.items.size() - 1;
                            break;
                        }
                        nextView = null;
                        if (focusedIndex >= 0 && focusedIndex < rows.items.size())
                            nextView = rows.items.get(++focusedIndex);
                        // Rows that are not focusable are skipped by looping again.
                        if (nextView != null && nextView.isFocusable()) {
                            nextView.requestFocus();
                            break;
                        }
                    } while (true);
                }
            }
            break;
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (focusedIndex == -1) {
                    focusedIndex = getFirstVisiblePosition();
                    rows.items.get(focusedIndex).requestFocus();
                } else {
                    do {
                        // Moving up stops at index 0, which stays in range, so the event is
                        // consumed even when row 0 is not focusable.
                        if (focusedIndex <= 0) {
                            focusedIndex = 0;
                            break;
                        }
                        if (focusedIndex > 0 && focusedIndex < rows.items.size()) {
                            nextView = rows.items.get(--focusedIndex);
                        } else nextView = null;
                        if (nextView != null && nextView.isFocusable()) {
                            nextView.requestFocus();
                            break;
                        }
                    } while (true);
                }
            }
            break;
        }
        // While focusedIndex lies in [0, child count) every key event is consumed here, not only
        // arrows and not only key-down; outside that range the index is cleared and ListView
        // handles the event.
        if (focusedIndex < getChildCount() && focusedIndex >= 0) {
            return true;
        } else {
            focusedIndex = -1;
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch ends D-pad navigation, so the next arrow press starts again from the first
        // visible row.
        focusedIndex = -1;
        return super.dispatchTouchEvent(event);
    }


    public final void addSeparator(String title) {
        TextView sep = new TextView(getContext());
        sep.setEnabled(false);
        sep.setClickable(false);
        // The "sep" tag marks separator rows; addHeader checks it to avoid adding a divider right
        // after one.
        sep.setTag("sep");
        sep.setTypeface(appState.robotoBlack);
        sep.setTextColor(getContext().getResources().getColor(R.color.text));
        sep.setText(title.toUpperCase(Locale.getDefault()));
        sep.setLayoutParams(
                new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) (4 * appState.density);
        sep.setPadding(padding, padding, padding, padding);
        rows.items.add(sep);
    }

    public final CheckBox addCheckBox(String name, String summary, boolean defValue, PrefValueCallback listener) {
        CheckBox checkBox = new CheckBox(getContext());
        ThemeColors.tintView(ThemeColors.primaryColor, checkBox);
        checkBox.setChecked(defValue);
        checkBox.setLayoutParams(wrapParams);
        PrefViewHolder holder = addRow(name, summary, checkBox);
        // The callback runs once with the starting value before the check listener is attached, so
        // setChecked above triggers no change callback.
        listener.onValueChanged(defValue, holder.labelView, holder.valueView);
        checkBox.setOnCheckedChangeListener(new PrefCheckListener(this, listener, holder));
        return checkBox;
    }


    public final void addSpinner(String name, String[] entries, int defValue, PrefValueCallback listener) {
        TextView chooser = new TextView(getContext());
        chooser.setBackgroundResource(R.drawable.spinner_background);
        chooser.setLayoutParams(fieldParams);
        // defValue indexes entries and must be in range, or this throws
        // ArrayIndexOutOfBoundsException; the callback receives the index, not the text.
        chooser.setText(entries[defValue]);
        chooser.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_default));
        chooser.setTextColor(getContext().getResources().getColor(R.color.text));
        chooser.setTypeface(appState.robotoLight);
        PrefViewHolder holder = addRow(name, null, chooser);
        listener.onValueChanged(defValue, holder.labelView, holder.valueView);
        holder.valueView.setVisibility(View.GONE);
        chooser.setOnClickListener(new DropdownClickListener(this, entries, chooser, listener, holder));
    }

    public final TextCallback addHeader(String name) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(XFile.getContext())
                .inflate(R.layout.preference, null);
        layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView titleView = layout.findViewById(R.id.pref_title);
        LinearLayout frame = layout.findViewById(R.id.pref_widget_frame);
        frame.setVisibility(View.GONE);
        titleView.setTypeface(appState.robotoLight);
        titleView.setSingleLine(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_default));
        titleView.setText(name);
        // A 1dp divider goes before the header unless the list is empty or the last row is tagged
        // "sep"; the divider is tagged too, so a separator followed by headers gets no extra line
        // before the first one.
        if (rows.items.size() > 0 && !("sep".equals(rows.items.get(rows.items.size() - 1).getTag()))) {
            View view = new View(getContext());
            view.setEnabled(false);
            view.setClickable(false);
            view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (1 * appState.density)));
            view.setBackgroundColor(getResources().getColor(
                    R.color.divider));
            view.setTag("sep");
            rows.items.add(view);
        }
        rows.items.add(layout);
        // The returned TextCallback is built over titleView, the header's only text view.
        return new TextUpdateForwarder(this, titleView);
    }

    public final SeekBar addSeekBar(String name, int defValue, int max, int min, PrefValueCallback listener) {
        SeekBar seekBar = new SeekBar(getContext());
        // SeekBar progress starts at 0, so the bar stores the offset from min: min 10, max 50,
        // default 20 gives max 40 and progress 10. min goes to the listener wrapper, while the
        // initial callback gets defValue itself.
        seekBar.setMax(max - min);
        seekBar.setProgress(defValue - min);
        ThemeColors.tintView(ThemeColors.accentColor, seekBar);
        seekBar.setLayoutParams(fieldParams);
        PrefViewHolder holder = addRow(name, null, seekBar);
        listener.onValueChanged(defValue, holder.labelView, holder.valueView);
        holder.valueView.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(new PrefSeekListener(this, listener, min, holder));
        return seekBar;
    }

    public final EditText addChooserField(String name, String value, ChooserCallback returnPath, int selectBlob, PrefValueCallback listener) {
        RelativeLayout wrapper = new RelativeLayout(getContext());
        EditText chooser = new EditText(getContext());
        chooser.setText(value);
        chooser.setTypeface(appState.robotoLight);
        wrapper.addView(chooser);
        Button button = new Button(getContext());
        button.setBackgroundResource(R.drawable.button_flat);
        // The button gets an id so the field's LEFT_OF and ALIGN_BASELINE rules can refer to it;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        button.setId(8793);
        button.setText(R.string.choose);
        button.setTypeface(appState.robotoLight);
        wrapper.addView(button);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) (43 * appState.density));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, button.getId());
        params.addRule(RelativeLayout.ALIGN_BASELINE, button.getId());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, (int) (45 * appState.density));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        chooser.setLayoutParams(params);
        button.setLayoutParams(buttonParams);
        wrapper.setLayoutParams(fieldParams);
        PrefViewHolder holder = addRow(name, null, wrapper);
        holder.valueView.setVisibility(View.GONE);
        // The starting path is reported as a one-element Data array from Data.fromPathCached; the
        // button listener and the text watcher are both given the same callback afterwards.
        listener.onValueChanged(new Data[]{Data.fromPathCached(value)}, holder.labelView, holder.valueView);
        button.setOnClickListener(new FileChooserClickListener(this, selectBlob, returnPath, chooser, listener, holder));
        chooser.addTextChangedListener(new ParsedTextWatcher(this, listener, holder));
        return chooser;
    }

    public final EditText addIntField(String name, String summary, int value, PrefValueCallback listener) {
        EditText field = new EditText(getContext());
        field.setText(String.valueOf(value));
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setTypeface(appState.robotoLight);
        field.setLayoutParams(fieldParams);
        PrefViewHolder holder = addRow(name, summary, field);
        listener.onValueChanged(value, holder.labelView, holder.valueView);
        // The summary text view stays visible only when a summary was given.
        if (summary == null) {
            holder.valueView.setVisibility(View.GONE);
        }
        field.addTextChangedListener(new PrefTextWatcher(this, listener, holder));
        return field;
    }

    public final EditText addTextField(String name, String value, PrefValueCallback listener) {
        EditText field = new EditText(getContext());
        field.setText(value);
        field.setTypeface(appState.robotoLight);
        field.setLayoutParams(fieldParams);
        PrefViewHolder holder = addRow(name, null, field);
        listener.onValueChanged(value, holder.labelView, holder.valueView);
        holder.valueView.setVisibility(View.GONE);
        field.addTextChangedListener(new PrefEditWatcher(this, listener, holder));
        return field;
    }

    public final ImageChooser addImageChooser(String name, final OnChooserSelectedListener listener) {
        // The chooser gets whatever setWindow stored, null if it was never called.
        ImageChooser chooser = new ImageChooser(window);
        RelativeLayout wrapper = (RelativeLayout) LayoutInflater.from(XFile.getContext()).
                inflate(R.layout.preference_big, null);
        wrapper.setOnFocusChangeListener(new NoOpFocusListener(this));
        TextView titleView = wrapper.findViewById(R.id.pref_big_title);
        titleView.setTypeface(appState.robotoLight);
        titleView.setText(name);
        TextView summaryView = wrapper.findViewById(R.id.pref_big_summary);
        summaryView.setTypeface(appState.robotoLight);
        summaryView.setText(null);
        LinearLayout frame = wrapper.findViewById(R.id.pref_big_widget_frame);
        frame.addView(chooser);
        rows.items.add(wrapper);
        // This row uses the larger layout and bypasses addRow, so the holder is built here; the
        // chooser's listener gets no starting value.
        PrefViewHolder holder = new PrefViewHolder(this, titleView, summaryView);
        holder.valueView.setVisibility(View.GONE);
        chooser.setImageListener(listener);
        return chooser;
    }

    public final void addButton(String name, final PrefValueCallback changeListener) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(XFile.getContext()).
                inflate(R.layout.preference, null);
        TextView titleView = layout.findViewById(R.id.pref_title);
        LinearLayout frame = layout.findViewById(R.id.pref_widget_frame);
        frame.setVisibility(View.GONE);
        titleView.setTypeface(appState.robotoLight);
        titleView.setText(name);
        // The whole row is the click target, since its widget frame is hidden.
        layout.setOnClickListener(new PrefResetListener(this, changeListener, titleView));
        rows.items.add(layout);
    }

    public final void addSummaryButton(String title, String summary, PrefValueCallback changeListener) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(XFile.getContext()).inflate(R.layout.preference, null);
        TextView titleView = layout.findViewById(R.id.pref_title);
        LinearLayout frame = layout.findViewById(R.id.pref_widget_frame);
        frame.setVisibility(View.GONE);
        titleView.setTypeface(appState.robotoLight);
        titleView.setText(title);
        TextView summaryView = layout.findViewById(R.id.pref_summary);
        summaryView.setTypeface(appState.robotoLight);
        summaryView.setText(summary);
        // As in addButton, the row itself takes clicks; the listener wrapper also gets the summary
        // view.
        layout.setOnClickListener(new PrefClearListener(this, changeListener, titleView, summaryView));
        rows.items.add(layout);
    }

    /**
     * The widget goes into the layout's widget frame and the row is appended at the end of
     * rows.items, so rows appear in call order.
     */
    private PrefViewHolder addRow(String functionName, String summary, View value) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(XFile.getContext()).
                inflate(R.layout.preference, null);
        TextView titleView = layout.findViewById(R.id.pref_title);
        titleView.setTypeface(appState.robotoLight);
        titleView.setText(functionName);
        TextView summaryView = layout.findViewById(R.id.pref_summary);
        summaryView.setTypeface(appState.robotoLight);
        summaryView.setText(summary);
        LinearLayout frame = layout.findViewById(R.id.pref_widget_frame);
        frame.addView(value);
        rows.items.add(layout);
        return new PrefViewHolder(this, titleView, summaryView);
    }
}
