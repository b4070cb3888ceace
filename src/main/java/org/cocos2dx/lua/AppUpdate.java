package org.cocos2dx.lua;

/**
 * App update. No update source is configured, so there is nothing to check.
 */
public class AppUpdate {
    public static void init() {
    }
}
