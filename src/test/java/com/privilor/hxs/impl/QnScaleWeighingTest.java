package com.privilor.hxs.impl;

import android.app.Application;
import android.os.Looper;

import com.privilor.hxs.bean.WeightScaleResultBean;
import com.torvavio.ble.QNBleApi;
import com.torvavio.ble.QNBleDevice;
import com.torvavio.ble.QNData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weighing on the QN scale: the stand-in scale is found by the app's QN scale action, connects
 * with the user and reports its settling readings and then the weighing; the host gets the live
 * weights, the weighing, and from it, with the user's sex, age and height, the figures the report
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QnScaleWeighingTest {

    @Test
    public void aWeighingGivesTheReportFigures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScaleHost.appInstance();
        QNBleApi.putScale("AA:BB:CC:DD:EE:04", "QN-Scale");
        QNBleApi.putWeighing(70.0, 500);

        QnWeightScaleActionImpl action = new QnWeightScaleActionImpl();
        ScaleHost host = new ScaleHost();
        action.addCallback(host);
        action.init(app);
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        action.setupUserInfo("1001", 175f, true, born.getTimeInMillis());

        action.startScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.found instanceof QNBleDevice);
        action.connect(host.found);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.connected);

        assertEquals(Arrays.asList(1, 1, 1, 1, 3), host.states);
        assertEquals(35f, (Float) host.data.get(0), 1e-4);
        QNData weighing = (QNData) host.data.get(4);
        WeightScaleResultBean report = WeightScaleResultBean.tranData(weighing, action.getUserSexIsMale(),
                action.getUserAge(), action.getUserHeight());
        assertEquals(70.0, report.getWeight(), 1e-9);
        assertEquals(500.0, report.getAdc(), 1e-9);
        assertEquals(30f, report.getAge1(), 0);
        assertEquals(175f, report.getHeight(), 0);
        assertEquals(70.0 / (1.75 * 1.75), report.getBmi(), 1e-9);
        assertTrue(report.isMale());
        action.disConnect(host.found);
    }
}
