package core.base.application;

import com.landario.hj.enjoy.App;

/**
 * The older screens' application: the program's {@link App}.
 */
public class ABApplication {
    public static App getInstance() {
        return App.getInstance();
    }
}
