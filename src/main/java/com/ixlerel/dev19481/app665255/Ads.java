/*
 * Names the ad units; each constant's name() is the unit string handed to the ad view.
 */
package com.ixlerel.dev19481.app665255;

public final class Ads {

    public enum AdUnits {
        CONTENT
    }
}
