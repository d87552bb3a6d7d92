/*
 * Receives the hide and reward notifications after a successful ad view.
 */
package com.zalbetra.vungle;

public interface VungleCallbacks
{
    public void onHide();
    public void onRewarded(String placementReferenceId, boolean wasSuccessFulView);
}
