package com.jme3.system.android;

/**
 * Stand-in for jme3-android's EGL config chooser, which is not served: only the config type that
 * the activity names. On this machine jME's desktop context picks the display config.
 */
public class AndroidConfigChooser {

    public enum ConfigType {
        FASTEST
    }
}
