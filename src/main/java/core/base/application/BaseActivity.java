package core.base.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The older screens' base activity; mContext is the activity itself.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;

    /** Opens the screen with the extras. */
    public static void go2Act(Context context, Class<?> screen, Bundle extras) {
        android.content.Intent intent = new android.content.Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
    }
}
