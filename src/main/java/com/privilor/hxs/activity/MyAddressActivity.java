/*
 * Lists the user's saved shipping addresses from StoreApi and lets them be picked, deleted, added
 * or edited through one in-page form. Every request goes through http() with this activity as the
 * NetBaseCallBack. onNetSuccess tells replies apart by comparing the call with the stored listOb,
 * deleteOb and saveOb, so each new request overwrites its field. A successful save or delete hides
 * the form, posts a change notice and reloads the list. The select or manage mode, fixed in
 * initView, hides the delete buttons and turns a row click into a result.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.AddressBean;
import com.privilor.hxs.bean.AddressListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址："type" 为 "select" 时点一条地址，把它放在 "bean" 里以 RESULT_OK 返回；为 "manage" 时每条可删除，点一条在表单里修改。
 * 新增收货地址打开同一表单，收货人、手机号和省必填；存好后列表重新加载。
 */
public class MyAddressActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * Rows shown by the adapter; cleared and refilled from each list reply.
     */
    private final List<AddressBean> data = new ArrayList<>();
    /**
     * Latest request of each kind, kept only to recognise its reply by identity in onNetSuccess.
     */
    private Observable listOb, deleteOb, saveOb;
    private boolean isSelect;
    private AddressAdapter adapter;
    /**
     * Address currently in the form; save adds when its CustomerReceiveInfo_ID is null and
     * otherwise updates it.
     */
    private AddressBean editing;

    /**
     * true gives "select", false gives "manage"; initView treats any value other than "select" as
     * manage.
     */
    public static Intent getNewIntent(Context context, boolean isSelect) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        intent.putExtra("type", isSelect ? "select" : "manage");
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isSelect = "select".equals(getIntent().getStringExtra("type"));
        setDefaleBarAndTitletext(isSelect ? "选择收货地址" : "我的收货地址");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter = new AddressAdapter());
        findViewById(R.id.addressAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank bean, so the form opens empty.
                edit(new AddressBean());
            }
        });
        findViewById(R.id.addressSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The list loads once here; later reloads come from onNetSuccess after a save or delete.
        loadList();
    }

    /** Shows the form filled with the address (empty for a new one). */
    private void edit(AddressBean bean) {
        // Kept so save knows whether to add or update, and which id, Tel and IsDefault to send.
        editing = bean;
        ((EditText) findViewById(R.id.addressName)).setText(bean.Name);
        ((EditText) findViewById(R.id.addressMobile)).setText(bean.Mobile);
        ((EditText) findViewById(R.id.addressProvince)).setText(bean.Province);
        ((EditText) findViewById(R.id.addressCity)).setText(bean.City);
        ((EditText) findViewById(R.id.addressCounty)).setText(bean.County);
        ((EditText) findViewById(R.id.addressDetail)).setText(bean.Address);
        // The form stays visible until a save or delete succeeds.
        findViewById(R.id.addressForm).setVisibility(View.VISIBLE);
    }

    private String text(int id) {
        // Trimmed, so input of only spaces counts as empty in save.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save() {
        String name = text(R.id.addressName);
        String mobile = text(R.id.addressMobile);
        String province = text(R.id.addressProvince);
        // Checks run in the order name, mobile, province; the first empty one shows its toast and
        // nothing is sent. City, county and detail may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showAppToastIfNotEmpty("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showAppToastIfNotEmpty("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showAppToastIfNotEmpty("请输入省");
            return;
        }
        StoreApi api = ApiClient.createThird(this).createService(StoreApi.class);
        // A null id means a new address: Tel is sent empty, and the default flag is "1" only when
        // the list is empty, so the first address becomes the default. For example, 0 rows gives
        // "1" and 2 rows gives "0". An update resends the bean's own Tel and IsDefault.
        saveOb = editing.CustomerReceiveInfo_ID == null
                ? api.addCustomerAddress(name, province, text(R.id.addressCity), text(R.id.addressCounty), text(R.id.addressDetail), mobile, "", data.isEmpty() ? "1" : "0")
                : api.updateCustomerAddress(editing.CustomerReceiveInfo_ID, name, province, text(R.id.addressCity), text(R.id.addressCounty),
                        text(R.id.addressDetail), mobile, editing.Tel, editing.IsDefault);
        http(saveOb, this, true, true);
    }

    private void loadList() {
        // Only the first page of 20 rows is requested, with an empty first argument.
        listOb = ApiClient.createThird(this).createService(StoreApi.class).getCustomerAddress("", 1, 20);
        http(listOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        // Replies are matched by identity, so a reply to a request that a newer one has replaced
        // matches no field and is dropped.
        if (call == listOb) {
            // Unchecked cast: the list call is expected to reply with a BaseMapBean wrapping
            // AddressListBean.
            AddressListBean bean = ((BaseMapBean<AddressListBean>) response).data;
            data.clear();
            // Null data or a null list leaves the list empty rather than failing.
            if (bean != null && bean.list != null) data.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else if (call == deleteOb || call == saveOb) {
            // A delete also hides the form, even when it was open for another address.
            findViewById(R.id.addressForm).setVisibility(View.GONE);
            // 个人资料's 收货地址 reads the default address again
            postDataUpdate("my_order_address_change", null);
            // Reloads so the rows show the server's state after the change.
            loadList();
        }
    }

    /**
     * Failures do nothing here: the form stays open and the list is unchanged.
     */
    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }

    class AddressAdapter extends AppBaseAdapter {
        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            // Anonymous subclass because RecyclerView.ViewHolder is abstract; the row's views are
            // looked up by id on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_address, parent, false)) {
            };
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listeners below capture this row's address.
            final AddressBean bean = data.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(bean.Name + "  " + bean.Mobile);
            ((TextView) holder.itemView.findViewById(R.id.address)).setText(bean.Province + bean.City + bean.County + bean.Address);
            View delete = holder.itemView.findViewById(R.id.delete);
            // Delete is hidden in select mode, so picking an address cannot remove one.
            delete.setVisibility(isSelect ? View.GONE : View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by id with no confirmation step; on success onNetSuccess reloads the
                    // list.
                    deleteOb = ApiClient.createThird(getActivity()).createService(StoreApi.class)
                            .deleteCustomerAddress(bean.CustomerReceiveInfo_ID);
                    http(deleteOb, MyAddressActivity.this, true, true);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Manage mode opens the form on this address; select mode returns it to the
                    // caller.
                    if (!isSelect) {
                        edit(bean);
                        return;
                    }
                    Intent intent = new Intent();
                    // Returned under "bean"; putExtra with an object needs AddressBean to be
                    // Serializable or Parcelable.
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getDataCount() {
            return data.size();
        }
    }
}
