package com.privilor.hxs.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the screen tests: an account made on the server stand-in and signed in the way the
 * sign-in screen leaves the session, a request's answer, and whether a screen shows a text.
 */
public final class ServerSession {
    private ServerSession() {
    }

    /** Registers the phone on the stand-in, signs in with its password and keeps the session as the sign-in screen does. */
    public static LoginInfoBean signUp(long phone) throws InterruptedException {
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        answer(api.register(phone, "1234", "", "secret1"));
        return signIn(phone);
    }

    /** An account on the stand-in, signed in as the sign-in screen leaves it, with the profile its user-info request returns. */
    public static UserInfoEntity signUpWithProfile(long phone) throws InterruptedException {
        signUp(phone);
        UserInfoEntity user = answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class).getUserInfo()).data;
        UserSession.getInstance().saveUserInfoAsync(user);
        return user;
    }

    /** Signs a registered phone in again and keeps the session. */
    public static LoginInfoBean signIn(long phone) throws InterruptedException {
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        LoginInfoBean account = answer(api.quickLogin(phone, "secret1")).data;
        UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, account);
        return account;
    }

    /**
     * Keeps fields on the signed-in user that no screen of the app writes (a balance, beans, a bound
     * Alipay account), as key, value pairs, through the stand-in's profile save.
     */
    public static void keepOnUser(String... keyValues) throws java.io.IOException {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(System.getProperty("hxs.server") + "/account/UserInfo/saveInfo")
                .post(form.build()).build()).execute().close();
    }

    /** A small picture in the app's cache, as the picture chooser hands one back: its file. */
    public static java.io.File picture(String name) throws java.io.IOException {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The app answers on the main looper; idles it until the answer is in. */
    public static <T> T answer(Observable<T> request) throws InterruptedException {
        TestObserver<T> observer = request.test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** Lays the screen out on a phone-sized window and tells whether a shown text view holds text. */
    public static boolean shows(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return find(decor, text);
    }

    /** Scrolls the screen's list row by row and tells whether a row shows text. */
    public static boolean listShows(Activity screen, int listId, String text) {
        android.support.v7.widget.RecyclerView list = screen.findViewById(listId);
        int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < rows; i++) {
            list.scrollToPosition(i);
            if (shows(screen, text)) return true;
        }
        return false;
    }

    /** Whether the screen shows text once the server's answers are in. */
    public static boolean showsSoon(Activity screen, String text) {
        for (int i = 0; i < 50; i++) {
            if (shows(screen, text)) return true;
            com.landario.hj.enjoy.Screens.settle();
        }
        return false;
    }

    /** Taps the row or button that shows text (the nearest clickable view holding it), as a finger would. */
    public static void tapShown(Activity screen, String text) {
        showsSoon(screen, text);
        View view = shown(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        Taps.tap(view);
    }

    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown view under view holds text. */
    public static boolean find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
