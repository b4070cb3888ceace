/*
 * Posts and removes one local notification through the current Cocos2dx context, with the app's
 * name as its title. Showing it first creates the low-importance channel it needs, which can
 * safely be done again. It then posts under a fixed id, so a new post replaces the old one and
 * cancel removes it.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.almevia.guaji.yaowan.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The local notification that names the game while it is in the background; tapping it brings
 * the game back.
 */
public class PushNotification {
    private static final String CHANNEL_ID = "game";
    private static final int NOTIFICATION_ID = 1;

    private static NotificationManager getManager(Context ctx) {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showLocalNotification() {
        Context ctx = Cocos2dxActivity.getContext();
        String name = ctx.getString(R.string.app_name);
        // Creating a channel whose id already exists keeps a single channel, so calling this on
        // every show is fine.
        getManager(ctx).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        // SINGLE_TOP with REORDER_TO_FRONT brings a running AppActivity forward instead of
        // starting another one.
        Intent intent = new Intent(ctx, AppActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Notification notification = new Notification.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(name)
                .setContentIntent(PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The fixed id 1 is the one that cancelLocalNotification removes.
        getManager(ctx).notify(NOTIFICATION_ID, notification);
    }

    public static void cancelLocalNotification() {
        getManager(Cocos2dxActivity.getContext()).cancel(NOTIFICATION_ID);
    }
}
