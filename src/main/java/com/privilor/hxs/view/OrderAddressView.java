/*
 * Shows an order's delivery contact as a name, phone and address, on a white background. With no
 * name it blanks all three and shows a prompt to pick an address. The arrow that shows the address
 * can be changed appears only when the caller allows selection.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.ValidationUtils;

public class OrderAddressView extends RelativeLayout {
    private TextView addressView;
    private TextView personPhoneView;
    private TextView personNameView;
    private TextView selectAddressTipView;
    private View addressToselectIconView;
    /**
     * Stored only from setAddress, and nothing in this view reads it again.
     */
    private boolean isCanSelect = false;//is can to select address

    @SuppressWarnings("unused")
    public OrderAddressView(Context context) {
        super(context);
        initialize();
    }

    public OrderAddressView(Context context, AttributeSet attr) {
        super(context, attr);
        initialize();
    }

    public OrderAddressView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        initialize();
    }


    /**
     * Inflates the layout into this view itself, so the five child views can be looked up at once.
     */
    private void initialize() {
        inflate(getContext(), R.layout.view_order_address, this);
        setBackgroundColor(Color.WHITE);
        personPhoneView = findViewById(R.id.person_phone);
        addressView = findViewById(R.id.address);
        personNameView = findViewById(R.id.person_name);
        selectAddressTipView = findViewById(R.id.select_address_tip);
        addressToselectIconView = findViewById(R.id.address_toselect_icon);
    }

    public void setAddress(String name, String address, String phone) {
        // The short form always hides the select arrow.
        setAddress(name, address, phone, false);
    }

    /**
     * The select arrow is shown when the address can be selected and hidden otherwise.
     */
    public void setAddress(String name, String address, String phone, boolean isCanToselect) {
        isCanSelect = isCanToselect;
        if (isCanSelect) {
            addressToselectIconView.setVisibility(VISIBLE);
        } else {
            addressToselectIconView.setVisibility(GONE);
        }
        // Only the name decides emptiness. A missing phone or address with a name present still
        // hides the prompt and shows whatever text was passed.
        if (ValidationUtils.isEmpty(name)) {
            personPhoneView.setText("");
            addressView.setText("");
            personNameView.setText("");
            selectAddressTipView.setVisibility(VISIBLE);
        } else {
            personPhoneView.setText(phone);
            addressView.setText(address);
            personNameView.setText(name);
            selectAddressTipView.setVisibility(GONE);
        }
    }
}
