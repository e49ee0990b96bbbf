/*
 * Registers and signs in through AccountApi built by ApiClient against a local StubServer, running
 * under Robolectric so the client has an Application context. A refused sign-in still arrives as
 * an ordinary reply, and SystemUtils.processResponse turns it into an ApiException that carries
 * the server's message.
 */
package com.privilor.hxs.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.RegisterInfoBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.util.SystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign-up and sign-in through the app's own AccountApi, ApiClient and converters, against the
 * loopback stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountApiTest {
    /**
     * Started before and stopped after each test, so each test has its own running server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registeredPasswordSignsInAndAWrongOneIsRefused() throws Exception {
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);

        // The fourth argument is the password that quickLogin later accepts.
        BaseMapBean<RegisterInfoBean> registered = ServerSession.answer(api.register(13800000000L, "1234", "", "secret"));
        assertEquals("200", registered.code);
        // A successful registration must return a non-empty session token.
        assertFalse(registered.data.sess_token.isEmpty());

        BaseMapBean<LoginInfoBean> signedIn = ServerSession.answer(api.quickLogin(13800000000L, "secret"));
        // Signing in with the same number returns the user id that sign-up gave.
        assertEquals(registered.data.user_id, signedIn.data.user_id);

        BaseMapBean<LoginInfoBean> refused = ServerSession.answer(api.quickLogin(13800000000L, "wrong"));
        // answer does not throw for the refused reply; processResponse reads it and returns an
        // ApiException whose message is the wrong-password text.
        Throwable error = SystemUtils.processResponse(RuntimeEnvironment.getApplication(), refused, false);
        assertTrue(error instanceof ApiException);
        assertEquals("密码错误", ((ApiException) error).getMsg());
    }
}
