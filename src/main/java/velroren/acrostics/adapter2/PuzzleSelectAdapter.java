/*
 * Fills a grid of puzzle cells from a list copied in by setPuzzles. Each cell shows the puzzle's
 * display index and one icon chosen by its stored progress. No state means a "not started" icon
 * for its difficulty, a completed state means a trophy for a fast solve or a checkmark otherwise,
 * and any other state means an "in progress" icon for its difficulty. Tapping a cell starts
 * PuzzleActivity with the manifest id and puzzle id as extras and a slide transition.
 */
package velroren.acrostics.adapter2;

import velroren.acrostics.R;
import velroren.acrostics.activities.BaseActivity;
import velroren.acrostics.activities.PuzzleActivity;
import velroren.acrostics.adapter.PuzzleViewHolder;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.constants.DifficultyLevel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PuzzleSelectAdapter extends RecyclerView.Adapter {
  final BaseActivity activity;
  /**
   * Not read by the adapter itself. It is only forwarded as EXTRA_MANIFEST_ID.
   */
  final int manifestId;

  /**
   * An adapter-owned list that stays empty until setPuzzles fills it.
   */
  private final List<Puzzle> puzzles;

  public PuzzleSelectAdapter(BaseActivity activity, int manifestId) {
    this.activity = activity;
    this.manifestId = manifestId;
    puzzles = new ArrayList<>();
  }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPuzzleHolder((PuzzleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return puzzles.size();
    }

    public PuzzleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.puzzle_sel_grig_item_layout, parent, false);
        return new PuzzleViewHolder(view);
    }

    public void bindPuzzleHolder(PuzzleViewHolder holder, int position) {
    Puzzle puzzle = puzzles.get(position);
    // The number comes from getDisplayIndex over the current list, not from the adapter position.
    holder.numberView.setText(String.valueOf(puzzle.getDisplayIndex(puzzles)));
    // A null state means the puzzle has no stored progress.
    PuzzleState state = activity.getProgressRepository().findByPuzzleId(puzzle.getId());
      int rawPuzzleDifficulty = puzzle.getRawPuzzleDifficulty();
      // Difficulty values at or below NONE share the "none" icon. A value matching none of the
      // listed levels sets no icon in this bind.
      if (state == null) {
          // неначатый
          if (rawPuzzleDifficulty <= DifficultyLevel.NONE)
              holder.difficultyIcon.setImageResource(R.drawable.ic_non_starting_none);
          else if (rawPuzzleDifficulty == DifficultyLevel.EASY)
              holder.difficultyIcon.setImageResource(R.drawable.ic_non_starting_easy);
          else if (rawPuzzleDifficulty == DifficultyLevel.MEDIUM)
              holder.difficultyIcon.setImageResource(R.drawable.ic_non_starting_medium);
          else if (rawPuzzleDifficulty == DifficultyLevel.HARD)
              holder.difficultyIcon.setImageResource(R.drawable.ic_non_starting_hard);
      }
      else if (state.isCompleted()) {
      // решенный
          holder.difficultyIcon.setImageResource(state.isFastTime() ? R.drawable.ic_trophy : R.drawable.ic_checkmark);
      }
      else {
          // в работе
          if (rawPuzzleDifficulty <= DifficultyLevel.NONE)
              holder.difficultyIcon.setImageResource(R.drawable.ic_in_progress_none);
          else if (rawPuzzleDifficulty == DifficultyLevel.EASY)
              holder.difficultyIcon.setImageResource(R.drawable.ic_in_progress_easy);
          else if (rawPuzzleDifficulty == DifficultyLevel.MEDIUM)
              holder.difficultyIcon.setImageResource(R.drawable.ic_in_progress_medium);
          else if (rawPuzzleDifficulty == DifficultyLevel.HARD)
              holder.difficultyIcon.setImageResource(R.drawable.ic_in_progress_hard);
      }

      // The listener captures this cell's puzzle, so the puzzle id comes from the binding, not
      // from a later position lookup.
      holder.itemView.setOnClickListener(v -> {
      Intent intent = new Intent(activity, PuzzleActivity.class);
          intent.putExtra("EXTRA_MANIFEST_ID", manifestId);
          intent.putExtra("EXTRA_PUZZLE_ID", puzzle.getId());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    });
  }

  /**
   * Copies the given list into the adapter's own list and redraws every cell.
   */
  public void setPuzzles(List<Puzzle> puzzles) {
    this.puzzles.clear();
    this.puzzles.addAll(puzzles);
    notifyDataSetChanged();
  }

}
