/*
 * Robolectric tests of push messages. MyFirebaseMessagingService turns a data message into a
 * notification, MyReceiver handles its tap and opens MainActivity on a news item, and a new token
 * is saved and sent to the stub server. message builds each push as URL-encoded JSON under the key
 * message. Notifications are read back through Robolectric's shadow notification manager, and
 * shown inflates their custom views so texts and images can be read.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.norbemex.india.election.result.BroadCast.MyReceiver;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.fcm.MyFirebaseMessagingService;
import com.norbemex.india.election.result.stub.ElectionApiServer;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.Prefs;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Title of the stub news item that the result push points to; that item's detail text starts
     * with this title followed by a full stop.
     */
    private static final String HEADLINE = "RJS promises farm loan waiver in Vindhyachal manifesto";

    @Test
    public void tappedResultPushOpensItsNewsItem() throws Exception {
        TestApp.start();
        // A kind R message with news id 102 posts a notification on channel notify_001 showing the
        // message text.
        push(message("R", "Counting update: RJS leads", "", "102"));
        Notification notification = notifications().get(0);
        assertEquals("notify_001", notification.getChannelId());
        assertEquals("Counting update: RJS leads", text(notification, R.id.content_text));

        // The intent saved in the content PendingIntent is passed straight to MyReceiver, which
        // clears the notification and starts MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new MyReceiver().onReceive(context(), tap);
        assertTrue(notifications().isEmpty());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is given to a fresh activity, which loads and shows news item 102.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // The item's full text, which only its detail screen shows
        TestApp.waitFor(() -> ((TextView) shown.findViewById(R.id.tvDetail)).getText().toString().startsWith(HEADLINE + ". "));
        assertEquals(HEADLINE, ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void newsPushShowsItsImageCroppedSquare() throws Exception {
        TestApp.start();
        // A kind N message with an image URL loads that image into the notification's big icon at
        // 80 by 80.
        push(message("N", "New pictures from Suryagarh", ApiKeys.baseUrl + "img/c7875a.png", "101"));
        TestApp.waitFor(() -> !notifications().isEmpty());
        ImageView icon = shown(notifications().get(0)).findViewById(R.id.big_icon);
        assertEquals("New pictures from Suryagarh", text(notifications().get(0), R.id.content_text));
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(80, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());

        // A portrait image is cropped to a square as wide as it is
        push(message("N", "Portrait of the candidate", ApiKeys.baseUrl + "img/c7875a-60x100.png", "101"));
        TestApp.waitFor(() -> notifications().stream().anyMatch(n -> text(n, R.id.content_text).equals("Portrait of the candidate")));
        Notification portrait = notifications().stream()
                .filter(n -> text(n, R.id.content_text).equals("Portrait of the candidate")).findFirst().get();
        Bitmap square = ((BitmapDrawable) ((ImageView) shown(portrait).findViewById(R.id.big_icon)).getDrawable()).getBitmap();
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());
    }

    @Test
    public void aSecondPushWhileTheImageLoadsKeepsEachMessage() throws Exception {
        TestApp.start();
        // One service instance receives an image push and then a plain one before the image
        // finishes loading. The notification that ends up with an image must still carry the first
        // message's text.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender-1",
                message("N", "New pictures from Suryagarh", ApiKeys.baseUrl + "img/c7875a.png", "101")));
        service.onMessageReceived(new RemoteMessage("sender-1", message("R", "Counting update: RJS leads", "", "102")));
        TestApp.waitFor(() -> notifications().stream().anyMatch(n -> ((ImageView) shown(n).findViewById(R.id.big_icon)).getDrawable() != null));
        Notification withImage = notifications().stream()
                .filter(n -> ((ImageView) shown(n).findViewById(R.id.big_icon)).getDrawable() != null).findFirst().get();
        assertEquals("New pictures from Suryagarh", text(withImage, R.id.content_text));
    }

    @Test
    public void pushWithoutMessageOrOfUnknownKindPostsNothing() throws Exception {
        TestApp.start();
        // A data map without a message key, and a message of kind X, post nothing once the main
        // looper is idle.
        push(Collections.singletonMap("other", "x"));
        push(message("X", "Unknown kind", "", "101"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void newTokenIsStoredAndSentToTheServer() {
        TestApp.start();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token is saved in Prefs at once, while the server's copy arrives later and so is
        // waited for.
        service.onNewToken("token-" + MainActivity.deviceId);
        assertEquals("token-" + MainActivity.deviceId, Prefs.getFcmId());
        // The broadcast makes MainActivity send GetVersion again, now with the token
        TestApp.waitFor(() -> ("\"token-" + MainActivity.deviceId + "\"").equals(
                String.valueOf(ElectionApiServer.data().getAsJsonObject("tokens").get(MainActivity.deviceId))));
    }

    private static Map<String, String> message(String kind, String text, String url, String newsId) throws Exception {
        // vMessage holds the text, vType the kind, vURL an image address or an empty string, and
        // iNID the news id.
        JSONObject json = new JSONObject().put("vMessage", text).put("vType", kind).put("vURL", url).put("iNID", newsId);
        // The JSON is URL-encoded as UTF-8 and sent under the single key message.
        return Collections.singletonMap("message", URLEncoder.encode(json.toString(), StandardCharsets.UTF_8.name()));
    }

    private static void push(Map<String, String> data) {
        // Each push builds and creates a new service instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender-1", data));
    }

    private static List<Notification> notifications() {
        // Notifications currently posted, as recorded by Robolectric's shadow manager; cancelled
        // ones drop out, as the tap test checks.
        ShadowNotificationManager manager = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
        return manager.getAllNotifications();
    }

    // The notification's view as the notification shade shows it
    private static View shown(Notification notification) {
        // Applies the RemoteViews into a throwaway parent so child ids can be looked up. Each call
        // inflates a new copy.
        FrameLayout parent = new FrameLayout(context());
        return notification.contentView.apply(context(), parent);
    }

    /**
     * Reads a text view's text from a freshly inflated copy of the notification's view.
     */
    private static String text(Notification notification, int id) {
        return ((TextView) shown(notification).findViewById(id)).getText().toString();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
