/*
 * Stand-in for the ad service's AdRequest, which no registry serves; the ad service is not rebuilt.
 * Written from its caller (Advertisment), with only the members it uses: it holds the test devices
 * named for the request. See AdView.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    /**
     * Names the emulator as a test device.
     */
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    private final Set<String> testDevices = new HashSet<String>();

    public AdRequest addTestDevice(String device) {
        testDevices.add(device);
        return this;
    }
}
