// Stand-in for the TodayStepCounter library (com.today.step.lib, not served): its manager; a(Application),
// the name the app calls it by, starts the step service.
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;

public class j {
    public static void a(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
