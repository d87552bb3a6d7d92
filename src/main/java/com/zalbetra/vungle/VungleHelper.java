/*
 * Wraps the VunglePub SDK behind static methods backed by one lazily created instance. Init stores
 * the activity and placement id, then starts SDK initialization for that single placement. Only
 * the asynchronous success callback sets the shared initialized flag and installs the event
 * listener. Until then IsReadied and Show return false, and Pause, Resume and Destroy do nothing.
 * When an ad ends with a successful view for the stored placement, the registered VungleCallbacks
 * get onHide followed by onRewarded.
 */
package com.zalbetra.vungle;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class VungleHelper
{
    public static final String TAG = "VungleHelper";

    /**
     * Static and set only in the init success callback, so every static entry point checks it
     * before touching the SDK.
     */
    private static boolean _initialized = false;
    /**
     * Holds the result of the last availability update: true only when that update was for the
     * stored placement and reported an ad.
     */
    private static boolean _isAdAvailable = false;

    /**
     * Static, so callbacks can be set before or after Init; while it is null, ad-end events are
     * only logged.
     */
    private static VungleCallbacks _callbacks = null;

    // ## Singleton ##
    private static VungleHelper _instance = null;

    /**
     * Lazily creates the one instance on first use; every static method reaches the SDK through
     * here.
     */
    private static VungleHelper GetInstance()
    {
        if(_instance == null)
        {
            _instance = new VungleHelper();
        }
        return _instance;
    }
    // ## Singleton ##

    final VunglePub vunglePub = VunglePub.getInstance();

    private final VungleAdEventListener vungleDefaultListener = new VungleAdEventListener()
    {
        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessFulView, boolean wasCallToActionClicked)
        {
            Log.d(TAG, "-->> onAdEnd, placementReferenceId = " + placementReferenceId
                    + ", wasSuccessFulView = " + wasSuccessFulView
                    + ", wasCallToActionClicked = " + wasCallToActionClicked);
            Log.d(TAG, "-->> _placement_id = " + _placement_id);
            // Rewards fire only for the placement given to Init and only when the view completed;
            // onHide always runs before onRewarded.
            if(placementReferenceId.equals(_placement_id) && wasSuccessFulView && VungleHelper._callbacks != null)
            {
                Log.d(TAG, "--> onHide, onRewarded");
                VungleHelper._callbacks.onHide();
                VungleHelper._callbacks.onRewarded(placementReferenceId, wasSuccessFulView);
            }
        }

        @Override
        public void onAdStart(String placementReferenceId)
        {
        }

        @Override
        public void onUnableToPlayAd(String placementReferenceId, String reason)
        {
        }

        @Override
        public void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable)
        {
            // Any update for a different placement resets the flag to false, even if that
            // placement reports an ad.
            if(placementReferenceId.equals(_placement_id) && isAdAvailable)
                _isAdAvailable = true;
            else
                _isAdAvailable = false;

            Log.d(TAG, "-->> onAdAvailabilityUpdate, placementReferenceId = " + placementReferenceId
                        + ", isAdAvailable = " + isAdAvailable);
            Log.d(TAG, "-->> _placement_id = " + _placement_id
                    + ", _isAdAvailable = " + _isAdAvailable);

            if( vunglePub != null )
            {
                Log.d(TAG, "-->> vunglePub.isAdPlayable(" + placementReferenceId + ") = " + vunglePub.isAdPlayable(placementReferenceId));
            }
        }
    };

    private Activity _activity = null;
    private String _placement_id = "";

    /**
     * The guard flag is set only asynchronously, so repeated calls before init succeeds overwrite
     * the activity and placement and start another init.
     */
    private void OnInit(Activity mainActivity, String app_id, String placement_id)
    {
        if( !_initialized )
        {
            Log.d(TAG, "-->> OnInit, app_id = " + app_id + ", placement_id = " + placement_id);
            _activity = mainActivity;
            _placement_id = placement_id;
            try
            {
                // initialize the Publisher SDK
                if(vunglePub != null)
                {
                    // The SDK is initialized with exactly one placement, the same id the listener
                    // later compares against.
                    final String[] placement_list = {placement_id};
                    vunglePub.init(mainActivity, app_id, placement_list, new VungleInitListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                            _initialized = true;
                            // The listener is attached only after success, so ad events before
                            // that point never reach this class.
                            vunglePub.clearAndSetEventListeners(vungleDefaultListener);
                            // You're ready to show ads
                            Log.d(TAG, "-->> vunglePub init success");
                            Log.d(TAG, "-->> vunglePub.isInitialized() = " + vunglePub.isInitialized()
                                    + ", vunglePub.isAdPlayable(" + _placement_id + ") = "
                                    + vunglePub.isAdPlayable(_placement_id));
                        }

                        @Override
                        public void onFailure(Throwable throwable)
                        {
                            // Failure only logs; _initialized stays false, so a later Init call
                            // can try again.
                            Log.d(TAG, "-->> vunglePub init failure");
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Exceptions thrown while starting init are printed and swallowed, leaving the
                // helper uninitialized.
                e.printStackTrace();
            }
        }
    }

    public static void Init(Activity mainActivity, String app_id, String placement_id)
    {
        GetInstance().OnInit(mainActivity, app_id, placement_id);
    }

    /**
     * Returns false until init succeeds; otherwise it asks the SDK whether the given placement can
     * play now, and that placement need not be the one passed to Init.
     */
    public static boolean IsReadied(String placement_id)
    {
        boolean isReady = false;
        if(!_initialized)
            return isReady;

        final VungleHelper helper = GetInstance();
        isReady = helper.vunglePub.isAdPlayable(placement_id);
        Log.d(TAG, "-->> IsReadied, placement_id = " + placement_id + ", isReady = " + isReady);
        return isReady;
    }

    public static boolean Show(String placement_id)
    {
        boolean played = false;
        // A true result means playAd was requested, not that the ad finished; the reward arrives
        // later through onAdEnd.
        if(_initialized && IsReadied(placement_id))
        {
            GetInstance().vunglePub.playAd(placement_id, null);
            played = true;
        }
        return played;
    }

    /**
     * Passing null stops reward delivery, and the reference is kept in a static field.
     */
    public static void SetCallbacks(VungleCallbacks callbacks)
    {
        _callbacks = callbacks;
    }

    /**
     * Pause and Resume forward the activity lifecycle to the SDK, but only once init has
     * succeeded.
     */
    public static void Pause()
    {
        if(!_initialized)
        {
            return;
        }
        GetInstance().vunglePub.onPause();
    }

    public static void Resume()
    {
        if(!_initialized)
        {
            return;
        }
        GetInstance().vunglePub.onResume();
    }

    /**
     * Removes the SDK event listeners but leaves _initialized true, so ad-end callbacks stop while
     * IsReadied and Show still work.
     */
    public static void Destroy()
    {
        if(!_initialized)
        {
            return;
        }
        GetInstance().vunglePub.clearEventListeners();
    }
}
