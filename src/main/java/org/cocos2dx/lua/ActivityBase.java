/*
 * Base game activity that keeps the screen awake, starts analytics and update checks, and switches
 * local notifications with the app's foreground state.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ActivityBase extends Cocos2dxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // TalkingData
        TalkingData.init(this, AppActivity.getTalkingDataChanneId());
        AppUpdate.init();
        // Local notifications are cleared while the game is in front and shown again in onPause,
        // so they only appear while the app is in the background.
        PushNotification.cancelLocalNotification();
    }

    @Override
    public void onResume() {
        PushNotification.cancelLocalNotification();
        super.onResume();
        // TalkingData
        TalkingData.onResume(this);
    }

    @Override
    public void onPause() {
        PushNotification.showLocalNotification();
        super.onPause();
        // TalkingData
        TalkingData.onPause(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 16-bit RGB565 surface without alpha, with a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0 ,16, 8);
        return glSurfaceView;
    }
}
