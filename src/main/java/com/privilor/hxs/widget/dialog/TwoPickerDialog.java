/*
 * A wheel-picker dialog with two modes. In number mode, addFirstPickerData and addSecondPickerData
 * fill picker1 and picker2 with integer ranges, and setSelectedRange preselects values. In address
 * mode, setupPickers loads province, city and district lists through AddressDataParser, and
 * onChanged chains the wheels so that moving one wheel refills the wheels after it. Confirm joins
 * the current wheel texts with "-" and reports them together with the type from setType; cancel
 * reports onCancel. Every method that touches the wheels depends on onCreate having found them.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.wheel.OnWheelChangedListener;
import com.jzxiang.pickerview.wheel.WheelView;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;
import com.privilor.hxs.util.AddressDataParser;
import com.privilor.hxs.util.CityConfigManager;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class TwoPickerDialog extends BaseDialog2 implements View.OnClickListener, OnWheelChangedListener {

    /**
     * City data comes from CityConfigManager's file when it opens, and otherwise from the app
     * assets.
     */
    public void setupPickers(int pickerType) {
        this.dataParser = new AddressDataParser();
        this.dataFile = new CityConfigManager();
        InputStream fileInput = this.dataFile.openCityFile();
        if (fileInput == null) {
            this.dataParser.loadFromAssets(getContext().getAssets());
        } else {
            this.dataParser.loadFromStream(fileInput);
        }
        String[] provinces = this.dataParser.getProvinces();
        this.picker1.addStrings(provinces);
        this.picker1.addChangingListener(this);
        // updateCities reads picker1's current item, so the provinces must be added before it
        // runs.
        updateCities();
        // Only type 3 shows the third wheel; other types leave picker3 in its layout's visibility.
        if (pickerType == 3) {
            this.picker3.setVisibility(View.VISIBLE);
            this.picker1.setShowLine(true);
            this.picker2.setShowLine(true);
            this.picker3.setShowLine(true);
            updateDistricts();
        }
    }

    /**
     * Shared by both add methods. addSecondPickerData starts from 0; in addFirstPickerData, when no
     * value matches, the index kept is whatever the previous call left.
     */
    private int defaultIndex = 0;

    private WheelView picker1;
    private WheelView picker2;
    private WheelView picker3;

    private TextView cancelButton;
    private TextView confirmButton;

    private AddressDataParser dataParser = null;
    private CityConfigManager dataFile;

    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;

    private int type;
    private PickerListener listener;

    public TwoPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelButton = findById(R.id.cancel);
        confirmButton = findById(R.id.confirm);
        picker1 = findById(R.id.picker1);
        picker2 = findById(R.id.picker2);
        picker3 = findById(R.id.picker3);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_two_wheel;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public void addFirstPickerData(int startValue, int endValue, String unit, String defaultValue) {
        if (startValue > endValue) {
            return;
        }
        int defaultIntValue = IntParser.toInt(defaultValue);
        // Index i stands for the value endValue - i; for example, range 1990..2020 with default
        // "2000" stops at i = 20.
        for (int i = 0; i < endValue - startValue + 1; i++) {
            if (endValue - i == defaultIntValue) {
                defaultIndex = i;
                break;
            }
        }
        picker1.addData(startValue, endValue, unit, defaultIndex);
    }

    public void addSecondPickerData(int startValue, int endValue, String unit, String defaultValue) {
        if (startValue > endValue) {
            return;
        }
        int defaultIntValue = IntParser.toInt(defaultValue);
        // Resetting to 0 means an unmatched default selects index 0, which is endValue.
        defaultIndex = 0;
        for (int i = 0; i < endValue - startValue + 1; i++) {
            if (endValue - i == defaultIntValue) {
                defaultIndex = i;
                break;
            }
        }
        picker2.addData(startValue, endValue, unit, defaultIndex);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // Confirm reports only when a listener is set; clicks on other ids only dismiss.
        if (id != R.id.cancel) {
            if (id == R.id.confirm && listener != null) {
                StringBuilder pickerValue = new StringBuilder();
                String value1 = picker1.getCurrentItemText();
                String value2 = picker2.getCurrentItemText();
                // The year and month suffixes are removed, so "2020年" and "5月" give "2020-5"; text
                // without these suffixes passes through unchanged.
                value1 = value1.replace("年", "");
                value2 = value2.replace("月", "");
                pickerValue.append(value1).append("-").append(value2);
                if (picker3.getVisibility() == View.VISIBLE) {
                    pickerValue.append("-").append(picker3.getCurrentItemText());
                }
                listener.onClick(type, pickerValue.toString());
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    private void updateCities() {
        // The province comes from picker1's current index; a province with no city list gets a
        // single blank entry, so picker2 always has at least one item.
        int selectedPosition = picker1.getCurrentItem();
        if (dataParser != null || dataParser.getProvinces() != null) {
            selectedProvince = dataParser.getProvinces()[selectedPosition];
        }
        String[] cityArray = dataParser.getCities().get(selectedProvince);
        if (cityArray == null) {
            cityArray = new String[]{""};
        }
        selectedCity = cityArray[0];
        // The listener is removed while picker2 is refilled and reset, so the reset does not fire
        // onChanged; updateDistricts is then called once, explicitly.
        picker2.removeChangingListener(this);
        picker2.addStrings(cityArray);
        picker2.setCurrentItem(0);
        picker2.addChangingListener(this);
        updateDistricts();
    }

    private void updateDistricts() {
        int cityPosition = picker2.getCurrentItem();
        String[] cityList = dataParser.getCities().get(selectedProvince);
        selectedCity = cityList == null ? "" : cityList[cityPosition];
        // District lists are keyed by province and city text joined together; when the key is
        // missing or the list is empty, a single blank entry is used.
        String[] districtArray = dataParser.getDistricts().get(selectedProvince + selectedCity);
        if (districtArray == null || districtArray.length == 0) {
            districtArray = new String[]{""};
        }
        picker3.removeChangingListener(this);
        picker3.addStrings(districtArray);
        picker3.setCurrentItem(0);
        picker3.addChangingListener(this);
        if (dataParser.getDistricts() != null && dataParser.getDistricts().size() > 0) {
            // selectedDistrict changes only when the district map has any entries.
            selectedDistrict = districtArray[0];
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only picker1 and picker2 drive refills; moving picker3 changes nothing here.
        if (wheel == picker1) {
            updateCities();
        } else if (wheel == picker2) {
            updateDistricts();
        }
    }

    /**
     * Runs 100 ms later, on picker1's handler. The text is split on "-" if it has one, and
     * otherwise on spaces. Parts map to province, city and district; the city list is keyed by the
     * trimmed first part, and the district list by the first and second parts joined. The wheels
     * are set in the order province, city, district, because a wheel change can fire onChanged and
     * reset the wheels after it. Indexes not found (-1) leave their wheel unchanged, and any
     * exception is printed and ignored.
     */
    public void setSelectedDate(final String date) {
        this.picker1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String splitRule = " ";
                    if (date.indexOf("-") >= 0) {
                        splitRule = "-";
                    }
                    String[] dateItems = date.split(splitRule);
                    String[] provinceArray = dataParser.getProvinces();
                    boolean isNotBlankProvinces = ValidationUtils.isNotEmpty(provinceArray);
                    String selectedValue = dateItems.length > 0 ? dateItems[0] : "";
                    int provinceIndex = 0;
                    // When the province list is empty, provinceIndex stays 0.
                    if (isNotBlankProvinces)
                        provinceIndex = indexOfArrayItem(provinceArray, selectedValue);
                    String[] cityArray = dataParser.getCities().get(dateItems.length > 1 ? dateItems[0].trim() : "");
                    selectedValue = dateItems.length > 1 ? dateItems[1].trim() : "";
                    int cityIndex = 0;
                    boolean isNotBlankCities = ValidationUtils.isNotEmpty(cityArray);
                    if (isNotBlankCities) {
                        cityIndex = indexOfArrayItem(cityArray, selectedValue);
                    }
                    String districtIndex = dateItems.length > 2 ? dateItems[0].trim() + dateItems[1].trim() : "";
                    String[] districtArray = dataParser.getDistricts().get(districtIndex);
                    selectedValue = dateItems.length > 2 ? dateItems[2].trim() : "";
                    int districtPosition = 0;
                    boolean isNotBlankDistricts = ValidationUtils.isNotEmpty(districtArray);
                    if (isNotBlankDistricts)
                        districtPosition = indexOfArrayItem(districtArray, selectedValue);
                    if (provinceIndex >= 0)
                        picker1.setCurrentItem(provinceIndex);
                    if (cityIndex >= 0)
                        picker2.setCurrentItem(cityIndex);
                    if (districtPosition >= 0)
                        picker3.setCurrentItem(districtPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Selects number wheels from text like "2020-5". The wheels count down, so the index is the
     * offset from the range end, and range 1..12 with value 5 gives index 7.
     */
    public void setSelectedRange(final String date) {
        this.picker1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String splitRule = " ";
                    if (date.indexOf("-") >= 0) {
                        splitRule = "-";
                    }
                    String[] strArray = date.split(splitRule);
                    // The two data values are used as the range start and end; a value outside the
                    // range leaves its wheel unchanged.
                    int[] data1 = picker1.getData();
                    int selectedValue1 = IntParser.toInt(strArray[0]);
                    if (data1[0] <= selectedValue1 && data1[1] >= selectedValue1) {
                        int itemIndex = data1[1] - selectedValue1;
                        picker1.setCurrentItem(itemIndex);
                    }
                    int[] data2 = picker2.getData();
                    // Text with no second part throws here; the exception is swallowed, and the
                    // first wheel keeps the value already set.
                    int selectedValue2 = IntParser.toInt(strArray[1]);
                    if (data2[0] <= selectedValue2 && data2[1] >= selectedValue2) {
                        int itemIndex = data2[1] - selectedValue2;
                        picker2.setCurrentItem(itemIndex);
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }, 100);
    }

    private <T> int indexOfArrayItem(T[] array, T selectedItem) {
        return indexOfListItem(Arrays.asList(array), selectedItem);
    }

    // items are matched by equals
    private <T> int indexOfListItem(List<T> list, T selectedItem) {
        // A null item matches only a null target. Returns -1 when nothing matches, which callers
        // treat as "leave the wheel unchanged".
        try {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                if (item == null && selectedItem == null) {
                    return i;
                } else if (item != null && selectedItem != null) {
                    if (item.equals(selectedItem)) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
        return -1;
    }

    /**
     * onClick receives the type from setType and the joined wheel text.
     */
    public interface PickerListener {
        void onClick(int type, String date);

        void onCancel();
    }
}
