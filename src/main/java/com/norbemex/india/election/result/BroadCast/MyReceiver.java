package com.norbemex.india.election.result.BroadCast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.utility.ApiKeys;

/**
 * Receives the tap on a push notification: cancels that notification, then opens the URL of a
 * kind P push, or MainActivity with the notification's extras for every other kind.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Integer.parseInt(intent.getStringExtra(ApiKeys.notifyIdKey)));

        Intent open;
        if ("P".equalsIgnoreCase(intent.getStringExtra(ApiKeys.kindKey))) {
            open = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra(ApiKeys.urlKey)));
        } else {
            open = new Intent(context, MainActivity.class);
            open.putExtras(intent);
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
