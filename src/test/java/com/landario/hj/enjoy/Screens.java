package com.landario.hj.enjoy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a signed-in session, and a screen opened as the program opens it, with its extras. */
public final class Screens {
    private Screens() {
    }

    /** Drops the session singleton, whose cache would outlive the test's fresh preferences. */
    public static void freshSession() {
        try {
            java.lang.reflect.Field instance = UserSession.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the words into the screen's search box (et_search) and presses the keyboard's enter, as a user searches. */
    public static void search(Activity screen, String words) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(words);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Signs in user 12 the way the sign-in screen leaves the session, in a fresh session. */
    public static void signIn() {
        freshSession();
        LoginInfoBean account = new LoginInfoBean();
        account.user_id = "12";
        account.sess_token = "token";
        UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, account);
        UserInfoEntity user = new UserInfoEntity();
        user.user_id = "12";
        user.nickname = "Ann";
        UserSession.getInstance().setUserInfo(user);
    }

    /** Opens the screen with extras given as key, value pairs (String, int, long, boolean, Serializable...). */
    public static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof String) intent.putExtra(key, (String) value);
            else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof Long) intent.putExtra(key, (Long) value);
            else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
            else if (value instanceof android.os.Parcelable) intent.putExtra(key, (android.os.Parcelable) value);
            else intent.putExtra(key, (Serializable) value);
        }
        debounceReset();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** ButterKnife's one-click-per-frame switch comes back on by a posted runnable that a test's end drops. */
    public static void debounceReset() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the server stand-in's answers reach the main looper. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until done holds, as the band and the server answer from their own threads. */
    public static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(done.call());
    }

    /** Bluetooth and GPS on, as on a phone with them on. */
    public static void bluetoothAndGpsOn() {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        android.location.LocationManager location = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    /** Bluetooth on, on a phone with Bluetooth low energy. */
    public static android.bluetooth.BluetoothAdapter bluetoothLowEnergyOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** Swaps a static field and gives the old value: the band SDK's database and other singletons outlive a test. */
    public static Object swap(String type, String name, Object value) throws Exception {
        java.lang.reflect.Field f = Class.forName(type).getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, value);
        return old;
    }

    /** The host's part for a bound service: the running service, whose binder bindService hands to the app. */
    public static <T extends android.app.Service> T bound(Class<T> type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.setupService(type);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, type),
                service.onBind(new Intent(app, type)));
        return service;
    }

    /** The rows the adapter has told its list of from now on (its count now, plus inserted, less removed, all of them at a full change). */
    public static int[] announced(final RecyclerView.Adapter adapter) {
        final int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows[0] -= count;
            }
        });
        return rows;
    }
}
