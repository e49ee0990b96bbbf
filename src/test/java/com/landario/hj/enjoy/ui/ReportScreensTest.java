/*
 * Checks two report screens against a local StubServer that is started, signed into and given a
 * newly registered account before each test, and stopped after it. The body-data test saves one
 * measurement through ApiClient and then reads the list screen's adapter. The gene test builds a
 * GeneDataBean in memory and hands it to the detail screen as an intent extra, so the detail
 * screen fetches nothing for it.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.GeneDataBean;
import com.landario.hj.enjoy.ui.activity.GeneDetailActivity;
import com.landario.hj.enjoy.ui.activity.ListBodydataReportActivity;
import com.landario.hj.enjoy.ui.adapter.ListBodyDataRecyclerAdapter;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The body data and gene reports: the measurements the app saved, as the server lists them, and a report opened from its list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReportScreensTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        // The account is registered and settled in setup so it exists before any test saves data
        // under it.
        ApiClient.register("13800000007", "secret7", null);
        Screens.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bodyReportsListTheMeasurementTheAppSavedUnderAHeaderRow() {
        // Only the first value, the weight "60.5", is checked below. The other readings are passed
        // through unchanged.
        ApiClient.saveMeasureData(1, 0, "60.5", "21.3", "24.0", "18.0", "8", "50.1", "1350", "2.6", "55.2", "28",
                "16.5", "40.2", "500", null);
        // Settling before the screen opens lets the save finish before the list asks the server
        // for records.
        Screens.settle();
        ListBodydataReportActivity screen = Screens.open(ListBodydataReportActivity.class);
        ListBodyDataRecyclerAdapter rows = (ListBodyDataRecyclerAdapter)
                ((RecyclerView) screen.findViewById(R.id.bodydate_recyclerview)).getAdapter();
        // Index 0 holds null, which serves as the header row. The saved record is at index 1, so a
        // size of 2 means the header plus exactly one measurement.
        assertNull(rows.getData().get(0));
        assertEquals("60.5", rows.getData().get(1).getWeight());
        assertEquals(2, rows.getData().size());
    }

    @Test
    public void geneReportShowsTheReportItsListHandsOver() {
        GeneDataBean report = new GeneDataBean();
        report.setUsername("Ann");
        // Sex code "0" must come out as 女 in the sex view.
        report.setSex("0");
        report.setCollect_time("2026-12-01 10:00:00");
        GeneDetailActivity screen = Screens.open(GeneDetailActivity.class, GeneDetailActivity.EXTRA_NET_DATA, report);
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.gene_name)).getText().toString());
        assertEquals("女", ((TextView) screen.findViewById(R.id.gene_sex)).getText().toString());
        // Only the date part of collect_time is shown. The time of day is dropped.
        assertEquals("2026-12-01", ((TextView) screen.findViewById(R.id.gene_collect_time)).getText().toString());
    }
}
