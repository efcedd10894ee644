/*
 * Stand-in for the cast companion library's VideoCastManager, which no registry here serves. A
 * cast device is not rebuilt: this manager never finds one, so its consumers are only kept. It
 * holds the content language that every request of the app carries.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;

import java.util.LinkedHashSet;
import java.util.Set;

public class VideoCastManager {

    private static VideoCastManager instance;

    /** The content language id sent as lang_of_content; 1 until the user picks another. */
    public int langOfContentId = 1;

    private final Set<VideoCastConsumerImpl> consumers = new LinkedHashSet<>();

    public static synchronized VideoCastManager getInstance() {
        if (instance == null) {
            instance = new VideoCastManager();
        }
        return instance;
    }

    public void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.add(consumer);
    }

    public void removeVideoCastConsumer(VideoCastConsumerImpl consumer) {
        consumers.remove(consumer);
    }
}
