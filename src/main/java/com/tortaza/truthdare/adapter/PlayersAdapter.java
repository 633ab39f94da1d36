/*
 * Shows each Players entry as an editable name row in a RecyclerView and writes typed text back
 * into the list handed to the constructor. The list is held by reference, so whoever created the
 * adapter sees the new names without any callback. Binding finds the player whose id equals the
 * row position, and edits are stored at the index equal to that id, so ids must match list indexes
 * counting up from 0.
 */
package com.tortaza.truthdare.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.truthdare.R;
import com.tortaza.truthdare.model.Players;

import java.util.ArrayList;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.MyViewHolder> {

    /**
     * Shared with the caller; the adapter renames entries in place but never adds or removes any.
     */
    private final ArrayList<Players> players;


    public PlayersAdapter(ArrayList<Players> players) {
        this.players = players;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_player_name, parent, false);
        return new MyViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Linear scan for the player whose id matches the row; with ids 0..n-1 in order, position
        // 2 picks the third entry.
        for (Players pl : players) {
            if (pl.getId() == position)
                holder.pl = pl;
        }
        if (holder.pl != null) {
            holder.edName.setText(holder.pl.getName());
            Log.d("position", position + "--" + holder.pl.getId());
            holder.edName.setSelectAllOnFocus(true);

            // The watcher of the holder's earlier bind is removed before a new one is added.
            holder.edName.removeTextChangedListener(holder.watcher);
            // Each keystroke copies the whole current text into the player's name, so the list
            // always holds the latest value.
            holder.watcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    holder.pl.setName(s.toString());
                    // Writes the player back at the index given by its id, which is the slot it
                    // already occupies when ids equal indexes.
                    players.set(holder.pl.getId(), holder.pl);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }
            };
            holder.edName.addTextChangedListener(holder.watcher);
        }

    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final EditText edName;
        Players pl;
        /**
         * Kept so the next bind of this recycled holder can detach it; otherwise an old watcher
         * would keep renaming the previously bound player.
         */
        TextWatcher watcher;

        MyViewHolder(View view) {
            super(view);
            edName = view.findViewById(R.id.ed_name);
        }
    }
}
