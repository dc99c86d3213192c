/*
 * Stand-in for the ad service's AdSize, which no registry serves; the ad service is not rebuilt.
 * Written from its caller (Advertisment), with only the members it uses. See AdView.
 */
package com.google.ads;

public final class AdSize {
    /**
     * The whole width of the screen, 50dp high.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int height;

    /**
     * @param height in dp; the width is always the whole width
     */
    private AdSize(int height) {
        this.height = height;
    }

    /**
     * In dp.
     */
    int getHeight() {
        return height;
    }
}
