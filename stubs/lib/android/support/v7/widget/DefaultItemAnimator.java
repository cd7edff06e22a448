// Stand-in for the support library's DefaultItemAnimator: the stand-in RecyclerView adds and
// removes rows without animating them.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
