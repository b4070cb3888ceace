/*
 * Game activity that runs PlatformYaowan's init after its base onCreate and gives out
 * PlatformYaowan's channel id statically.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

public class AppActivity extends ActivityBase {
    public static String getTalkingDataChanneId() {
        return PlatformYaowan.getChannelId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformYaowan.init(this);
    }
}
