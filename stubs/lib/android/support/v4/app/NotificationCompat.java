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
            // This needs the framework's channel constructor from API 26, while the compat builder
            // also works on older versions and ignores the channel there.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
