/*
 * A white tab bar with four fixed slots, inflated from a layout and tied to a ViewPager. setup
 * fills the slots from mUp, where each entry holds a title at index 0, a count at 1 and its page
 * object at 2. Unused slots are hidden, taps switch pages, and page changes move the selection.
 * onDynamicDel and onNoteDel lower the count of the entries whose page is a
 * UserDynamicListFragment or a NoteFragment and redraw them, writing into the caller's arrays, so
 * setup must run first.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.UserDynamicListFragment;
import com.privilor.hxs.fragment.home.NoteFragment;

import java.util.List;

public class UserDynamicTabBar extends ConstraintLayout {

    /**
     * There are exactly four slots, so only the first four entries of mUp get one.
     */
    private UserDynamicTabItemView[] title = new UserDynamicTabItemView[4];
    private List<Object[]> mUp;

    public UserDynamicTabBar(Context context) {
        super(context);
        init();
    }

    public UserDynamicTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserDynamicTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init () {
        inflate(getContext(), R.layout.userdynamic_tabbar,this);
        setBackgroundColor(Color.WHITE);
        title[0] = findViewById(R.id.title1);
        title[1] = findViewById(R.id.title2);
        title[2] = findViewById(R.id.title3);
        title[3] = findViewById(R.id.title4);
    }

    /**
     * Entries [1] and [0] are cast to String here.
     */
    public void setup(final List<Object[]> mUp, final ViewPager viewPager) {

        this.mUp = mUp;
        // The first slot never shows a left divider.
        title[0].hideLeftLine();
        for (int i=0; i<title.length; i++) {
            if (i<mUp.size()) {
                title[i].setVisibility(VISIBLE);
                title[i].setData((String)this.mUp.get(i)[1], (String) this.mUp.get(i)[0]);
                // A final copy of i is needed because the listener cannot capture the loop
                // variable.
                final int position = i;
                title[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                // The last used slot hides its right divider.
                if (i+1==mUp.size()) {
                    title[i].hideRightLine();
                }
            }
            else {
                title[i].setVisibility(GONE);
            }
        }
        // The first slot starts highlighted, whatever the pager's current item is.
        title[0].setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i=0;i<title.length; i++) {
                    // Only the slot matching the page is selected, hidden slots included.
                    title[i].setSelected(position==i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onDynamicDel(){
        // The loop indexes title by entry position, so mUp must hold no more than four entries
        // here.
        for (int i=0; i<mUp.size(); i++) {
            if (mUp.get(i)[2] instanceof UserDynamicListFragment) {
                // IntParser turns the stored value into an int, so after this call the count is
                // held as an Integer.
                mUp.get(i)[1] = IntParser.toInt(mUp.get(i)[1]) - 1;
                title[i].setData(mUp.get(i)[1].toString(), mUp.get(i)[0].toString());
            }
        }
    }

    public void onNoteDel(){
        for (int i=0; i<mUp.size(); i++) {
            if (mUp.get(i)[2] instanceof NoteFragment) {
                mUp.get(i)[1] = IntParser.toInt(mUp.get(i)[1]) - 1;
                title[i].setData(mUp.get(i)[1].toString(), mUp.get(i)[0].toString());
            }
        }
    }

}
