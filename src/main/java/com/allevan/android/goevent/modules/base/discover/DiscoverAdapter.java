/*
 * Binds the Discover models into one kind of row: a title, optional event times and an optional
 * play button. Every view type gets the same holder layout, and a model that is not a CellModel
 * shows only its title. Play state passes through two fields. playingCell is set when a new cell
 * is started and decides whether a tap toggles or starts. setPlayingCellPlayerButtonState copies
 * playingCell into stateCell with a state index and redraws, so only that row's button shows the
 * state. unsetPlayingCell clears only playingCell. getIntentForPlayingCell builds the
 * GCSyncService intent for the playing cell's audio.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;
import com.allevan.android.goevent.util.GCSyncService;

import java.util.ArrayList;

/**
 * Draws the Discover models: a section title (view type 2) or a cell with its title, its event's
 * times during the festival and, when it has audio, a play button showing the playing cell's
 * state (0 stopped, 1 playing, 2 loading, 3 error).
 */
public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolder> {

    public interface CellClickListener {
        void onCLick(CellModel cell);
    }

    public interface PlayButtonClickListener {
        /**
         * Play a cell that is not the playing one.
         */
        void onStartNew(CellModel cell);

        /**
         * Stop or restart the playing cell.
         */
        void onToggleCurrent();
    }

    /**
     * Indexed by state: 0 stopped, 1 playing, 2 loading, 3 error. Any other state throws
     * ArrayIndexOutOfBoundsException when the row is bound.
     */
    private static final String[] playButtonTexts = {"\u25B6", "\u25A0", "\u2026", "!"};

    private final Context context;
    private ArrayList<Model> cellModels = new ArrayList<>();
    private Constants.GOSchedulePeriod currentPeriod;
    private CellClickListener cellListener;
    private PlayButtonClickListener playButtonListener;
    /**
     * The cell last started through onStartNew. A tap on the same row toggles it instead of
     * starting it again.
     */
    private CellModel playingCell;
    /**
     * The cell whose button shows playingState. It is a snapshot of playingCell, so it keeps its
     * state after unsetPlayingCell.
     */
    private CellModel stateCell;
    private int playingState;

    public DiscoverAdapter(Context context) {
        this.context = context;
    }

    public void setCellListener(CellClickListener cellListener) {
        this.cellListener = cellListener;
    }

    public void setPlayButtonListener(PlayButtonClickListener playButtonListener) {
        this.playButtonListener = playButtonListener;
    }

    public void setCurrentPeriod(Constants.GOSchedulePeriod currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setCellModels(ArrayList<Model> cellModels) {
        // Keeps the caller's list as given and does not redraw. The grid changes only on the next
        // notify.
        this.cellModels = cellModels;
    }

    public void setPlayingCellPlayerButtonState(int state) {
        // Snapshots the playing cell so the state stays on that row even after playingCell is
        // cleared or replaced.
        stateCell = playingCell;
        playingState = state;
        notifyDataSetChanged();
    }

    /**
     * The next play of any cell is a new one; the last state stays on its cell's button.
     */
    public void unsetPlayingCell() {
        playingCell = null;
    }

    /**
     * The sync service intent that loads the playing cell's tracks, or null.
     */
    public Intent getIntentForPlayingCell() {
        if (playingCell == null) {
            return null;
        }
        // The type extra is the enum value itself, put as a Serializable.
        return new Intent(context, GCSyncService.class)
                .putExtra("com.allevan.android.goevent.args.AUDIO_URL", playingCell.audioUrl)
                .putExtra("com.allevan.android.goevent.args.AUDIO_TYPE", playingCell.audioType);
    }

    @Override
    public int getItemCount() {
        return cellModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reports the model's own view type. onCreateViewHolder ignores it, so it only matters to
        // the layout manager.
        return cellModels.get(position).viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Model model = cellModels.get(position);
        holder.titleView.setText(model.title);
        // Resets everything a cell may have set, because a recycled holder that showed a cell may
        // now show a section title.
        holder.timesView.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        if (!(model instanceof CellModel)) {
            return;
        }
        final CellModel cell = (CellModel) model;
        // Times appear only during the festival and only for a positive start time, so artists,
        // stored with 0, never show them.
        if (currentPeriod == Constants.GOSchedulePeriod.During && cell.startTime > 0) {
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
            // Times are in seconds, so they are multiplied by 1000 for the formatter; 1500000000 s
            // becomes 1500000000000 ms, in the device's 12- or 24-hour format.
            holder.timesView.setText(timeFormat.format(cell.startTime * 1000) + " - " + timeFormat.format(cell.endTime * 1000));
            holder.timesView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener set through setCellListener, which must be set before any
                // tap.
                cellListener.onCLick(cell);
            }
        });
        if (cell.audioUrl != null) {
            // If stateCell is the same row with state 2, this shows the loading sign. Every other
            // audio row shows the play sign, index 0.
            holder.playButton.setText(playButtonTexts[isSameCell(cell, stateCell) ? playingState : 0]);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches by type and id, not by instance, so a row still toggles after
                    // setCellModels brings new objects. playingCell is set before onStartNew runs,
                    // so the listener can already call getIntentForPlayingCell.
                    if (isSameCell(cell, playingCell)) {
                        playButtonListener.onToggleCurrent();
                    } else {
                        playingCell = cell;
                        playButtonListener.onStartNew(cell);
                    }
                }
            });
        }
    }

    /**
     * Whether both cells show the same row: each refresh of the grid makes its cells anew.
     */
    private static boolean isSameCell(CellModel cell, CellModel other) {
        // A null other, such as no playing cell, never matches.
        return other != null && cell.type == other.type && cell.getId() == other.getId();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView timesView;
        final Button playButton;

        ViewHolder(LinearLayout layout) {
            super(layout);
            GOColorManager colorManager = GOColorManager.from(layout.getContext());
            // Sets RecyclerView layout params here because the layout is made in code without a
            // parent, so it fills the width.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundColor(colorManager.getColor("discover_cell_background"));
            // setPadding takes pixels, so this is 16 px on each side, whatever the screen density.
            layout.setPadding(16, 16, 16, 16);
            LinearLayout texts = new LinearLayout(layout.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(layout.getContext());
            titleView.setTextColor(colorManager.getColor("discover_cell_text"));
            timesView = new TextView(layout.getContext());
            timesView.setTextColor(colorManager.getColor("discover_cell_text"));
            texts.addView(titleView);
            texts.addView(timesView);
            // Weight 1 with width 0 gives the texts the free width and pushes the play button to
            // the end of the row.
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            playButton = new Button(layout.getContext());
            layout.addView(playButton);
        }
    }
}
