package com.landario.hj.enjoy;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privilor.hxs.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start under Robolectric: the server stand-in, the Application from the manifest, then the launcher activity,
 * or the screen named by -Dscreen=<class> with -Dextras=key=value,... (string extras; key:int=5, key:bool=true,
 * key:long=7 for other types); -Dsignin=<phone> first makes that account on the stand-in and signs it in as the sign-in
 * screen does. It saves a PNG of the window under target/screens/. The device services
 * (scale, aerobic machine, shoe) run as on a phone: bound through their own binders, started by the app's startService;
 * a service the app starts that is not running yet is created first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartScreen.Host.class)
public class StartScreen {
    private static final Class<? extends Service>[] BOUND = new Class[]{com.privilor.libbodyfat.wby.WBYService.class,
            com.landario.hj.enjoy.libbodyfat.wby.WBYService.class, com.privilor.cic.wby.CICWBYService.class,
            com.jalmerel.icomwellblesdk.BLEService.class};

    /** startService on a phone: the running service gets onStartCommand, before the bindService that follows connects. */
    @Implements(className = "android.app.ContextImpl")
    public static class Host extends ShadowContextImpl {
        static final Map<String, Service> RUNNING = new HashMap<>();
        private static int startId;

        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            if (intent.getComponent() == null) return super.startService(intent);
            Service service = RUNNING.get(intent.getComponent().getClassName());
            if (service == null) { // a service not running yet is created first (the band's DailyService, for one)
                try {
                    service = Robolectric.setupService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()));
                } catch (ClassNotFoundException e) {
                    return super.startService(intent);
                }
                RUNNING.put(intent.getComponent().getClassName(), service);
            }
            service.onStartCommand(intent, 0, ++startId);
            return super.startService(intent);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void opensTheScreenAndSavesItsPicture() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        StubServer server = new StubServer();
        server.start();
        String phone = System.getProperty("signin", "");
        if (!phone.isEmpty()) com.privilor.hxs.activity.ServerSession.signUpWithProfile(Long.parseLong(phone));
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull("the manifest names a launcher activity", intent);
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
        }
        putExtras(intent, System.getProperty("extras", ""));
        // The host's part for bound services, on a phone with Bluetooth LE: each device service runs and bindService hands on its own binder.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        for (Class<? extends Service> bound : BOUND) {
            Service service = Robolectric.setupService(bound);
            Host.RUNNING.put(bound.getName(), service);
            Intent binding = new Intent(RuntimeEnvironment.getApplication(), bound);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    binding, binding.getComponent(), service.onBind(binding));
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The host's part: a screen that starts another and finishes (the launcher) hands on to it.
        for (int hop = 0; hop < 3 && activity.isFinishing(); hop++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        Screens.settle();
        // a phone's clock runs on: what a screen posts for later (a list's automatic refresh) happens, and its answers come in
        for (int step = 0; step < 4; step++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Screens.settle();
        }
        save(activity, new File("target/screens/" + type.getSimpleName() + ".png"));
        server.stop();
    }

    static void putExtras(Intent intent, String extras) {
        // a comma that no key=value follows stays in the value (a JSON list the caller passes)
        for (String pair : extras.split(",(?=[A-Za-z_][A-Za-z0-9_]*(:[a-z]+)?=)")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void save(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080, h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
