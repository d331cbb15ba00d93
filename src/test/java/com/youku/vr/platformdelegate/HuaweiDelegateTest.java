/*
 * Checks that backToLauncher starts nothing when given null, and otherwise starts the launcher's
 * MainActivity with the type extra set to jumpHomeScene.
 */
package com.youku.vr.platformdelegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuaweiDelegateTest {

    @Test
    public void backToLauncherStartsLauncherHomeScene() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null activity leaves the application with no started intent to pop.
        HuaweiDelegate.backToLauncher(null);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        HuaweiDelegate.backToLauncher(activity);
        // Pops the intent this activity started, which holds the target component and extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.vrlauncherx", started.getComponent().getPackageName());
        assertEquals("com.huawei.vrlauncherx.MainActivity", started.getComponent().getClassName());
        assertEquals("jumpHomeScene", started.getStringExtra("type"));
    }
}
