/*
 * Checks that CommonUtils takes the battery percent from the sticky battery broadcast and leaves
 * no receiver registered with the application.
 */
package com.youku.vr.commonutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void batteryPercentFromStickyBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Level 45 on a scale of 50 gives 45 * 100 / 50 = 90 percent.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50);
        activity.sendStickyBroadcast(battery);

        CommonUtils.prepareToGetBatteryLevel(activity);
        // Idling runs whatever prepareToGetBatteryLevel posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(90, CommonUtils.getBatteryLevel(activity));
        assertEquals(90, CommonUtils.getBatteryLevel(activity));     // again, without a new prepare
        assertEquals(0, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
    }
}
