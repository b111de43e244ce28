/*
 * Posts a high-priority reminder notification on the "dailynotifchannel" channel each time it
 * receives a broadcast. Tapping the notification opens IndexTabActivity.
 */
package obrevel.quranmemorizationtest.Service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.R;

public class ReminderBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, IndexTabActivity.class);
        // With request code 1 and FLAG_UPDATE_CURRENT, each reminder reuses the same PendingIntent
        // and replaces its extras instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dailynotifchannel")
                .setSmallIcon(R.drawable.ic_app_icon_small)
                .setContentTitle("Quran Memorization Test Reminder")
                .setContentText("Hey, It's time to test your Quran Memorization")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // The fixed id 200 makes each new reminder replace the previous one instead of stacking.
        notificationManagerCompat.notify(200, builder.build());

    }


}
