package evrirel.logomakerpro;

import android.app.Notification;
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

/**
 * Posts the promotional notification on its own high-importance channel "my_channel_01" with id 1.
 * It therefore sits beside the 1252 notification rather than replacing it.
 */
public class Notification_Reciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The id here must match the setChannelId value below, since the builder takes its channel
        // only from that call.
        // The channel class exists only on O and later, so it is created only there.
        NotificationChannel channel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new NotificationChannel("my_channel_01", "ChannelName", NotificationManager.IMPORTANCE_HIGH) : null;

        //generating notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setTicker("Logo Maker Free")
                .setContentTitle("Logo Maker Free")
                .setContentText("New logos collection available" + " ," + "Design your creative logo")
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId("my_channel_01")
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000});


        //open app after tapping on notification
        Intent actionIntent = new Intent(context, MainActivity.class);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Code 102 with FLAG_UPDATE_CURRENT shares one PendingIntent with the other senders.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 102, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        //building notification object
        Notification n = mBuilder.build();
        //dismiss the notification once the user taps it
        n.flags = Notification.FLAG_AUTO_CANCEL;

        //Getting access to system notification manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // On O and later the channel must be registered before notify. Registering it again on
        // later broadcasts leaves it unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationManager.createNotificationChannel(channel);
        }
        //notifying
        notificationManager.notify(1, n);


    }
}
