/*
 * Shows acrostic clues in a RecyclerView and tracks the selected cell as a clue number plus a
 * letter index inside that clue. Rows are found by searching visibleClues for a clue number, not
 * by list position, so each change (a letter entered, a new selection, new highlights) redraws
 * only the rows it touches. setColumns rebuilds the row order from allClues. setHighlights
 * attaches a per-clue list of indexes that each row passes to its holder. clearSelection puts both
 * selection fields at -1 and turns off taps, and after that row taps no longer reach the listener.
 */
package velroren.acrostics.adapter2;

import velroren.acrostics.R;
import velroren.acrostics.adapter.ClueViewHolder;
import velroren.acrostics.model.Clue;
import velroren.acrostics.listener.ItemClickListener;
import velroren.acrostics.puzzles.util.SolutionDecoder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the clues ordered for the current column count. allClues is the caller's full list, and
 * visibleClues is the reordered list that backs the rows.
 */
public class ClueAdapter  extends RecyclerView.Adapter {
  private final List<Clue> allClues;
  private final List<Clue> visibleClues;
  private final LayoutInflater inflater;
  private final float clueTextSize;
    private final boolean showNumbers;
    ItemClickListener listener;
  boolean interactive = true;
  /**
   * selectedNumber is compared with Clue.getNumber, and selectedIndex is a letter position within
   * that clue. Both start at 0.
   */
  private int selectedNumber, selectedIndex;
    /**
     * Multiplied by clueTextSize when a row binds, so 0 means no offset and 2 means twice the clue
     * text size.
     */
    private int indent;
  /**
   * Keyed by clue number. The value is handed to the row as its removed indexes. Null or a missing
   * key gives the row null.
   */
  private Map<Integer, List<Integer>> highlights;

    public ClueAdapter(Context context, int columns, List<Clue> clues, boolean showNumbers) {
    super();
    this.allClues = clues;
        this.showNumbers = showNumbers;
        // Reordering works on a copy, so the order of allClues is left alone.
        this.visibleClues = SolutionDecoder.splitIntoGroups(columns, new ArrayList<>(clues));

    this.inflater = LayoutInflater.from(context);
    // The pixel size comes back as an int and is kept as a float so that it can be scaled by
    // indent.
    this.clueTextSize = context.getResources().getDimensionPixelSize(R.dimen.clue_text_size_index);

    selectedNumber = 0;
    selectedIndex = 0;
    this.interactive = true;
  }

    /**
     * Matches on getNumber, not on list position. Returns null when no visible clue has
     * that number.
     */
    public Clue findClueByNumber(List<Clue> visibleClues, int number) {
        for (Clue clue : visibleClues) {
            if (clue.getNumber() == number) {
                return clue;
            }
        }
        return null;
    }

    @Override
    public ClueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClueHolder((ClueViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return visibleClues.size();
    }

    public ClueViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.clue_item_layout, parent, false);
        return new ClueViewHolder(view, inflater, showNumbers);
    }


    public List<Clue> getClues() {
    return visibleClues;
  }

  public void enterLetter(char value) {
    // Writes into the selected clue at selectedIndex, then redraws only that clue's current row,
    // found through indexOf.
    Clue clue = findClueByNumber(visibleClues, selectedNumber);
    clue.setLetterAt(selectedIndex, value);

    notifyItemChanged(visibleClues.indexOf(clue));
  }

  public void setColumns(int columns) {
      // Starts from a fresh copy of allClues each time, so earlier reorderings never stack. The
      // final visibleClues list is refilled in place instead of being replaced.
      List<Clue> cluesList = SolutionDecoder.splitIntoGroups(columns, new ArrayList<>(allClues));
      visibleClues.clear();
      visibleClues.addAll(cluesList);

      notifyDataSetChanged();
  }

  public void selectCell(int number, int index) {
    int prevSelection = 0;
    int newSelection = 0;
    // Finds the rows of the old and new selection in one pass. A number that no row has leaves its
    // position at 0. Example: the old clue 3 is at row 1 and the new clue 5 is at row 4; the else
    // branch stores 5 and redraws rows 1 and 4.
    for (int i = 0; i < visibleClues.size(); i++) {
      if (visibleClues.get(i).getNumber() == selectedNumber) {
        prevSelection = i;
      }
      if (visibleClues.get(i).getNumber() == number) {
        newSelection = i;
      }
    }
    // Same clue with another cell: only that row needs a redraw
    if (selectedNumber == number && selectedIndex != index) {
      selectedIndex = index;
      notifyItemChanged(prevSelection);
    } else {
      selectedNumber = number;
      selectedIndex = index;
      notifyItemChanged(prevSelection);
      notifyItemChanged(newSelection);
    }
  }

  public void bindClueHolder(ClueViewHolder holder, final int position) {
    final Clue clue = visibleClues.get(position);
    int number = clue.getNumber();
      boolean selected = number == selectedNumber;
      // Mode 1 marks the selected clue and mode 2 marks every other row. Every row receives
      // selectedIndex.
      holder.setHighlight(selected ? 1 : 2, selectedIndex);

      holder.setRemovedIndexes(highlights != null && highlights.containsKey(number) ? highlights.get(number) : null);
    holder.bind(clue, indent == 0 ? 0 : clueTextSize * indent);
    // The lambda keeps the clue bound at this position. Taps are dropped once interactive is
    // false.
    holder.setListener((tappedClue, cellIndex) -> {
        if (interactive)
          listener.onItemClick(clue, cellIndex);
    });
  }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

  public void setHighlights(Map<Integer, List<Integer>> highlights) {
      // The old keys are captured before the swap so that rows losing their highlight also redraw.
      // Keys are clue numbers, so each redraws the row where its clue is shown.
      Set<Integer> previousKeys = this.highlights == null || this.highlights.isEmpty() ? null : this.highlights.keySet();

      this.highlights = highlights;
      if (previousKeys != null) {
      for (int number : previousKeys)
        notifyItemChanged(visibleClues.indexOf(findClueByNumber(visibleClues, number)));
      }
      // Example: the old keys are {2, 7} and the new keys are {7, 9}. Rows for 2 and 7 redraw
      // first, then rows for 7 and 9, so clue 7 is notified twice.
      if (this.highlights != null && !this.highlights.isEmpty()) {
    for (int number : this.highlights.keySet())
      notifyItemChanged(visibleClues.indexOf(findClueByNumber(visibleClues, number)));
  }
  }

  public int getSelectedIndex() {
      return selectedIndex;
  }

  public void setIndent(int indent) {
    this.indent = indent;
  }

  public int getSelectedNumber() {
    return selectedNumber;
  }

  public void clearSelection() {
    // No rows are notified here, so rows show the cleared selection only when they are next bound.
    this.interactive = false;
    selectedNumber = -1;
    selectedIndex = -1;
  }
}
