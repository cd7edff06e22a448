// Stand-in for the support library's AlertDialog: its Builder wraps the framework
// AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder(Context context, int theme) {
            builder = new android.app.AlertDialog.Builder(context, theme);
        }

        // setTitle(CharSequence)
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        // setCancelable(boolean)
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        // setMessage(CharSequence)
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        // setPositiveButton(CharSequence, OnClickListener)
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        // setIcon(int)
        public Builder a(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        // show()
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
