/*
 * Lists a volume's puzzles below a header row that shows the volume title and summary. Adapter
 * position 0 is the header and position n is puzzle n − 1, which getPuzzleAt converts. Each puzzle
 * row takes its progress and trophy display from the PuzzleState found in the repository, plus its
 * difficulty and a numbered title. Click handling goes through the OnItemClickListener given to
 * each puzzle holder when it is created.
 */
package velroren.acrostics.adapter2;

import velroren.acrostics.R;
import velroren.acrostics.adapter.PuzzleItemViewHolder;
import velroren.acrostics.adapter.VolumeDetailsViewHolder;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.repository.PuzzleStateRepository;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VolumeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final String volumeTitle;
  private final String volumeSummary;
  private final List<Puzzle> puzzles;
  private final PuzzleStateRepository repository;
  /**
   * Handed to holders only when they are created, so a listener set later does not reach rows that
   * already exist.
   */
  private OnItemClickListener clickListener;

  public VolumeDetailsAdapter(String volumeTitle, String volumeSummary, PuzzleStateRepository repository) {
    this.volumeTitle = volumeTitle;
    this.volumeSummary = volumeSummary;
    this.repository = repository;
    this.puzzles = new ArrayList<>();
  }

    private void bindHeader(VolumeDetailsViewHolder holder) {
        holder.setTitle(volumeTitle);
        holder.setSummary(volumeSummary);
    }

    private void bindPuzzle(PuzzleItemViewHolder holder) {
        // Reads the holder's own adapter position and goes through getPuzzleAt, which removes the
        // header offset.
        Puzzle puzzle = getPuzzleAt(holder.getAdapterPosition());

        PuzzleState state = repository.findByPuzzleId(puzzle.getId());
        // No state: trophy hidden and setProgress(false). Completed: progress hidden and trophy
        // only for a fast solve. Otherwise: setProgress(true) and trophy hidden.
        if (state == null) {
            holder.hideTrophy();
            holder.setProgress(false);
        }
        else if (state.isCompleted()) {
            holder.hideProgress();
            if (state.isFastTime())
                holder.showTrophy();
            else
                holder.hideTrophy();
        }
        else {
            holder.setProgress(true);
            holder.hideTrophy();
        }

        holder.setDifficulty(puzzle.getRawPuzzleDifficulty());
        // Formats as "index. title", so display index 4 and title "Birds" give "4. Birds".
        holder.setName(String.format(Locale.getDefault(), "%d. %s", puzzle.getDisplayIndex(puzzles), puzzle.getTitle()));
    }

  // Position 0 is the header row
  public Puzzle getPuzzleAt(int adapterPosition) {
    // Adapter position 1 maps to list index 0, the first puzzle.
    return puzzles.get(adapterPosition - 1);
  }
  public void setClickListener(OnItemClickListener listener) {
    clickListener = listener;
  }

  public void setPuzzles(List<Puzzle> puzzles) {
    this.puzzles.clear();
    this.puzzles.addAll(puzzles);
    notifyDataSetChanged();
  }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty puzzle list still shows the header.
        return puzzles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 is a puzzle row, and onCreateViewHolder returns null for
        // any other type.
        if (position == 0)
            return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 1) bindHeader((VolumeDetailsViewHolder) holder);
        if (viewType == 2) bindPuzzle((PuzzleItemViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_details_header_item, parent, false);
            return new VolumeDetailsViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_details_puzzle_item, parent, false);
            return new PuzzleItemViewHolder(v, clickListener);
        } else {
            return null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
