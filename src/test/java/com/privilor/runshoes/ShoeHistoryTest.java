package com.privilor.runshoes;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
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

/** The shoe's history: a synced day with its run, as the bound screen uploads it, shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class ShoeHistoryTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        Screens.freshSession();
        ServerSession.signUp(13800000032L);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void syncedRunShowsInTheHistory() throws Exception {
        String day = "[{\"record_date\":\"20261214\",\"slow_step\":10,\"fast_step\":20,\"run_step\":300,\"total_second\":400,"
                + "\"flag\":\"202612141000\",\"run_list\":[{\"nums\":300,\"second\":200,\"start_time\":1765706000,"
                + "\"end_time\":1765706200,\"chart_step_speed\":\"5,6\",\"chart_step_frequency\":\"150,160\",\"chart_step_extent\":\"0.7,0.8\"}]}]";
        TestObserver<?> saved = RetrofitClient.store(RuntimeEnvironment.getApplication()).createService(HardwareApi.class)
                .saveShoesSportData(day).test();
        Screens.until(() -> saved.valueCount() > 0);

        RunShoesHistoryActivity history = Screens.open(RunShoesHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.history_list);
        Screens.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.shoe_history_time) != null;
        });
        View row = list.getChildAt(0);
        assertEquals("20261214", ((TextView) row.findViewById(R.id.shoe_history_time)).getText().toString());
        assertEquals("300", ((TextView) row.findViewById(R.id.shoe_history_run_steps)).getText().toString());
        View run = ((LinearLayout) row.findViewById(R.id.child_container)).getChildAt(0);
        assertEquals("03'20''", ((TextView) run.findViewById(R.id.item_history_time)).getText().toString());

        run.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(RunShoesHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the run's pace from its 300 steps of 0.75 m in 200 s: 889 s a kilometre
        RunShoesHistoryDetailActivity report = Robolectric.buildActivity(RunShoesHistoryDetailActivity.class, detail).setup().get();
        TextView pace = report.findViewById(R.id.report_spm);
        Screens.until(() -> "14'49''".equals(pace.getText().toString()));
        assertEquals("03':20'", ((TextView) report.findViewById(R.id.report_time_use)).getText().toString());
    }
}
