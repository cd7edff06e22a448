// Stand-in for ExpandableRecyclerView: a RecyclerView whose adapter shows groups, each followed
// by its children while the group is expanded. Tapping a group row expands or collapses it.
package ayalma.ir.expandablerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The expandable adapter. Flat positions run through the groups in order; an expanded group
    // is followed by its children.
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // View type of group rows; child rows use the types from getChildItemViewType.
        private static final int GROUP_VIEW_TYPE = Integer.MIN_VALUE;

        private final Set<Integer> expanded = new HashSet<>();

        protected abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

        protected abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

        public abstract int getGroupItemCount();

        public abstract int getChildItemCount(int group);

        public int getChildItemViewType(int group, int child) {
            return 0;
        }

        // Subclasses fill the child row in and call this first.
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int group, int child) {
        }

        // Tapping the group row expands or collapses the group. Subclasses call this first.
        public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, final int group) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(group);
                }
            });
        }

        public boolean isExpanded(int group) {
            return expanded.contains(group);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int group = 0; group < getGroupItemCount(); group++) {
                count += 1 + (isExpanded(group) ? getChildItemCount(group) : 0);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] place = place(position);
            return place[1] < 0 ? GROUP_VIEW_TYPE : getChildItemViewType(place[0], place[1]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == GROUP_VIEW_TYPE ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] place = place(position);
            if (place[1] < 0) {
                onBindGroupViewHolder(holder, place[0]);
            } else {
                onBindChildViewHolder(holder, place[0], place[1]);
            }
        }

        // {group, child} for a flat position; child is -1 for the group row itself.
        private int[] place(int position) {
            int flat = 0;
            for (int group = 0; group < getGroupItemCount(); group++) {
                if (position == flat) {
                    return new int[] {group, -1};
                }
                flat++;
                int children = isExpanded(group) ? getChildItemCount(group) : 0;
                if (position < flat + children) {
                    return new int[] {group, position - flat};
                }
                flat += children;
            }
            throw new IndexOutOfBoundsException("No row at position " + position);
        }

        private int groupPosition(int group) {
            int flat = 0;
            for (int g = 0; g < group; g++) {
                flat += 1 + (isExpanded(g) ? getChildItemCount(g) : 0);
            }
            return flat;
        }

        private void toggle(int group) {
            int position = groupPosition(group);
            int children = getChildItemCount(group);
            if (isExpanded(group)) {
                expanded.remove(group);
                for (int i = 0; i < children; i++) {
                    notifyItemRemoved(position + 1);
                }
            } else {
                expanded.add(group);
                for (int i = 0; i < children; i++) {
                    notifyItemInserted(position + 1 + i);
                }
            }
        }
    }
}
