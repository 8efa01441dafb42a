/*
 * Supplies a fixed list of twenty party rows to a RecyclerView, alternating between a compact and
 * a detail row layout by position. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder loads the avatar image and, on compact rows
 * only, forwards taps on the action text to the listener given through setItemOnClickListener.
 * That listener should be set before a compact row's action text can be tapped.
 */
package com.norviza.clubprogram.view.fun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;

import app.util.ImageLoader;

public class FunPartyListAdapter extends RecyclerView.Adapter <FunPartyListAdapter.PartyViewHolder>{

    /**
     * Base holder shared by both row types; it looks up the four common views by id in whichever
     * row layout it is built from.
     */
    static class PartyViewHolder extends RecyclerView.ViewHolder{

        ImageView avatar;
        TextView title;
        TextView subtitle;
        TextView info;

        PartyViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            info = itemView.findViewById(R.id.info);
        }
    }


    static class PartyDetailViewHolder extends PartyViewHolder{

        TextView firstText;
        TextView secondText;

        PartyDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            firstText = itemView.findViewById(R.id.tv_first_label);
            secondText = itemView.findViewById(R.id.tv_second_label);
        }
    }

    static class PartyCompactViewHolder extends PartyViewHolder{

        TextView actionText;

        PartyCompactViewHolder(@NonNull View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.tv_action);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give 0 and odd positions give 1; for example position 7 yields 1, a
        // detail row, and position 4 yields 0, a compact row.
        return position % 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final PartyViewHolder holder, int position) {
        ImageLoader.loadImage(holder.avatar, "http://hbimg.b0.upaiyun.com/0110fb56f3dc7f3cbaa2ea3f0daa7854b6d2980e29ae3-tpTsHU_fw658");
        // Only compact rows get a click handler. The position is read with getAdapterPosition when
        // the tap happens, so it reflects the row's current place rather than the position at bind
        // time.
        if (holder instanceof PartyCompactViewHolder){
            ((PartyCompactViewHolder) holder).actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public PartyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Any type other than 1 falls to the compact layout, which covers the 0 returned for even
        // positions.
        if (viewType != 1 ) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_compact, parent, false);
            return new PartyCompactViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_detail, parent, false);
            return new PartyDetailViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at twenty whatever data exists.
        return 20;
    }

    private OnItemClickListener itemClickListener;

    public void setItemOnClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
