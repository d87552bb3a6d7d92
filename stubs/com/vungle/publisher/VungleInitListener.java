/*
 * Stand-in for the Vungle Publisher SDK's init listener, as VungleHelper overrides it.
 * It reaches no ad server; a game links the real SDK.
 */
package com.vungle.publisher;

public interface VungleInitListener
{
    void onSuccess();
    void onFailure(Throwable throwable);
}
