/*
 * An empty toolbar activity whose view and toolbar setup do nothing.
 */
package com.landario.hj.enjoy.ui.mine;

import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;

public class FamilyActivity extends BaseToolBarActivity {

    @Override
    protected void initViews() {

    }

    @Override
    protected void initToolBar() {

    }
}
