/*
 * Shows one clue as a list row: its letter, its question and one cell per answer letter, each with
 * the entered letter and an optional cell number. The adapter sets the listener, the removed
 * positions and the highlight, then calls bind, which scales all text by deltaTextSize and
 * rebuilds the cells. A cell click reports that cell's own index. A short tap elsewhere on the row
 * reports the cell whose right edge is nearest the touch-down point.
 */
package velroren.acrostics.adapter;

import velroren.acrostics.R;
import velroren.acrostics.model.Clue;
import velroren.acrostics.puzzles.util.SolutionDecoder;
import velroren.acrostics.views.FlowLayout;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.List;

public class ClueViewHolder extends RecyclerView.ViewHolder {
  /**
   * Scaled touch slop in pixels; an up event this close to the down event counts as a tap.
   */
  final double touchSlop;
  private final TextView questionView;
  private final FlowLayout answerLayout;
  private final TextView letterView;
  private final float questionTextSize;
  private final float indexTextSize;
  private final float answerLetterTextSize;
  private final float answerNumberTextSize;
  private final float answerLetterWidth;
  Clue clue;
  LetterClickListener listener;
  /**
   * Where the last ACTION_DOWN landed, in this row's coordinates, kept between events for the tap
   * check and findNearestAnswerIndex.
   */
  int downX;
  int downY;
  /**
   * Answer positions drawn as removed; null means none, and the list is read by reference at each
   * bind.
   */
  private List<Integer> removedIndexes;
  private int highlightedIndex;
  private final LayoutInflater inflater;
  // 2: no highlight, 1: secondary highlight
  private int highlightMode = 2;
  private final boolean showNumbers;

