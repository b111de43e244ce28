/*
 * Handles the "play" and "stop" actions from the playback notification by acting on AudioPage's
 * static player. "play" toggles between playing and paused and swaps the activity's button icon to
 * match. "stop" stops and drops the player and clears all of the app's notifications.
 */
package obrevel.quranmemorizationtest.Service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import obrevel.quranmemorizationtest.Activity.AudioPlayActivity;
import obrevel.quranmemorizationtest.R;

public class NotificationReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String plpause = intent.getAction();
        Log.d("recieverclass",plpause);

        if("play".equals(plpause)){

            // When the player is paused or stopped, it starts and the pause icon is shown;
            // otherwise the play icon is shown and the player pauses.
            if(!AudioPage.mp.isPlaying()){
                AudioPage.mp.start();
                Log.d("MAF_C", "SetIcons Called1");
                AudioPlayActivity.setIcs(context,R.drawable.ic_pause_button);
            }
            else if(AudioPage.mp.isPlaying()){
                Log.d("MAF_C", "SetIcons Called 2");
                AudioPlayActivity.setIcs(context,R.drawable.ic_movie_player_play_button);
                AudioPage.mp.pause();

            }
        }
        else if("stop".equals(plpause)){

            if(AudioPage.mp==null){
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }else{
                AudioPage.mp.stop();
                // Clearing the static reference means a repeated "stop" takes the branch above,
                // which only cancels notifications.
                AudioPage.mp = null;

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }


        }
    }

}
