/*
 * Checks the running shoe's history and bound screens against a local server, using days uploaded
 * as the bound screen uploads them. Each test signs up a fresh user. upload saves one fixed day,
 * which holds one run, and waits for the server. The tests then open the history list, a run's
 * detail or the bound screen. They check the step counts, the distances derived from stride
 * lengths and the times each screen shows. The last test saves eleven days to check where the
 * history's paging ends.
 */
package com.privilor.runshoes;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.HardwareApi;
import com.privilor.hxs.network.RetrofitClient;
import com.privilor.hxs.stubserver.StubServer;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shoe's history: a synced day with its run, as the bound screen uploads it, shows in the list, and on the bound screen with the totals. */
@RunWith(RobolectricTestRunner.class)
public class ShoeHistoryTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        // Clears the session before the sign-up, so no user or hardware state carries over from an
        // earlier test.
        Screens.freshSession();
        ServerSession.signUp(13800000032L);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * One day of 10 slow, 20 fast and 300 run steps; its run list holds a single run of 300 steps
     * in 200 s, with three two-point charts.
     */
    private static final String DAY = "[{\"record_date\":\"20261214\",\"slow_step\":10,\"fast_step\":20,\"run_step\":300,\"total_second\":400,"
                + "\"flag\":\"202612141000\",\"run_list\":[{\"nums\":300,\"second\":200,\"start_time\":1765706000,"
                + "\"end_time\":1765706200,\"chart_step_speed\":\"5,6\",\"chart_step_frequency\":\"150,160\",\"chart_step_extent\":\"0.7,0.8\"}]}]";

    /** The bound screen uploads the synced days. */
    private static void upload() throws Exception {
        // test() subscribes at once, and the wait returns only once the server has answered.
        TestObserver<?> saved = RetrofitClient.store(RuntimeEnvironment.getApplication()).createService(HardwareApi.class)
                .saveShoesSportData(DAY).test();
        Screens.until(() -> saved.valueCount() > 0);
    }

    @Test
    public void syncedRunShowsInTheHistory() throws Exception {
        upload();

        RunShoesHistoryActivity history = Screens.open(RunShoesHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_list);
        // Layout is rerun on each poll, so the rows show once the data has loaded.
        Screens.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.shoe_history_time) != null;
        });
        View row = list.getChildAt(0);
        assertEquals("20261214", ((TextView) row.findViewById(R.id.shoe_history_time)).getText().toString());
        assertEquals("300", ((TextView) row.findViewById(R.id.shoe_history_run_steps)).getText().toString());
        // The total is 10 + 20 + 300 = 330 steps.
        assertEquals("总330步", ((TextView) row.findViewById(R.id.shoe_history_total_steps)).getText().toString());
        View run = ((LinearLayout) row.findViewById(R.id.child_container)).getChildAt(0);
        // 300 steps of 0.75 m, in metres
        assertEquals("225", ((TextView) run.findViewById(R.id.run_list_steps)).getText().toString());
        // 200 s is 3 minutes 20 seconds.
        assertEquals("03'20''", ((TextView) run.findViewById(R.id.item_history_time)).getText().toString());

        // Clicking the run inside the day opens its detail screen.
        run.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(RunShoesHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the run's pace from its 300 steps of 0.75 m in 200 s: 889 s a kilometre
        RunShoesHistoryDetailActivity report = Robolectric.buildActivity(RunShoesHistoryDetailActivity.class, detail).setup().get();
        TextView pace = report.findViewById(R.id.report_spm);
        // 200 s over 0.225 km is 888.9 s a kilometre, which rounds to 889, that is 14 minutes 49
        // seconds.
        Screens.until(() -> "14'49''".equals(pace.getText().toString()));
        // The detail screen writes minutes and seconds with single marks.
        assertEquals("03':20'", ((TextView) report.findViewById(R.id.report_time_use)).getText().toString());
        assertEquals("225", ((TextView) report.findViewById(R.id.report_distance)).getText().toString());
    }

    @Test
    public void boundScreenShowsTheDaysAndTheTotalFigures() throws Exception {
        // strides tuned to 70 and 100 cm: each upload's 30 walked and 300 run steps make 0.32 km, the day's two 0.64
        ServerSession.answer(RetrofitClient.store(RuntimeEnvironment.getApplication()).createService(HardwareApi.class)
                .stepDistanceTuning("70", "100"));
        upload();
        // The same day uploaded twice doubles the day's steps to 660.
        upload();
        // with Bluetooth off the screen shows what the server has, without a sync
        com.jalmerel.icomwellblesdk.ShoeSdk.start();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RunShoesBoundActivity bound = Screens.open(RunShoesBoundActivity.class);
        TextView steps = bound.findViewById(R.id.tvStepNumber);
        Screens.until(() -> "660".equals(steps.getText().toString()));
        assertEquals("0.64", ((TextView) bound.findViewById(R.id.tvDistance)).getText().toString());
        TextView total = bound.findViewById(R.id.tvTotalDistance);
        Screens.until(() -> "0.64".equals(total.getText().toString()));
    }

    @Test
    public void historysLastShortPageEndsTheListWithItsEndLabel() throws Exception {
        // eleven synced days: a full page of ten, then one
        StringBuilder days = new StringBuilder();
        for (int d = 1; d <= 11; d++) {
            // Strips the outer brackets from the day and replaces its date. That date also begins
            // the flag, so each of the eleven days gets its own date and flag, with days 01 to 11
            // padded to two digits.
            days.append(days.length() == 0 ? "[" : ",").append(DAY.substring(1, DAY.length() - 1).replace("20261214", String.format("202612%02d", d)));
        }
        ServerSession.answer(RetrofitClient.store(RuntimeEnvironment.getApplication()).createService(HardwareApi.class)
                .saveShoesSportData(days.append("]").toString()));

        RunShoesHistoryActivity history = Screens.open(RunShoesHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_list);
        Screens.until(() -> {
            list.measure(0, 0);
            // A tall layout lays out all eleven rows and the footer at once, so the footer shows
            // and asks for the next page.
            list.layout(0, 0, 1080, 40000);
            RecyclerView.Adapter<?> rows = list.getAdapter();
            // 11 days plus the footer make 12 items. A second page with fewer than a full page of
            // days turns the footer at index 11 into the end label.
            return rows.getItemCount() == 12 && rows.getItemViewType(11) == LoadMoreAdapterWrapper.TYPE_END_LABEL;
        });
    }
}
