/*
 * Holds a checkout order, its goods and its usable coupons, and passes it between Android
 * components as a Parcelable. Each of the three classes writes its fields in writeToParcel and
 * reads them back in its Parcel constructor in the same order. Parcel uses the CREATOR fields to
 * rebuild objects, and readParcelable and createTypedArrayList rely on them for the nested
 * address, goods and coupons. The SerializedName annotations let Gson fill the coupon fields from
 * JSON keys that differ from the field names.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 结算产品;封装在一个list当中列表当中
 */

public class CartOrderBean implements Parcelable {

    public AddressBean address;
    public String PostageType;
    public String amount;
    public String balance;
    public List<GoodListBean> goodList;
    // 积豆

    public int bean;

    /**
     * Reads fields in the same order writeToParcel writes them: address, PostageType, amount,
     * Price, balance, goodList, bean, bean_price, the coupon flag byte, couponAmount, couponId,
     * coupon_list. Adding or moving a field on one side but not the other shifts every later read
     * onto the wrong value.
     */
    protected CartOrderBean(Parcel in) {
        address = in.readParcelable(AddressBean.class.getClassLoader());
        PostageType = in.readString();
        amount = in.readString();
        Price = in.readString();
        balance = in.readString();
        goodList = in.createTypedArrayList(GoodListBean.CREATOR);
        bean = in.readInt();
        this.bean_price = in.readInt();
        // The flag comes back true only for byte 1, which matches the 1/0 written by
        // writeToParcel.
        this.isCanUseCoupon = in.readByte() == 1;
        this.couponAmount = in.readString();
        this.couponId = in.readString();
        this.coupon_list = in.createTypedArrayList(CouponBean.CREATOR);
    }

    public static final Creator<CartOrderBean> CREATOR = new Creator<CartOrderBean>() {
        @Override
        public CartOrderBean createFromParcel(Parcel in) {
            return new CartOrderBean(in);
        }

        @Override
        public CartOrderBean[] newArray(int size) {
            return new CartOrderBean[size];
        }
    };

    /**
     * Only address, PostageType, amount, balance and goodList appear in the text; the price, bean
     * and coupon fields are left out.
     */
    @Override
    public String toString() {
        return "CartOrderBean{" +
                "address=" + address +
                ", PostageType='" + PostageType + '\'' +
                ", amount=" + amount +
                ", balance=" + balance +
                ", goodList=" + goodList +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(address, flags);
        dest.writeString(PostageType);
        dest.writeString(amount);
        dest.writeString(Price);
        dest.writeString(balance);
        dest.writeTypedList(goodList);
        dest.writeInt(bean);
        dest.writeInt(bean_price);
        dest.writeByte((byte) (isCanUseCoupon ? 1 : 0));
        dest.writeString(couponAmount);
        dest.writeString(couponId);
        dest.writeTypedList(coupon_list);
    }
    /**
     * Price and the coupon fields are declared after the methods, but they are still part of the
     * parcel order.
     */
    public String  Price;
    public int bean_price;

    /**
     * Gson fills isCanUseCoupon from the JSON key coupon, not from a key named after the field.
     */
    @SerializedName("coupon")
    public boolean isCanUseCoupon;
    public List<CouponBean> coupon_list;

    @SerializedName("coupon_amount")
    public String couponAmount;

    @SerializedName("uc_id")
    public String couponId;

    public static class GoodListBean  implements Parcelable{
        public String Produce_ID;
        public String Model;
        public String Spell;
        public String goods_img;
        public String PresentPrice;
        public String bean_price;
        public String Price;
        public String Propertys;
        public String ImgList;
        public boolean IsOutStock;
        public String Quantity;

        /**
         * The read order must match writeToParcel below: Produce_ID, Model, Spell, PresentPrice,
         * Propertys, ImgList, the out-of-stock byte, Quantity, goods_img, bean_price, Price.
         * bean_price is a String here but an int on the outer order.
         */
        protected GoodListBean(Parcel in) {
            Produce_ID = in.readString();
            Model = in.readString();
            Spell = in.readString();
            PresentPrice = in.readString();
            Propertys = in.readString();
            ImgList = in.readString();
            // Any non-zero byte counts as true here, while the other readers accept only 1; with
            // the 1/0 writer both give the same result.
            IsOutStock = in.readByte() != 0;
            Quantity = in.readString();
            goods_img = in.readString();
            bean_price = in.readString();
            Price = in.readString();
        }

        public static final Creator<GoodListBean> CREATOR = new Creator<GoodListBean>() {
            @Override
            public GoodListBean createFromParcel(Parcel in) {
                return new GoodListBean(in);
            }

            @Override
            public GoodListBean[] newArray(int size) {
                return new GoodListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Produce_ID);
            dest.writeString(Model);
            dest.writeString(Spell);
            dest.writeString(PresentPrice);
            dest.writeString(Propertys);
            dest.writeString(ImgList);
            dest.writeByte((byte) (IsOutStock ? 1 : 0));
            dest.writeString(Quantity);
            dest.writeString(goods_img);
            dest.writeString(bean_price);
            dest.writeString(Price);
        }
    }

    public static class CouponBean implements Parcelable {
        public String id;
        public String coupon_name;
        public String coupon_cover;
        public String coupon_amount;
        public String usage_rules;
        public String start_time;
        public String end_time;
        public boolean isChecked =false;

        /**
         * coupon_amount is read before coupon_cover, and writeToParcel writes them in that same
         * order, so the pair stays aligned. isChecked travels in the parcel, so a selection made
         * before passing the bean survives the trip.
         */
        public CouponBean(Parcel in) {
            id = in.readString();
            coupon_name = in.readString();
            coupon_amount = in.readString();
            coupon_cover = in.readString();
            usage_rules = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            isChecked = in.readByte() == 1;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(coupon_name);
            dest.writeString(coupon_amount);
            dest.writeString(coupon_cover);
            dest.writeString(usage_rules);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }
    }
}
