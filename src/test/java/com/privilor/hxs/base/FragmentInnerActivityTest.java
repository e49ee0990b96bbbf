/*
 * Opens FragmentInnerActivity with a title and a fragment class name as extras, after signing in.
 * It checks that the fragment container holds an instance of that class and that the title view
 * shows the given title.
 */
package com.privilor.hxs.base;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.fragment.cic.CICSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host screen the CIC screens open: the named fragment under the given title. */
@RunWith(RobolectricTestRunner.class)
public class FragmentInnerActivityTest {

    @Test
    public void showsTheNamedFragmentUnderTheTitle() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class,
                "title", "绑定有氧运动机", "className", CICSearchFragment.class.getName());

        // The fragment is looked up by the container id it was placed in.
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof CICSearchFragment);
        assertEquals("绑定有氧运动机", ((TextView) host.findViewById(R.id.title_tv)).getText().toString());
    }
}
