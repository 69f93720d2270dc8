/*
 * Posts one fixed promotional notification each time the service handles an intent; the incoming
 * intent's contents are never read. onHandleIntent gets the notification manager and builds the
 * notification on CHANNEL_ID. It attaches a tap action that opens MainActivity, and on Android O
 * and later it registers the channel before posting. Every run posts under the same id, so a
 * second run replaces the first notification instead of adding another.
 */
package evrirel;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import evrirel.logomakerpro.logomakerplus.MainActivity;
import evrirel.logomakerpro.logomakerplus.R;

public class MyNewIntentService extends IntentService {
    private NotificationManager mNotificationManager;
    private static final int NOTIFICATION_ID = 443;
    private PendingIntent contentIntent;
    /**
     * Must equal the id of the channel created in onHandleIntent, because on O and later a
     * notification naming an unregistered channel is not shown.
     */
    private static final String CHANNEL_ID = "MY_NOTIFICATION_CHANNEL_ID_HHHH";

    public MyNewIntentService() {
        super("MyNewIntentService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);

        // The vibrate pattern alternates off and on durations in milliseconds, so {1000, 1000}
        // waits one second and then vibrates for one second.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setTicker("Logo Maker Free")
                        .setContentTitle("Logo Maker Free")
                        .setContentText("New logos collection available" + " ," + "Design your creative logo")
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setChannelId(CHANNEL_ID)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setVibrate(new long[]{1000, 1000})

                        ;
        Intent actionIntent = new Intent(this, MainActivity.class);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 102 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
        // updates its extras instead of creating another.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 102, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing but its name, so
            // repeating this on every run adds no duplicate channels; it has to happen before
            // notify.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "logo_maker_free", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotificationManager.notify(1252, mBuilder.build());
        } else {
            mNotificationManager.notify(1252, mBuilder.build());

        }

    }


}
