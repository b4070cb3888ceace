// Stand-in for the TalkingData analytics service: nothing is sent, each call is only logged.
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

public class TalkingData {
    private static final String TAG = "TalkingData";

    public static void init(Activity activity, String channelId) {
        Log.i(TAG, "session started, channel " + channelId);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
    }
}
