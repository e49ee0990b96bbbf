/*
 * Builds one row per phone number when the dialog is created. A tap on a row dismisses the dialog
 * and starts a dial intent through baseActivity. Each row carries its number as its tag, which is
 * how the shared onClick knows which one was chosen; the cancel view is the only clickable view
 * without a tag.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BaseDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the member pick one of several customer service numbers; the chosen number is opened in
 * the phone's dialer.
 */
public class SelectPhoneDialog extends BaseDialog2 implements View.OnClickListener {

    private final BaseActivity baseActivity;
    private final List<String> phones = new ArrayList<>();

    public SelectPhoneDialog(Activity activity, BaseActivity baseActivity, List<String> phones) {
        super(activity, R.style.MyDialog);
        this.baseActivity = baseActivity;
        if (phones != null) {
            // The numbers are copied into this dialog's own list, so later changes to the caller's
            // list do not change the rows. A null list gives a dialog with no numbers.
            this.phones.addAll(phones);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout phoneList = findById(R.id.phoneList);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String phone : phones) {
            // Inflated against phoneList with attach false, so its layout params fit phoneList
            // while addView below attaches it exactly once.
            TextView item = (TextView) inflater.inflate(R.layout.item_select_phone, phoneList, false);
            item.setText(phone);
            // onClick reads this tag back as the number to dial.
            item.setTag(phone);
            item.setOnClickListener(this);
            phoneList.addView(item);
        }
        findById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog on every click, cancel included.
        dismiss();
        if (v.getId() == R.id.tvCancel) {
            return;
        }
        String phone = (String) v.getTag();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        baseActivity.startActivity(intent);
    }
}
