/*
 * Stand-in for the Vungle Publisher SDK's ad event listener, as VungleHelper overrides it.
 * It reaches no ad server; a game links the real SDK.
 */
package com.vungle.publisher;

public interface VungleAdEventListener
{
    void onAdEnd(String placementReferenceId, boolean wasSuccessFulView, boolean wasCallToActionClicked);
    void onAdStart(String placementReferenceId);
    void onUnableToPlayAd(String placementReferenceId, String reason);
    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);
}
