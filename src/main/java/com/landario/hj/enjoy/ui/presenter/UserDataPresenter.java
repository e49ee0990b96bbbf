package com.landario.hj.enjoy.ui.presenter;

import android.widget.NumberPicker;

import com.landario.hj.enjoy.ui.activity.SelectUserDataActivity;
import com.landario.hj.enjoy.view.wheel.WheelView;
import com.privilor.hxs.util.AddressDataParser;

import java.util.Calendar;
import java.util.Locale;

/**
 * Fills the first-run profile screen's wheels (birth year and month, height, province and city,
 * profession) and reads the choices back.
 */
public class UserDataPresenter {
    public static final String[] PROFESSIONS = {"学生", "上班族", "个体经营", "自由职业", "退休", "其他"};
    private static final int FIRST_YEAR = 1930;

    private SelectUserDataActivity activity;
    private AddressDataParser address;

    public UserDataPresenter(SelectUserDataActivity activity) {
        this.activity = activity;
    }

    public void init(SelectUserDataActivity activity) {
        this.activity = activity;
    }

    /** Years from 1930 to this year (1990 first shown) and the twelve months. */
    public void showBirthdayWheel() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[thisYear - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(FIRST_YEAR + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.format(Locale.US, "%02d", i + 1);
        }
        activity.year_wheel.setItems(years);
        activity.year_wheel.setCurrentItem(1990 - FIRST_YEAR);
        activity.month_wheel.setItems(months);
    }

    /** Heights from 100 cm to 220 cm, 160 cm first shown. */
    public void initStatureWheel(WheelView wheel) {
        String[] heights = new String[121];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = (100 + i) + " cm";
        }
        wheel.setItems(heights);
        wheel.setCurrentItem(60);
    }

    /** The provinces, and the cities of the one shown (from the program's address data). */
    public void initRegionWheel() {
        if (address == null) {
            address = new AddressDataParser();
            address.loadFromAssets(activity.getAssets());
        }
        activity.province_wheel.setItems(address.getProvinces());
        fillCities();
        activity.province_wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
    }

    private void fillCities() {
        String province = activity.province_wheel.getCurrentText();
        activity.country_wheel.setItems(address.getCities() == null ? null : address.getCities().get(province));
    }

    public void initProfessionWheel() {
        activity.sd_profession.setItems(PROFESSIONS);
    }

    /** The chosen birth month's first day, "yyyy-MM-dd". */
    public String getBirthday() {
        return activity.year_wheel.getCurrentText() + "-" + activity.month_wheel.getCurrentText() + "-01";
    }

    public String getProvince() {
        return activity.province_wheel.getCurrentText();
    }

    public String getCity() {
        return activity.country_wheel.getCurrentText();
    }

    /** The chosen height, e.g. "160 cm". */
    public String getStature() {
        return activity.sd_stature.getCurrentText();
    }

    public String getVocation() {
        return activity.sd_profession.getCurrentText();
    }
}
