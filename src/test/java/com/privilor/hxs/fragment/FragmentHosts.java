package com.privilor.hxs.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a session the server stand-in knows, and a fragment and its list found in a host screen. */
final class FragmentHosts {
    private FragmentHosts() {
    }

    /** The app's answer to a request, with the main looper idled until it is in. */
    static <T> T answer(Observable<T> request) throws InterruptedException {
        return com.privilor.hxs.activity.ServerSession.answer(request);
    }

    /** Registers the phone number at the server stand-in and signs in as it, the way the sign-in screen leaves the session. */
    static String signIn(long mobile) throws InterruptedException {
        com.landario.hj.enjoy.Screens.freshSession();
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        answer(api.register(mobile, "1234", "", "secret"));
        LoginInfoBean account = answer(api.quickLogin(mobile, "secret")).data;
        UserSession.getInstance().putAsync(SharePreferenceKey.ACCOUNT_INFO, account);
        UserInfoEntity user = new UserInfoEntity();
        user.user_id = account.user_id;
        user.nickname = "Ann";
        UserSession.getInstance().setUserInfo(user);
        return account.user_id;
    }

    /** Runs what the screen posted for later (a delayed first refresh) and lets its answer in. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.landario.hj.enjoy.Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.landario.hj.enjoy.Screens.settle();
    }

    /** The first added fragment of the type, searched through the child fragments too. */
    static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            F inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The fragment's first list that has an adapter. */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows of the fragment's list, less the header and the load-more footer. */
    static int rows(Fragment fragment) {
        RecyclerView recycler = list(fragment.getView());
        // laid out on a phone-sized screen, so the shown rows are bound
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter instanceof LoadMoreAdapterWrapper) adapter = ((LoadMoreAdapterWrapper) adapter).getAdapter();
        return adapter instanceof AppBaseAdapter ? ((AppBaseAdapter) adapter).getDataCount() : adapter.getItemCount();
    }

    /** The page of the web screen the screen opened last, fetched from where its web view loads it. */
    static String servedPage(android.app.Activity from) throws java.io.IOException {
        com.privilor.hxs.activity.TbsWebViewActivity web = org.robolectric.Robolectric.buildActivity(com.privilor.hxs.activity.TbsWebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(com.landario.hj.enjoy.R.id.baseWebView)).getView();
        // a browser leaves out the line breaks (the sign's Base64 ends in one)
        return new java.util.Scanner(new java.net.URL(shadowOf(view).getLastLoadedUrl().replaceAll("[\\r\\n\\t]", "")).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Whether some text view under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