  /**
   * The dimension sizes are read once as base pixel sizes, and bind adds its deltaTextSize to
   * each, so a delta of 0 gives the resource sizes.
   */
  public ClueViewHolder(final View view, final LayoutInflater inflater, final boolean showNumbers) {
    super(view);
    this.inflater = inflater;
    this.showNumbers = showNumbers;
    questionView = view.findViewById(R.id.clue_question);
    answerLayout = view.findViewById(R.id.clue_answer);
    letterView = view.findViewById(R.id.clue_letter);
    questionTextSize =
        view.getContext().getResources().getDimensionPixelSize(R.dimen.clue_question_text_size);
    indexTextSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.clue_item_index_value_text_size);
    answerLetterTextSize =
        view.getContext().getResources().getDimensionPixelSize(R.dimen.clue_answer_letter_text_size);
    answerNumberTextSize =
        view.getContext().getResources().getDimensionPixelSize(R.dimen.clue_answer_letter_number_text_size);
    answerLetterWidth =
        view.getContext().getResources().getDimensionPixelSize(R.dimen.clue_answer_letter_width);
    touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    // A touch that moved no further than the touch slop selects the letter nearest to where it started
    view.setOnTouchListener((touchedView, motionEvent) -> {
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        downX = (int) motionEvent.getX();
        downY = (int) motionEvent.getY();
      }
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        int upX = (int) motionEvent.getX();
        int upY = (int) motionEvent.getY();
        int diffX = Math.abs(upX - downX);
        int diffY = Math.abs(upY - downY);
        // Straight-line distance, e.g. a move of 3 px by 4 px gives 5.
        double distance = Math.sqrt(Math.pow(diffX, 2.0) + Math.pow(diffY,
            2.0));
        if (distance <= touchSlop) {
          // Both the listener and the clue are read here, so setListener and bind must have run
          // first.
          listener.onLetterClick(clue, findNearestAnswerIndex());
          touchedView.performClick();
        }
      }
      // The view gets the matching ACTION_UP only because every event, ACTION_DOWN included, is
      // consumed.
      return true;
    });
  }

  /**
   * Picks the child whose right edge is closest to downX, and no children gives 0. Ties keep the
   * earlier child because the test is strict. Example: right edges 40, 80 and 120 with downX 70
   * give deltas 30, 10 and 50, so index 1.
   */
  private int findNearestAnswerIndex() {
    int childCount = answerLayout.getChildCount();
    int minimumDelta = Integer.MAX_VALUE;
    int nearestIndex = 0;
    for (int i = 0; i < childCount; i++) {
      View child = answerLayout.getChildAt(i);
      int delta = Math.abs(downX - child.getRight());
      if (delta < minimumDelta) {
        minimumDelta = delta;
        nearestIndex = i;
      }
    }
    return nearestIndex;
  }

  /**
   * Cells are reused across binds: extras are cut from the end and missing ones inflated, so the
   * child count equals the answer length before each is bound. Example: 7 cells and a 5-letter
   * answer remove 2 starting at position 5.
   */
  private void updateAnswerLetters(final float deltaTextSize) {
    int answerLength = clue.getAnswer().length();
    int childCount = answerLayout.getChildCount();
    if (childCount > answerLength) {
      answerLayout.removeViews(answerLength, childCount - answerLength);
    } else if (childCount < answerLength) {
      for (int i = 0; i < answerLength - childCount; i++) {
        // Not attached on inflate; addView attaches it, and the tag is the holder that
        // bindAnswerLetter casts back.
        View view = inflater.inflate(R.layout.clue_answer_value_item, answerLayout, false);
        view.setTag(new ClueValueViewHolder(view));
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(10, 10);
        answerLayout.addView(view, layoutParams);
      }
    }
    for (int i = 0; i < clue.getAnswer().length(); i++) {
      bindAnswerLetter(i, answerLayout.getChildAt(i), deltaTextSize);
    }
  }

  /**
   * A removed position outranks the highlight mode. The highlighted position gets a drawable
   * background instead of a plain color, in both the removed case and the secondary case.
   */
  private void bindAnswerLetter(final int index, final View child, final float deltaTextSize) {
    String letter = clue.getLetterAt(index);
    ClueValueViewHolder holder = (ClueValueViewHolder) child.getTag();
    if (removedIndexes != null && removedIndexes.contains(index)) {
      if (index != highlightedIndex) {
        holder.root.setBackgroundColor(ContextCompat.getColor(child.getContext(),
            R.color.crossword_cell_removed));
      } else {
        holder.root.setBackgroundResource(R.drawable.clue_value_removed_item_background);
      }
    } else if (highlightMode == 2) {
      holder.root.setBackgroundColor(Color.WHITE);
    } else if (highlightMode == 1) {
      if (index != highlightedIndex) {
        holder.root.setBackgroundColor(ContextCompat.getColor(child.getContext(),
            R.color.secondary_highlight));
      } else {
        holder.root.setBackgroundResource(R.drawable.clue_value_item_background);
      }
    }
    holder.value.setText(letter);
    holder.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerLetterTextSize + deltaTextSize);
    holder.value.setMinWidth((int) (answerLetterWidth + deltaTextSize));
    if (showNumbers) {
      holder.valueNumber.setVisibility(View.VISIBLE);
      holder.valueNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerNumberTextSize + deltaTextSize);
      // The number is looked up from the puzzle, this clue's index and the letter position.
      holder.valueNumber.setText(String.valueOf(SolutionDecoder.getCellNumber(clue.getPuzzle(), clue.getIndex(), index)));
    } else {
      holder.valueNumber.setVisibility(View.GONE);
    }
    child.setOnClickListener(view -> listener.onLetterClick(clue, index));
  }

  private void setQuestion(final String question) {
    questionView.setText(question);
  }

  /**
   * Only stores the values, which take effect at the next bind, so call this before it.
   */
  public void setHighlight(int highlightMode, int highlightedIndex) {
    this.highlightMode = highlightMode;
    this.highlightedIndex = highlightedIndex;
  }

  /**
   * The clue is stored first because updateAnswerLetters and both click paths read it.
   */
  public void bind(Clue clue, final float deltaTextSize) {
    this.clue = clue;
    letterView.setText(clue.getLetter());
    questionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionTextSize + deltaTextSize);
    letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, indexTextSize + deltaTextSize);
    setQuestion(clue.getQuestion());
    updateAnswerLetters(deltaTextSize);
  }

  public void setListener(final LetterClickListener listener) {
    this.listener = listener;
  }

  public void setRemovedIndexes(final List<Integer> removedIndexes) {
    this.removedIndexes = removedIndexes;
  }
}
