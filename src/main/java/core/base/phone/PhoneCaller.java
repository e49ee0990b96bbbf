package core.base.phone;

import android.content.Context;

import core.base.device.PhoneUtils;

/**
 * Opens the dialer with a number (see {@link PhoneUtils}).
 */
public class PhoneCaller {
    public static void call(Context context, String number) {
        PhoneUtils.call(context, number);
    }
}
