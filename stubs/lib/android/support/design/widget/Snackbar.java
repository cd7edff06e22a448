// Stand-in for the design library's Snackbar: shows the text in a bar at the bottom of the
// nearest suitable parent, then removes it when the duration is over.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_LONG = 0;

    private static final int LONG_MILLIS = 2750;

    private final FrameLayout parent;
    private final TextView view;
    private final int duration;

    private Snackbar(FrameLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(padding, padding, padding, padding);
        view.setElevation(6 * density);
    }

    // Takes the window's content view, or failing that the outermost FrameLayout above the view.
    public static Snackbar make(View view, CharSequence text, int duration) {
        FrameLayout fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    fallback = (FrameLayout) current;
                    break;
                }
                fallback = (FrameLayout) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(fallback, text, duration);
    }

    /**
     * The bar is added at once with no animation, while the library queues snackbars through a
     * manager so that only one shows at a time; here several can stack.
     */
    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Any duration of zero or below gets the long time here, while the library keeps
        // LENGTH_INDEFINITE up until dismissed and gives LENGTH_SHORT a shorter time.
        int millis = duration > 0 ? duration : LONG_MILLIS;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, millis);
    }
}
