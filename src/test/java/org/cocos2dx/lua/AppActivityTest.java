/*
 * Launches AppActivity from the manifest. Checks that the application is the one the manifest
 * names, that instance is this activity, and that the adapter saw exactly one Init().
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bellefen.allianceutils.BelleFenAllianceApplication;

import org.cocos2dx.nativelayer.ShadowFCSDKAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchFromManifestSetsInstanceAndCallsNativeInit() {
        // The calls list is static and shared with other tests, so it is cleared before the launch
        // whose calls are counted.
        ShadowFCSDKAdapter.calls.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof BelleFenAllianceApplication);
        assertSame(activity, AppActivity.instance);
        assertEquals("[Init()]", ShadowFCSDKAdapter.calls.toString());
    }
}
