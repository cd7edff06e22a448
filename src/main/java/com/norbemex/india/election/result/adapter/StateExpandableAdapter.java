/*
 * Feeds an ExpandableRecyclerView with one group per JSON object in states and one child per entry
 * of that object's member array. Group rows show the state name and a members total. Child rows
 * show a member's name, photo, party, and either a seat or the state. Binding goes through
 * getGroupJson and getChildJson, which turn the selected object into a string; bindGroupItem and
 * bindChildItem then parse that string back into a JSONObject. A group at or past the list's end
 * is hidden through a "nodata" marker.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ayalma.ir.expandablerecyclerview.ExpandableRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateExpandableAdapter extends ExpandableRecyclerView.Adapter {

    ArrayList<JSONObject> loadedItems;
    int lastGroup = 0;
    /**
     * The Activity used for image loading in bindChildItem.
     */
    public Activity activity;
    /**
     * The group index equals the list index, and the list is stored as passed, not copied.
     */
    ArrayList<JSONObject> states;
    private int lastItem=0;

    public StateExpandableAdapter(Activity activity, ArrayList<JSONObject> items) {
        this.activity = activity;
        this.states = items;

        loadedItems = new ArrayList<>();

    }

    @Override
    protected RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return createStateViewHolder(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int i) {
        return createMemberViewHolder(parent, i);
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Every child reports type 1, so all children share one layout, and createMemberViewHolder
        // ignores the type it receives.
        return 1;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        // The cast holds because onCreateChildViewHolder only creates MemberViewHolder instances.
        bindChildItem((MemberViewHolder) holder, groupPosition, childPosition);

    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        bindGroupItem((StateViewHolder) holder, groupPosition);
    }

    @Override
    public int getGroupItemCount() {
        return states.size();
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        try {
            // A missing or non-array member key makes getJSONArray throw, and the group then
            // reports 0 children instead of failing.
            JSONObject jStateObj = states.get(groupPosition);
            JSONArray jMemberArr = jStateObj.getJSONArray(ApiKeys.memberKey);

            return jMemberArr.length();

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Fetching data
    public String getGroupJson(int groupPosition) {
        try {
            // For a list of 3, positions 0 to 2 return the object's JSON text and position 3
            // returns "nodata", which bindGroupItem checks to hide the row.
            if (states.size() > groupPosition) {
                JSONObject item = states.get(groupPosition);
                return item.toString();
            } else {
                return "nodata";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "nodata";
        }
    }

    public String getChildJson(int groupPosition, int childPosition) {
        try {
            JSONObject jStateObj = states.get(groupPosition);
            String state = jStateObj.getString(ApiKeys.stateKey);
            JSONArray jMemberArr = jStateObj.getJSONArray(ApiKeys.memberKey);

            // The loop returns the member at childPosition. For an index inside the array, this
            // matches getJSONObject(childPosition).
            for (int memCtr = 0; memCtr < jMemberArr.length(); memCtr++) {
                if (memCtr == childPosition) {
                    JSONObject jMemObj = jMemberArr.getJSONObject(memCtr);

                    return jMemObj.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when childPosition is past the array or a key lookup throws. The result, for
        // example "group : 2 item5" for group 2 and child 5, is not JSON, so the parse in
        // bindChildItem throws and that row keeps its earlier contents.
        return "group : " + groupPosition + " item" + childPosition;
    }

    // Binding items....
    public void bindChildItem(final MemberViewHolder holder, int groupPosition, int childPosition) {
        // The base adapter's child binding runs before this row's content is set.
        super.onBindChildViewHolder(holder,groupPosition,childPosition);

        try {
            // Set content to textviews
            String jsonChild = getChildJson(groupPosition, childPosition);
            JSONObject item = new JSONObject(jsonChild);

            // Name, image and party are read with getString, so a member missing any of them
            // throws, and the rest of the row keeps its earlier values.
            final String name = item.getString(ApiKeys.nameKey);
            holder.name.setText(name);

            String logo = item.getString(ApiKeys.imageKey);

            RequestOptions req_options = new RequestOptions();
            req_options.placeholder(R.drawable.no_image); // resource or drawable
            req_options.error(R.drawable.no_image); // resource or drawable

            Glide.with(activity).applyDefaultRequestOptions(req_options).load(logo).into(holder.logo);

            String party = item.getString(ApiKeys.partyKey);
            holder.partyName.setText("Party - " + party);

            // Seat is optional. When present, the line shows "Seat - " plus its value; otherwise
            // it shows "State -" plus the state name taken from the group object, not the member.
            if (item.has(ApiKeys.seatKey)) {
                String seat = item.getString(ApiKeys.seatKey);

                holder.seat.setText("Seat - " + seat);
            } else {
                JSONObject stateObj = states.get(groupPosition);
                String state = stateObj.getString(ApiKeys.stateKey);

                holder.seat.setText("State -" + state);
            }

            // Set on each bind so the seat line shows whichever branch above was taken.
            holder.seat.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindGroupItem(final StateViewHolder holder, int groupPosition) {
        super.onBindGroupViewHolder(holder, groupPosition);


        try {
            String jsonGroup = getGroupJson(groupPosition);

            // The "nodata" marker must be checked before parsing, since it is not JSON.
            if (!jsonGroup.equalsIgnoreCase("nodata")) {
                holder.mainLayout.setVisibility(View.VISIBLE);

                JSONObject item = new JSONObject(jsonGroup);

                String state = item.getString(ApiKeys.stateKey);
                String total = item.getString(ApiKeys.totalKey);

                holder.totalMembers.setText("Members : " + total);
                holder.stateName.setText(state);
            } else {

                holder.mainLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Creating view holders
    protected MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        // Child rows use list_lsmemberdetail, while group rows below use list_loksabhamember.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_lsmemberdetail, parent, false);
        return new MemberViewHolder(view);
    }

    protected StateViewHolder createStateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_loksabhamember, parent, false);

        return new StateViewHolder(view);
    }


    // Holders
    public class StateViewHolder extends RecyclerView.ViewHolder{

        public TextView stateName;
        public TextView totalMembers;
        public LinearLayout mainLayout;

        public StateViewHolder(View itemView) {
            super(itemView);

            mainLayout=itemView.findViewById(R.id.llMain);
            stateName = itemView.findViewById(R.id.tvStateName);
            totalMembers = itemView.findViewById(R.id.tvTotalMem);

        }
    }

    /**
     * Holds a member row's name, seat, party and image views, looked up once per inflated view.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView seat;
        public TextView partyName;
        public ImageView logo;

        public MemberViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvName);
            seat = itemView.findViewById(R.id.tvSeat);
            partyName = itemView.findViewById(R.id.tvPartyName);
            logo = itemView.findViewById(R.id.ivLogo);

        }
    }

}
