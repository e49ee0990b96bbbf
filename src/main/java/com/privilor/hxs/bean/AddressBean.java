/*
 * One address record. Its capitalised field names are kept as they stand because BaseBean's
 * default Gson maps JSON keys to field names exactly.
 */
package com.privilor.hxs.bean;

public class AddressBean extends BaseBean{
    public String CustomerReceiveInfo_ID;
    public String Customer_ID;
    public String Name;
    public String Province;
    public String City;
    public String County;
    public String Tel;
    public String Mobile;
    public String Postcode;
    public String Address;
    public String IsDefault;
}
