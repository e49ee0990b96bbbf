/*
 * Shows an order's receiver name, phone and address on a white RelativeLayout built from an
 * inflated layout. Each constructor inflates the layout and looks up the three text views once.
 * Callers then pass an order bean to setAddress, which either fills or blanks all three fields.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.order.OrderInfoBean;

public class OrderAddressView311 extends RelativeLayout {

    private TextView personPhoneView;
    private TextView addressView;
    private TextView personNameView;

    public OrderAddressView311(Context context) {
        super(context);
        initialize();
    }

    public OrderAddressView311(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public OrderAddressView311(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs from every constructor, so the three view fields are set before setAddress can be
     * called.
     */
    private void initialize(){
        inflate(getContext(), R.layout.view_order_address_311,this);
        setBackgroundColor(Color.WHITE);

        personPhoneView = (TextView)findViewById(R.id.person_phone);
        addressView = (TextView)findViewById(R.id.address);
        personNameView = (TextView)findViewById(R.id.person_name);
    }

    public void setAddress(OrderInfoBean bean){
        // A missing or empty receiver name counts as no address, so all three fields are cleared
        // even if the bean still has a phone or address.
        if(bean == null || TextUtils.isEmpty(bean.Receiver)){
            personPhoneView.setText("");
            addressView.setText("");
            personNameView.setText("");
        }else{
            personPhoneView.setText(bean.Mobile);
            // The address text comes from the bean's getOrderAddress method rather than from a
            // single field.
            addressView.setText(bean.getOrderAddress());
            personNameView.setText(bean.Receiver);
        }
    }

}
