/*
 * Builds one bottom-anchored dialog: a cancel, title and confirm bar above a row that open fills
 * with whichever wheels or name box the chosen kind needs. Each show method loads items into its
 * wheels, then open sets the confirm button's id and shows the dialog. Confirm dismisses it and
 * passes that button to the listener; the screen then calls the matching getter, which reads the
 * wheels' current state. Changing year or month refills the days, and changing province refills
 * the cities. All kinds share one dialog and one confirm view, so an instance shows one kind at a
 * time.
 */
package com.landario.hj.enjoy.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.view.wheel.WheelView;
import com.privilor.hxs.util.AddressDataParser;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The older screens' bottom picker: one list of options, an hour and minute, a date, a province
 * and city (the program's address data), or a name. Confirm closes it and hands the screen's click listener a view whose id
 * names the kind: R.id.car_type_confirm (options, time), R.id.selected_time_confirm (date),
 * R.id.selected_confirm (address), R.id.confirm_tv (name). The screen then reads the choice.
 */
public class WheelViewDialog {
    /**
     * Public, so screens can set or read wheels directly. Each wheel is made once and moved into
     * the row whenever its kind opens.
     */
    public final WheelView optionsWheel;
    public final WheelView hourWheel;
    public final WheelView minuteWheel;
    public final WheelView yearWheel;
    public final WheelView monthWheel;
    public final WheelView dayWheel;
    public final WheelView provinceWheel;
    public final WheelView cityWheel;

    private final Context context;
    private final View.OnClickListener listener;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final TextView titleView;
    private final TextView confirmView;
    private final EditText nameEdit;
    /**
     * Loaded by the first address picker and kept for later openings.
     */
    private AddressDataParser address;
    /**
     * The last option list; a null input is stored as an empty array.
     */
    private String[] options = new String[0];

    public WheelViewDialog(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        optionsWheel = new WheelView(context);
        hourWheel = new WheelView(context);
        minuteWheel = new WheelView(context);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        nameEdit = new EditText(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Cancel only dismisses; the listener is not called.
        TextView cancel = barText("取消");
        titleView = barText("");
        titleView.setGravity(Gravity.CENTER);
        confirmView = barText("确定");
        bar.addView(cancel);
        // The title takes all the width left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom edge at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; then the listener gets the confirm view itself, whose id, set
                // by open, tells which kind was confirmed.
                dialog.dismiss();
                if (WheelViewDialog.this.listener != null) {
                    WheelViewDialog.this.listener.onClick(v);
                }
            }
        });
        // dateChanged is a field initialised further down, but field initialisers run before the
        // constructor body, so it is already set here. These listeners fire when the user turns a
        // wheel.
        yearWheel.setOnValueChangedListener(dateChanged);
        monthWheel.setOnValueChangedListener(dateChanged);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
    }

    private TextView barText(String text) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    /**
     * Sets the confirm id the listener will see, replaces the row's content with the given views
     * in equal shares (width 0, weight 1), then shows the dialog.
     */
    private void open(int confirmId, String title, View... shown) {
        confirmView.setId(confirmId);
        titleView.setText(title == null ? "" : title);
        wheels.removeAllViews();
        for (View view : shown) {
            // A view can have only one parent and addView throws if it still has one, so a view
            // attached elsewhere is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            wheels.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }

    // one list of options

    public void showOptions(String[] items, String title) {
        // Kept in options. The wheel turns an empty list into one blank item, so getSelectedItem
        // then returns "".
        options = items == null ? new String[0] : items;
        optionsWheel.setItems(options);
        open(R.id.car_type_confirm, title, optionsWheel);
    }

    public void showOptions(String[] items) {
        showOptions(items, null);
    }

    public void showPicker(String[] items) {
        showOptions(items);
    }

    public void showOptionDialog(String[] items) {
        showOptions(items);
    }

    public void showSexPicker(String[] items) {
        showOptions(items);
    }

    public void showListPicker(List<String> items) {
        // A null list is passed on as null, which showOptions stores as an empty array.
        showOptions(items == null ? null : items.toArray(new String[0]));
    }

    /** Sets the options without showing them (the list came from the server). */
    public void setOptions(List<String> items) {
        // Same as showOptions but without opening; a later showOptions replaces the list again.
        options = items == null ? new String[0] : items.toArray(new String[0]);
        optionsWheel.setItems(options);
    }

    public void updateOptions(List<String> items) {
        setOptions(items);
    }

    /**
     * Reads the wheel's current text, so it reflects the list last given to setOptions or
     * showOptions.
     */
    public String getSelectedItem() {
        return optionsWheel.getCurrentText();
    }

    public String getSelectedValue() {
        return getSelectedItem();
    }

    public String getSelectedOption() {
        return getSelectedItem();
    }

    public String getSelectedCar() {
        return getSelectedItem();
    }

    public String getSex() {
        return getSelectedItem();
    }

    // hour and minute

    public void show(String[] hours, String[] minutes) {
        // Both wheels take any strings. The confirm id is the same as for options, so a screen
        // using both must know which one it opened.
        hourWheel.setItems(hours);
        minuteWheel.setItems(minutes);
        open(R.id.car_type_confirm, null, hourWheel, minuteWheel);
    }

    // date

    private final NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            fillDays();
        }
    };

    /**
     * First year of the date wheel: index i stands for year FIRST_YEAR + i.
     */
    private static final int FIRST_YEAR = 1930;

    public void showDatePicker() {
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // One entry per year from FIRST_YEAR to the current year inclusive, so the current year is
        // the last item.
        String[] years = new String[thisYear - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(FIRST_YEAR + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Two digits, 01 to 12; Locale.US keeps the digits ASCII in any locale.
            months[i] = String.format(Locale.US, "%02d", i + 1);
        }
        yearWheel.setItems(years);
        monthWheel.setItems(months);
        // Index 60 preselects 1990. setValue does not notify the change listener, so the days are
        // filled explicitly next.
        yearWheel.setCurrentItem(1990 - FIRST_YEAR);
        fillDays();
        open(R.id.selected_time_confirm, null, yearWheel, monthWheel, dayWheel);
    }

    public void showDateDialog() {
        showDatePicker();
    }

    public void showBirthDialog() {
        showDatePicker();
    }

    public void showBirthPicker() {
        showDatePicker();
    }

    public void showBirthdayPicker() {
        showDatePicker();
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time so only the fields set here count. Month index 0 to 11
        // matches Calendar's own month numbering.
        c.clear();
        c.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // Between 28 and 31: year index 70 (2000) with month index 1 (February) gives 29.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The wheel starts with no items, and after a null fill it holds one blank item. In both
        // cases the old index is ignored and day 1 is taken.
        int current = dayWheel.getItems().length > 1 ? dayWheel.getCurrentItem() : 0;
        String[] items = new String[days];
        for (int i = 0; i < days; i++) {
            items[i] = String.format(Locale.US, "%02d", i + 1);
        }
        dayWheel.setItems(items);
        // setItems reset the value to 0, so the old index is restored here, clamped: day 31
        // becomes the last day of a shorter month, e.g. index 30 becomes index 29 ("30") in April.
        dayWheel.setCurrentItem(current);
    }

    /** The chosen date, "yyyy-MM-dd". */
    public String getSelectedDate() {
        // Month and day come from the two-digit wheel texts, e.g. 1990-02-09.
        return yearWheel.getCurrentText() + "-" + monthWheel.getCurrentText() + "-" + dayWheel.getCurrentText();
    }

    public String getSelectedTime() {
        return getSelectedDate();
    }

    public String getBirthday() {
        return getSelectedDate();
    }

    public String getDate() {
        return getSelectedDate();
    }

    // province and city, from the address data bundled with the program (as its TwoPickerDialog reads it)

    public void showAddressPicker() {
        // The bundled data is parsed once per dialog instance.
        if (address == null) {
            address = new AddressDataParser();
            address.loadFromAssets(context.getAssets());
        }
        provinceWheel.setItems(address.getProvinces());
        // Called directly, because setItems on the province wheel does not fire its change
        // listener.
        fillCities();
        open(R.id.selected_confirm, null, provinceWheel, cityWheel);
    }

    public void showAddressDialog() {
        showAddressPicker();
    }

    public void showRegionPicker() {
        showAddressPicker();
    }

    private void fillCities() {
        String province = provinceWheel.getCurrentText();
        // Cities are looked up by province name. A missing map or name gives null, which the wheel
        // shows as one blank item.
        String[] cities = address == null || address.getCities() == null ? null : address.getCities().get(province);
        cityWheel.setItems(cities);
    }

    public String getSelectedProvince() {
        return provinceWheel.getCurrentText();
    }

    public String getProvince() {
        return getSelectedProvince();
    }

    public String getSelectedCity() {
        return cityWheel.getCurrentText();
    }

    public String getCity() {
        return getSelectedCity();
    }

    /** "province city". */
    public String getSelectedAddress() {
        // Joined with one space; with a blank city the result ends in a space.
        return getSelectedProvince() + " " + getSelectedCity();
    }

    // name

    public void showNamePicker() {
        nameEdit.setHint("请输入姓名");
        // The name box is reused, so text from an earlier opening is still in it.
        open(R.id.confirm_tv, "姓名", nameEdit);
    }

    public String getName() {
        // Trimmed text; may be empty.
        return nameEdit.getText().toString().trim();
    }
}
