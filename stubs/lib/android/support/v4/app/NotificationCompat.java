// Stand-in for the support library's NotificationCompat: its Builder wraps the framework
// Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static final int PRIORITY_HIGH = 1;

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        // setContentIntent(PendingIntent)
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        // setContentTitle(CharSequence)
        public Builder c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        // setSmallIcon(int)
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        // setAutoCancel(boolean)
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        // setPriority(int)
        public Builder b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        // build()
        public Notification b() {
            return builder.build();
        }
    }
}
