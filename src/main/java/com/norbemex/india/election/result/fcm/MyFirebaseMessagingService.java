/*
 * Receives Firebase data messages, reads a URL-encoded JSON payload and shows a custom
 * notification that fires a broadcast to MyReceiver. onMessageReceived decodes the payload and
 * hands it to handleMessageData, which picks by kind. For N, T, TR and V it first downloads an
 * image on an AsyncTask, and for R, U and P it shows the notification at once. showNotification
 * builds the channel, the pending broadcast and a layout with the time, the text and an optional
 * cropped image. It relies on notificationManager having been set by onMessageReceived. New tokens
 * are saved and announced by local broadcast.
 */
package com.norbemex.india.election.result.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norbemex.india.election.result.BroadCast.MyReceiver;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.utility.Prefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so they hold the kind and news id of the last message handled by any instance.
     */
    public static String messageType, messageId;
    private String messageBody;
    /**
     * Set in onMessageReceived; showNotification uses it for the channel before it fetches its own
     * local manager.
     */
    private NotificationManager notificationManager;


    private void showNotification(Bitmap bitmap, String message) {
        try {
            String title = null;
            String kind = "", newsId = "", url = "";
            Log.d("MessgeGcm", "" + message);
            // nextInt(17) gives 0 to 16, so ids run from 28 to 44; a new notification whose id is
            // already showing replaces that one.
            String notifyId = String.valueOf(new Random().nextInt(17) + 28);


            //parse messagebody for relevant data
            try {
                // If the body isn't a JSON object, the catch below leaves title null and kind
                // empty, and a notification is still shown.
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has(ApiKeys.messageKey))
                    title = jsonObject.getString(ApiKeys.messageKey);

                if (jsonObject.has(ApiKeys.kindKey))
                    kind = jsonObject.getString(ApiKeys.kindKey);

                if (jsonObject.has(ApiKeys.urlKey))
                    url = jsonObject.getString(ApiKeys.urlKey);

                // Only messages with a news id log an Answers content view, using that id as name,
                // type and id.
                if (jsonObject.has(ApiKeys.newsIdKey)){
                    newsId = jsonObject.getString(ApiKeys.newsIdKey);
                    Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName(newsId).putContentType(newsId)
                        .putContentId(newsId));

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
            NotificationCompat.Builder mBuilder;
            // a notification channel is required on Oreo and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists doesn't add a second one.
                NotificationChannel notificationChannel = new NotificationChannel("notify_001",
                        "Election 2017",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The builder's channel id must match the one created above for the notification to
            // show on Oreo and later.
            mBuilder = new NotificationCompat.Builder(this, "notify_001");
            PendingIntent pIntent;
            //broadcast to MyReceiver carrying the notification data

            if(kind.equalsIgnoreCase("P")) {
                // Kind P marks the broadcast as not coming from a notification and cancels any
                // matching pending intent before making a new one; other kinds mark it as coming
                // from a notification.
                Intent notificationIntent = new Intent(getApplicationContext(),
                        MyReceiver.class);
                // Using the current time as the action makes intents that share request code 0
                // differ, so one notification's extras don't replace another's.
                notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
                notificationIntent.putExtra(ApiKeys.fromNotificationKey, "false");
                notificationIntent.putExtra(ApiKeys.kindKey, kind);
                notificationIntent.putExtra(ApiKeys.newsIdKey, newsId);
                notificationIntent.putExtra(ApiKeys.urlKey, url);
                notificationIntent.putExtra(ApiKeys.notifyIdKey, notifyId);
                pIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }else{

                Intent notificationIntent = new Intent(getApplicationContext(),
                        MyReceiver.class);
                notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
                notificationIntent.putExtra(ApiKeys.fromNotificationKey, "true");
                notificationIntent.putExtra(ApiKeys.kindKey, kind);
                notificationIntent.putExtra(ApiKeys.newsIdKey, newsId);
                notificationIntent.putExtra(ApiKeys.urlKey, url);
                notificationIntent.putExtra(ApiKeys.notifyIdKey, notifyId);
                pIntent = PendingIntent.getBroadcast
                        (this, 0, notificationIntent, 0);
            }

            mBuilder.setContentIntent(pIntent);
            mBuilder.setContentTitle(getResources().getString(R.string.app_name));
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            Notification notification = mBuilder.build();
            // The layout, set below as the notification's content view, shows the current time and
            // the message title.
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_expanded_notification);
            remoteViews.setTextViewText(R.id.tvTime, DateFormat.getTimeInstance().format(new Date()).toString());
            remoteViews.setTextViewText(R.id.content_text, title);
            // Without an image, as for kinds R, U and P or after a failed download, both icon
            // views are left as the layout sets them.
            if (bitmap != null) {
                // crop a square from the image's centre
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Crops a centred square with side equal to the shorter edge. A 1200x600 image
                // gives startX = 600 - 300 = 300; a 600x1200 one gives startY = 300.
                int widthNew = Math.min(width, height);
                int startX = width / 2 - widthNew / 2;
                int startY = height / 2 - widthNew / 2;
                int heightNew = widthNew;

                Bitmap bitmapNew = Bitmap.createBitmap(bitmap, startX, startY, widthNew, heightNew);

                remoteViews.setImageViewBitmap(R.id.big_icon, bitmapNew);
                remoteViews.setImageViewResource(R.id.small_icon, R.drawable.ic_launcher);
            }
            try {
                // Vibration runs inside its own try, so a failure there still lets the
                // notification be posted.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(700);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notification.contentView = remoteViews;
            // This local shadows the field; both come from the same system service.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(Integer.parseInt(notifyId), notification);
        } catch (Exception e) {
            // Any other failure drops the notification after logging the stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload is the "message" entry of remoteMessage.getData(), URL-decoded as UTF-8. If the
        // entry is missing, decoding fails and the outer catch drops the message.
        try {
            notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Log.d("fcmnoification", "From: " + remoteMessage.getFrom());
            Log.d("fcmnoification", "Notification Message Body: " + remoteMessage.getData());
            try {
                messageBody = remoteMessage.getData().get("message");
                messageBody = URLDecoder.decode(messageBody, "UTF-8");
                Log.d("MESSAGEGCM", "" + messageBody);
                AppUtils.initialized = true;
                // handleMessageData reads the messageBody field set just above rather than taking
                // it as an argument.
                handleMessageData();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMessageData() {
        //parse messagebody for relevant data
        try {
            JSONObject jsonObject = new JSONObject(messageBody);
            // Kinds match case-insensitively. A message with no kind key, or with a kind not
            // listed, shows nothing, though its news id is still stored.
            if (jsonObject.has(ApiKeys.kindKey)) {
                messageType = jsonObject.getString(ApiKeys.kindKey);
                if (messageType.equalsIgnoreCase("N")) {
                    // The task keeps the body it was created with, instead of taking it as an
                    // argument.
                    new ImageLoadTask().execute();
                } else if (messageType.equalsIgnoreCase("R")) {
                    showNotification(null, messageBody);

                } else if (messageType.equalsIgnoreCase("U")) {
                    showNotification(null, messageBody);
                } else if (messageType.equalsIgnoreCase("P")) {
                    showNotification(null, messageBody);
                } else if (messageType.equalsIgnoreCase("T")) {
                    new ImageLoadTask().execute();
                } else if (messageType.equalsIgnoreCase("TR")) {
                    new ImageLoadTask().execute();
                } else if (messageType.equalsIgnoreCase("V")) {
                    new ImageLoadTask().execute();
                }
            }

            // This runs after dispatch, so messageId is updated even while an image task is still
            // downloading.
            if (jsonObject.has(ApiKeys.newsIdKey)) {
                messageId = jsonObject.getString(ApiKeys.newsIdKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * doInBackground downloads the image off the main thread, and onPostExecute then shows the
     * notification with it on the main thread.
     */
    public class ImageLoadTask extends AsyncTask<String, String, Bitmap> {
        /**
         * Set only in loadImage, from the url entry of the body.
         */
        String imageUrl;
        // This message's body, kept apart from the field that the next message overwrites
        String body = messageBody;

        /**
         * args are ignored, since execute() is called with none. With no url entry, or a stream
         * BitmapFactory can't decode, the result is null and the notification goes out without an
         * image.
         */
        protected Bitmap loadImage(String... args) {
            Bitmap bitmap = null;
            try {
                //parse messagebody for relevant data
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    if (jsonObject.has(ApiKeys.urlKey)) {
                        imageUrl = jsonObject.getString(ApiKeys.urlKey);
                        URL url = new URL(imageUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        // A 4xx or 5xx status makes getInputStream throw, which is caught below as
                        // IOException, so the bitmap stays null.
                        InputStream input = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        connection.disconnect();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                // Runs on the main thread after the download, whether or not it produced a bitmap.
                showNotification(bitmap, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            return loadImage(args);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    @Override
    public void onNewToken(String pToken) {
        // Stores the new token and tells any receiver registered with LocalBroadcastManager for
        // "splashapicall" that it changed.
        super.onNewToken(pToken);

        Prefs.setFcmId(pToken);
        Log.d("FCM_TOKEN", " --    ::::->" + pToken);
        Intent mBroadcast = new Intent("splashapicall");
        LocalBroadcastManager.getInstance(this).sendBroadcast(mBroadcast);
    }
    }
