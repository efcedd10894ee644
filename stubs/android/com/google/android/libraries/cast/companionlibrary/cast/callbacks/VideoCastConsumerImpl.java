/*
 * Stand-in for the cast companion library's VideoCastConsumerImpl, which no registry here serves:
 * callbacks for a cast device, which the stand-in manager never finds.
 */
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

public class VideoCastConsumerImpl {

    public void onConnected() {
    }

    public void onDisconnected() {
    }
}
