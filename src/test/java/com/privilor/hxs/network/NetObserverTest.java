/*
 * Runs NetObserver end to end against a local StubServer. Each test builds an Observable, either
 * from a service interface made by ApiClient or from plain RxJava, and hands it with a Recorder
 * callback to NetObserver. It then pumps the Robolectric main looper until the observer reports
 * the request done. The assertions check which of the two callbacks got the outcome and what it
 * carried.
 */
package com.privilor.hxs.network;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** NetObserver routes each reply of the server stand-in to onNetSuccess or onNetError. */
@RunWith(RobolectricTestRunner.class)
public class NetObserverTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts and stops a server
     * of its own.
     */
    private final StubServer server = new StubServer();

    /** Records which callback a request ended in. */
    static class Recorder implements NetBaseCallBack {
        /**
         * Each field stays null unless its callback fires, so a test can assert null on the other
         * field to prove the request took only one route.
         */
        Object success;
        Throwable error;

        @Override
        public void onNetSuccess(Observable observable, Object response) {
            success = response;
        }

        @Override
        public void onNetError(Observable observable, Throwable throwable) {
            error = throwable;
        }
    }

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Removes the system property named by StubServer.PROPERTY so it cannot carry over into
        // later tests in the same JVM.
        System.clearProperty(StubServer.PROPERTY);
    }

    /**
     * Starts the request, then polls for up to 10_000 ms. Each round idles the main looper so
     * callbacks posted there are delivered, then sleeps 20 ms so work on other threads can
     * progress.
     */
    private static Recorder run(Observable observable) throws InterruptedException {
        Recorder recorder = new Recorder();
        NetObserver observer = new NetObserver(App.getInstance(), observable, recorder, false);
        observer.startRequest();
        long end = System.currentTimeMillis() + 10_000;
        while (!observer.isRequestDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If 10 seconds pass without completion, the test fails here with a clear message instead
        // of returning a Recorder with both fields null.
        assertTrue("the request ends", observer.isRequestDone());
        return recorder;
    }

    private static AccountApi accounts() {
        return ApiClient.createFifth(App.getInstance()).createService(AccountApi.class);
    }

    @Test
    public void successReplyReachesOnNetSuccess() throws Exception {
        Recorder r = run(accounts().quickLoginByCode(13800000001L, "1234"));

        assertNull(r.error);
        // The success callback receives the whole reply envelope, not just its data: code is the
        // string "200" and data holds the account.
        BaseMapBean<LoginInfoBean> reply = (BaseMapBean<LoginInfoBean>) r.success;
        assertEquals("200", reply.code);
        assertNotNull(reply.data.user_id);
    }

    @Test
    public void errorCodeReplyReachesOnNetErrorAsApiException() throws Exception {
        // This phone number has no account on the server, so the reply carries code 602.
        // NetObserver delivers that reply to onNetError as an ApiException, with the server's text
        // in getMsg().
        Recorder r = run(accounts().quickLogin(13800000002L, "secret"));

        assertNull(r.success);
        ApiException e = (ApiException) r.error;
        assertEquals(602, e.getCode());
        assertEquals("该手机号尚未注册", e.getMsg());
    }

    @Test
    public void theBaseServicePostsToThePathItIsGiven() throws Exception {
        // BaseApiService takes the path as an argument, so any endpoint can be posted to. Its
        // reply arrives as a raw OkHttp ResponseBody, not a parsed bean.
        BaseApiService api = ApiClient.createFifth(App.getInstance()).createService(BaseApiService.class);
        Recorder r = run(api.executePost("/account/userAccount/hasPwd", new HashMap<>()));

        assertNull(r.error);
        // string() reads the body, and it can be read only once. The check only looks for a JSON
        // code key, not its value.
        String reply = ((ResponseBody) r.success).string();
        assertTrue(reply, reply.contains("\"code\""));
    }

    @Test
    public void apiExceptionItemAndStreamErrorReachOnNetError() throws Exception {
        // An ApiException emitted as an ordinary item still goes to onNetError, and it arrives as
        // the very same instance (assertSame).
        ApiException item = new ApiException("500", "item");
        assertSame(item, run(Observable.just(item)).error);

        ApiException thrown = new ApiException("500", "thrown");
        // One raised as a stream error takes the same route, and onNetSuccess is never called.
        Recorder r = run(Observable.error(thrown));
        assertSame(thrown, r.error);
        assertNull(r.success);
    }
}
