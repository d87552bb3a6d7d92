/*
 * Tests run the static VungleHelper against VunglePub under Robolectric. They check that readiness
 * and showing depend on a successful init, that pause and resume reach the SDK only after init,
 * and that a completed view calls onHide and then onRewarded. Before each test, reset clears
 * static fields by reflection so no init or callback leaks in from an earlier test. The recorder
 * turns each callback into a string in events, so order and arguments are compared as one list.
 */
package com.zalbetra.vungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vungle.publisher.VunglePub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VungleHelperTest
{
    private final List<String> events = new ArrayList<>();
    private final VungleCallbacks recorder = new VungleCallbacks()
    {
        @Override
        public void onHide()
        {
            events.add("onHide");
        }

        @Override
        public void onRewarded(String placementReferenceId, boolean wasSuccessFulView)
        {
            events.add("onRewarded " + placementReferenceId + " " + wasSuccessFulView);
        }
    };
    private Activity activity;

    /** The helper and the SDK keep static state across tests: start each from a fresh one. */
    @Before
    public void reset() throws Exception
    {
        // Each field name must match the declared static exactly, or getDeclaredField throws and
        // every test fails in setup.
        setStatic(VungleHelper.class, "_initialized", false);
        setStatic(VungleHelper.class, "_callbacks", null);
        setStatic(VungleHelper.class, "_instance", null);
        // With instance null, getInstance builds a fresh VunglePub, so paused, viewCompletes,
        // placements and listeners all start at their defaults.
        setStatic(VunglePub.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception
    {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void showPlaysOnlyTheInitializedPlacement()
    {
        assertFalse(VungleHelper.IsReadied("placement"));
        assertFalse(VungleHelper.Show("placement"));

        VungleHelper.Init(activity, "app", "placement");

        assertTrue(VungleHelper.IsReadied("placement"));
        assertTrue(VungleHelper.Show("placement"));
        // Init listed only "placement", so isAdPlayable("other") fails its contains check.
        assertFalse(VungleHelper.IsReadied("other"));
        assertFalse(VungleHelper.Show("other"));
    }

    @Test
    public void failedInitLeavesHelperUninitializedUntilAGoodOne()
    {
        // VunglePub.init rejects an empty app id through onFailure, before initialized or
        // placements change.
        VungleHelper.Init(activity, "", "placement");
        assertFalse(VungleHelper.IsReadied("placement"));
        assertFalse(VungleHelper.Show("placement"));

        VungleHelper.Init(activity, "app", "placement");
        assertTrue(VungleHelper.Show("placement"));
    }

    @Test
    public void pauseAndResumeReachTheSdkOnlyAfterInit()
    {
        // The test relies on getInstance returning this same lazily built object after Init.
        final VunglePub sdk = VunglePub.getInstance();
        VungleHelper.Pause();
        assertFalse(sdk.paused);

        VungleHelper.Init(activity, "app", "placement");
        VungleHelper.Pause();
        assertTrue(sdk.paused);
        VungleHelper.Resume();
        assertFalse(sdk.paused);
    }

    @Test
    public void completedViewHidesThenRewards()
    {
        VungleHelper.SetCallbacks(recorder);
        VungleHelper.Init(activity, "app", "placement");
        VungleHelper.Show("placement");
        assertEquals(Arrays.asList("onHide", "onRewarded placement true"), events);

        events.clear();
        // playAd now passes false as wasSuccessFulView to onAdEnd.
        VunglePub.getInstance().viewCompletes = false;
        VungleHelper.Show("placement");
        VungleHelper.SetCallbacks(null);
        // Completion is restored, so only the null callbacks keep this Show from recording
        // anything.
        VunglePub.getInstance().viewCompletes = true;
        VungleHelper.Show("placement");
        assertEquals(Arrays.asList(), events);
    }

    @Test
    public void destroyKeepsShowButSilencesCallbacks()
    {
        VungleHelper.SetCallbacks(recorder);
        VungleHelper.Init(activity, "app", "placement");
        VungleHelper.Destroy();

        // After Destroy, Show still returns true, but no callback is recorded.
        assertTrue(VungleHelper.Show("placement"));
        assertEquals(Arrays.asList(), events);
    }
}
