/*
 * Generic host activity that shows one fragment chosen by class. getIntent packs a title, the
 * fragment class name and an optional bundle into the intent. initView reads them back, creates
 * the fragment by reflection (swapping in V32Fragment for one bundle case) and adds it to the
 * container. The class name and the bundle's id also fill the bury data.
 */
package com.privilor.hxs.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.fragment.viewpager.V32Fragment;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

public class FragmentInnerActivity extends BaseMediaPlayControlTollBarActivity implements BuryDataGetter {

    private String title;
    private String className;
    private Bundle bundle;

    public static Intent getIntent(Context context, String title, Class<? extends Fragment> fragment) {
        return getIntent(context, title, fragment, null);
    }

    public static Intent getIntent(Context context, String title, Class<? extends Fragment> fragment
            , Bundle bundle) {
        Intent intent = new Intent(context, FragmentInnerActivity.class);
        intent.putExtra("title", title);
        // Only the class name travels in the intent, so initView must rebuild the fragment by
        // reflection. The class needs an accessible no-argument constructor.
        intent.putExtra("className", fragment.getName());
        if (bundle != null)
            intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        className = intent.getStringExtra("className");
        bundle = intent.getBundleExtra("bundle");

        setDefaleBarAndTitletext(title);
        try {
            // Any failure here, such as an unknown class, a failed cast or a missing constructor,
            // goes to the catch, which finishes the activity.
            Fragment fragment = (Fragment) Class.forName(className).newInstance();

            // A "number" of 0 or no key takes the plain path. A value of 2 replaces the fragment
            // with V32Fragment built from the bundle's id and type. Any non-zero value also makes
            // the container background white.
            if (bundle != null && bundle.getInt("number", 0) != 0) {
                if (bundle.getInt("number") == 2) {
                    fragment = V32Fragment.Companion.newInstance(String.valueOf(bundle.getInt("id")), bundle.getInt("type"));
                }
                findViewById(R.id.fragment).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            if (bundle != null)
                fragment.setArguments(bundle);
            // Only on a fresh start. After recreation the fragment manager restores the earlier
            // fragment, and adding again would stack a duplicate.
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        } catch (Exception ex) {
            finish();
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_inner;
    }

    @Override
    public void invokeBuryData(@NonNull BuryData data) {
        // The fragment class name goes into deviceMac. The bundle's id, whatever type it was
        // stored as, goes into sessionId as a string.
        data.deviceMac = className;
        if (bundle != null && bundle.containsKey("id")) {
            data.sessionId = String.valueOf(bundle.get("id"));
        }
    }
}
