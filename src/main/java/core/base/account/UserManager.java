package core.base.account;

import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.util.UserSession;

/**
 * Signs the older screens' user out: the stored user and the program's account are dropped.
 */
public class UserManager {
    public static void logout() {
        UserPrefs.init();
        UserSession.getInstance().setUser(null);
    }
}
