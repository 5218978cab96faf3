/*
 * Holds only the four playback states, an enum with no behavior.
 */
package com.ixlerel.dev19481.app665255;

public final class AudioPlayer {

    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }
}
