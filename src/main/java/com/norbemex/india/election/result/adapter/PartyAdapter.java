/*
 * Shows typed DetailsModel.Data rows in the same list_party layout that PartySummaryAdapter uses.
 * It fills them through PartySummaryAdapter's static showParty, so both lists look alike and share
 * one binding routine.
 */
package com.norbemex.india.election.result.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.model.DetailsModel;

import java.util.List;

public class PartyAdapter extends RecyclerView.Adapter {

   /**
    * Kept by reference, so the count follows the caller's list, which must not be null.
    */
   private List<DetailsModel.Data> items;

    public PartyAdapter(List<DetailsModel.Data> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPartyHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPartyHolder is the only source of holders for this adapter.
        bindPartyHolder((PartyViewHolder) holder, position);
    }

    public void bindPartyHolder(PartyViewHolder holder, int position) {
        DetailsModel.Data data = items.get(position);
        // Fields are passed in showParty's order: logo URL, name, lead, wins, total, last result,
        // then the label shown before "Result". Unlike the JSON adapters, this one runs no
        // slide-in animation.
        PartySummaryAdapter.showParty(holder, holder.itemView.getContext(), data.vUrl, data.vPartyName,
                data.iAhead, data.iWin, data.iTotal, data.iLastResult, data.vLast);
    }

    public PartyViewHolder createPartyHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_party, parent, false);
        return new PartyViewHolder(view);
    }

    /**
     * Extends PartySummaryViewHolder so showParty can take it and find the same views.
     */
    public class PartyViewHolder extends PartySummaryAdapter.PartySummaryViewHolder {
        public PartyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
