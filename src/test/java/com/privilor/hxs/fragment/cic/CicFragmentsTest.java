package com.privilor.hxs.fragment.cic;

import android.content.Intent;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.base.FragmentInnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aerobic machine's pages, shown in the host screen the way the sport page hands them on. */
@RunWith(RobolectricTestRunner.class)
public class CicFragmentsTest {

    @Test
    public void sportResultShowsTheSessionsTimeAndCalories() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class,
                "title", "使用有氧运动机", "className", CICSportResultFragment.class.getName(),
                "bundle", CICSportResultFragment.getBundle(125, 300, 12345));
        assertEquals("02:05", ((TextView) host.findViewById(R.id.tvSportTime)).getText().toString());
        assertEquals("12", ((TextView) host.findViewById(R.id.tvSportKcal)).getText().toString());
    }

    @Test
    public void weighingResultStartsTheSportPage() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class,
                "title", "使用有氧运动机", "className", CICScaleResultFragment.class.getName(),
                "bundle", CICScaleResultFragment.getBundle(true));
        host.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CICWeightScaleFragment.class.getName(), next.getStringExtra("className"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void connectedPageWithoutTheMachineSaysSo() {
        Screens.signIn();
        Screens.open(FragmentInnerActivity.class, "title", "使用有氧运动机",
                "className", CICConnectedFragment.class.getName(), "bundle", CICConnectedFragment.getBundle("60"));
        assertEquals("有氧机未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sportPageWithoutTheMachineSaysSoAndCloses() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class, "title", "使用有氧运动机",
                "className", CICWeightScaleFragment.class.getName(), "bundle", CICWeightScaleFragment.getBundle("60"));
        assertEquals("暂无连接有氧机!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }
}
