/*
 * Wraps a list of AddressBean under the key list; it is null until set.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class AddressListBean extends BaseBean{
    public List<AddressBean> list;
}
