/*
 * Behavior for a ViewPager child that adds nothing to the CoordinatorLayout defaults.
 */
package com.privilor.hxs.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;

public class TablayoutScrollBehavior extends CoordinatorLayout.Behavior<ViewPager> {



}
