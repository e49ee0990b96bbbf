package core.base.account;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.util.UserSession;
import com.privilor.hxs.base.BuryDataBroadcaster;

/**
 * Signs the older screens' user out: the stored user, the program's account and its user info are
 * dropped, and the open screens get LOGOUT_ACTION.
 */
public class UserManager {
    public static void logout() {
        UserPrefs.init();
        UserSession.getInstance().setUser(null);
        com.privilor.hxs.manger.UserSession.getInstance().setUserInfo(null);
        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "LOGOUT_ACTION", null);
    }
}
