/*
 * Puts Parcelable beans into Intents, writes them to a Parcel and reads them back, to check each
 * bean's fields survive as a receiving screen would read them. throughParcel does the round trip.
 * One test sends a filled band alarm bean and the other a list of report tabs, then compares the
 * fields read back.
 */
package com.privilor.hxs.bean;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Beans the screens hand to each other in Intents, written to a Parcel and read back as the
 * receiving screen reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BeanParcelTest {

    /**
     * Round-trips an Intent through a Parcel, the way extras cross between screens.
     */
    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start before reading; without it createFromParcel would begin at the
            // end of what was written.
            parcel.setDataPosition(0);
            Intent back = Intent.CREATOR.createFromParcel(parcel);
            // Android unparcels extras lazily with this loader, so the bean classes can be found
            // when an extra is read.
            back.setExtrasClassLoader(BeanParcelTest.class.getClassLoader());
            return back;
        } finally {
            // Returns the parcel to the pool even if reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void bandAlarmComesBackFromTheSettingScreen() {
        Bong5AlarmBean alarm = new Bong5AlarmBean();
        alarm.alarm_id = "9";
        alarm.index = "2";
        alarm.name = "起床";
        alarm.weekday = "1,2,3,4,5";
        alarm.time = "07:30";
        alarm.switchX = "1";

        // Sent as a single Parcelable extra under "alarm" and read back by the same key.
        Intent back = throughParcel(new Intent().putExtra("alarm", alarm));
        Bong5AlarmBean read = back.getParcelableExtra("alarm");

        assertEquals("9", read.alarm_id);
        assertEquals("2", read.index);
        assertEquals("1", read.switchX);
        assertEquals("07:30", read.time);
        assertEquals("1,2,3,4,5", read.weekday);
    }

    @Test
    public void reportTabsKeepTheirOrderAndKeys() {
        // BodyReportShowActivity builds one tab per item (title and key) and hands the list over
        // in a Bundle under "title".
        ArrayList<ReportBean> titles = new ArrayList<>();
        // Three tabs, each a title and a key; the test checks the size, the order by index, and
        // both fields of the middle item.
        for (String[] item : new String[][]{{"BMI", "bmi"}, {"体脂率", "bfr"}, {"皮下脂肪", "sfr"}}) {
            ReportBean bean = new ReportBean();
            bean.setTitle(item[0]);
            bean.setType(item[1]);
            titles.add(bean);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("title", titles);

        Intent back = throughParcel(new Intent().putExtras(bundle));
        ArrayList<ReportBean> read = back.getExtras().getParcelableArrayList("title");

        assertEquals(3, read.size());
        assertEquals("体脂率", read.get(1).getTitle());
        assertEquals("bfr", read.get(1).getType());
        assertEquals("sfr", read.get(2).getType());
    }
}
