package com.ixlerel.dev361940.app906389;

/**
 * Stand-in for the ad network's settings: the placements that the screens ask an ad for.
 */
public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
