/*
 * Stand-in for the Vungle Publisher SDK, which no registry serves: it reaches no ad server and
 * plays nothing. It answers synchronously from what it was given, with only the members that
 * VungleHelper calls. A game links the real SDK; this class is never packaged.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub
{
    private static VunglePub instance;

    /** Set by onPause, cleared by onResume. */
    public boolean paused = false;
    /** False when the viewer closes each ad early; true when it is watched to its end. */
    public boolean viewCompletes = true;

    private boolean initialized = false;
    private List<String> placements = new ArrayList<>();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance()
    {
        if(instance == null)
            instance = new VunglePub();
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener initListener)
    {
        if(appId == null || appId.isEmpty())
        {
            initListener.onFailure(new IllegalArgumentException("empty app id"));
            return;
        }
        initialized = true;
        placements = Arrays.asList(placementIds.clone());
        initListener.onSuccess();
        for(String placementId : placements)
            for(VungleAdEventListener listener : new ArrayList<>(listeners))
                listener.onAdAvailabilityUpdate(placementId, true);
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public boolean isAdPlayable(String placementId)
    {
        return initialized && placements.contains(placementId);
    }

    public void playAd(String placementId, Object adConfig)
    {
        final boolean playable = isAdPlayable(placementId);
        final boolean completed = viewCompletes;
        // Here start and end fire at once and nothing is shown. The real SDK opens the ad and
        // calls onAdEnd only when it closes.
        for(VungleAdEventListener listener : new ArrayList<>(listeners))
        {
            if(!playable)
            {
                listener.onUnableToPlayAd(placementId, "no ad for this placement");
                continue;
            }
            listener.onAdStart(placementId);
            listener.onAdEnd(placementId, completed, false);
        }
    }

    public void clearAndSetEventListeners(VungleAdEventListener listener)
    {
        listeners.clear();
        listeners.add(listener);
    }

    public void clearEventListeners()
    {
        listeners.clear();
    }

    public void onPause()
    {
        paused = true;
    }

    public void onResume()
    {
        paused = false;
    }
}
