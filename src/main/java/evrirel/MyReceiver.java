/*
 * Posts the same promotional notification as MyNewIntentService, but from a broadcast receiver:
 * any broadcast that reaches onReceive shows it, and the intent itself is ignored. The channel id
 * string appears three times, in the builder, in setChannelId and in the NotificationChannel, and
 * all three must match. It reuses request code 102 and notification id 1252, so a notification
 * from this receiver and one from the service replace each other rather than stacking.
 */
package evrirel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import evrirel.logomakerpro.logomakerplus.MainActivity;
import evrirel.logomakerpro.logomakerplus.R;

public class MyReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,"MY_NOTIFICATION_CHANNEL_ID_HHHH")
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setTicker("Logo Maker Free")
                        .setContentTitle("Logo Maker Free")
                        .setContentText("New logos collection available" + " ," + "Design your creative logo")
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setChannelId("MY_NOTIFICATION_CHANNEL_ID_HHHH")
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setVibrate(new long[]{1000, 1000})

                ;
        Intent actionIntent = new Intent(context, MainActivity.class);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With the same request code and an equal target intent, this resolves to the same
        // PendingIntent the service creates, with its extras updated.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 102, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later importance comes from the channel rather than the builder, and
            // IMPORTANCE_DEFAULT makes a sound without showing the notification on screen.
            NotificationChannel notificationChannel = new NotificationChannel("MY_NOTIFICATION_CHANNEL_ID_HHHH", "logo_maker_free", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotificationManager.notify(1252, mBuilder.build());
        } else {
            mNotificationManager.notify(1252, mBuilder.build());

        }
    }
}
