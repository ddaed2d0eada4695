/*
 * Posts the reminder notification whenever the broadcast arrives. On Android 8 and later it first
 * creates the SWEET_SWAP channel. It then builds a notification that reopens MainActivity, with a
 * big picture and a title and text chosen by Assets.languageIndex. Any exception is printed and
 * swallowed, so a failed build posts nothing.
 */
package com.jalrinor.sweet_swap.logic.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalrinor.sweet_swap.MainActivity;
import com.jalrinor.sweet_swap.R;
import com.jalrinor.sweet_swap.asset.Assets;

public class SweetSwapNotificationsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Notification channels exist only from API 26. Older versions post without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel serviceChannel = new NotificationChannel(
                        "SWEET_SWAP",
                        "Sweet Swap",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                serviceChannel.setDescription("Match 3 game");
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                if (manager != null) {
                    manager.createNotificationChannel(serviceChannel);
                }
            }

            Intent notificationIntent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an already running MainActivity forward instead of
            // stacking a new copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification and refreshes its intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id must match the one created above, or the notification has no channel
            // on Android 8 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "SWEET_SWAP")
                    .setSmallIcon(2131099755)
                    .setColor(0xFFFF1A1A);

            // the app may not have run in this process: take the player's language from the locale
            MainActivity.detectLanguageRestriction();
            // fall back to the first variant when the stored one is out of range
            if (Assets.languageIndex != 0 && Assets.languageIndex != 1) {
                Assets.languageIndex = 0;
            }

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(BitmapFactory.decodeResource(context.getResources(), R.drawable.big_picture_notification));
            builder.setStyle(bigPictureStyle);

            // Both arrays are indexed only by 0 or 1 after the check above.
            builder.setContentTitle(Assets.notificationTitles[Assets.languageIndex]);
            builder.setContentText(Assets.notificationTexts[Assets.languageIndex]);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(pendingIntent);
            builder.setWhen(System.currentTimeMillis());
            // Tapping the notification opens the game and removes the notification.
            builder.setAutoCancel(true);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The fixed id 0 makes each new notification replace the previous one instead of
            // adding another.
            notificationManager.notify(0, builder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
