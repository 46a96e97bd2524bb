/*
 * Screen where one puzzle is played. onCreate looks up the volume and puzzle from the intent, sets
 * the layout (whose toolbar title depends on both), then calls restoreState, startPuzzle,
 * setupKeyboard and setupResizeDialog in that order, because the last two use the PuzzleController
 * built by startPuzzle. Input from the on-screen keyboard, hardware keys and menu items is passed
 * to the controller. Its finish listener opens CongratulationActivity and rebuilds the menu.
 * App.getTracker holds the current volume and puzzle, layout mode, clue column count and clue text
 * size across launches.
 */
package velroren.acrostics.activities;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.keyboard.KeyboardActionHandler;
import velroren.acrostics.keyboard.KeyboardViewCustom;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.views.puzzle.PuzzleController;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelveria.app.util.DialogUtils;

public class PuzzleActivity extends BaseActivity {
    private Volume volume;
    private Puzzle puzzle;
    private Dialog resizeDialog;
    private SeekBar gridSeekBar;
    private SeekBar clueSeekBar;

    /**
     * Created in startPuzzle during onCreate. Of the methods here, only onBackPressed checks it
     * for null.
     */
    PuzzleController puzzleController;

    KeyboardViewCustom keyboardView;
    View keyboardButton;

    /**
     * A missing progress row counts as not completed. A completed puzzle opens the congratulations
     * screen straight away; otherwise the tracker records this volume and puzzle as current.
     */
    private void restoreState(int manifestId, int puzzleId) {
        PuzzleState progress = getProgressRepository().findByPuzzleId(puzzleId);
        if (progress != null && progress.isCompleted()) {
            openCongratulations(progress.getSecondsTaken(), progress.getHintsTaken());
        } else {
            App.getTracker().setCurrentVolume(manifestId);
            App.getTracker().setCurrentPuzzle(puzzleId);
        }
    }

    private void setupResizeButtons(final Dialog dialog) {
        final TextView button1 = dialog.findViewById(R.id.clues_resize_1_button);
        final TextView button2 = dialog.findViewById(R.id.clues_resize_2_button);
        final TextView button3 = dialog.findViewById(R.id.clues_resize_3_button);

        // Any stored count other than 2 or 3, for example 0 or 5, highlights the first button.
        switch (App.getTracker().getClueCount()) {
            case 2:
                highlightButton(button2);
                break;

            case 3:
                highlightButton(button3);
                break;

            case 1:
            default:
                highlightButton(button1);
        }

        // A single listener serves all three buttons. It resets every button to transparent with
        // black text, highlights the clicked one, then maps its id to 1, 2 or 3 columns on the
        // controller.
        View.OnClickListener onClickListener = view -> {
            button1.setBackgroundColor(Color.TRANSPARENT);
            button1.setTextColor(Color.BLACK);
            button2.setBackgroundColor(Color.TRANSPARENT);
            button2.setTextColor(Color.BLACK);
            button3.setBackgroundColor(Color.TRANSPARENT);
            button3.setTextColor(Color.BLACK);

            view.setBackgroundResource(R.drawable.column_button_backgroun);
            ((TextView) view).setTextColor(Color.WHITE);

            if (view.getId() == button1.getId()) {
                puzzleController.setColumns(1);
            } else if (view.getId() == button2.getId()) {
                puzzleController.setColumns(2);
            } else if (view.getId() == button3.getId()) {
                puzzleController.setColumns(3);
            }
        };

        button1.setOnClickListener(onClickListener);
        button2.setOnClickListener(onClickListener);
        button3.setOnClickListener(onClickListener);
    }

    private void highlightButton(TextView button) {
        button.setBackgroundResource(R.drawable.column_button_backgroun);
        button.setTextColor(Color.WHITE);
    }

    private void addModeItem(Menu menu) {
        final MenuItem item = menu.add(R.string.mode);
        // The icon shows the current mode. Each click takes the controller's next mode, applies
        // it, saves it to the tracker so the next launch starts in it, and updates the icon.
        item.setIcon(getModeIcon(puzzleController.getLayoutMode()))
                .setOnMenuItemClickListener(menuItem -> {
                    final int mode = puzzleController.nextLayoutMode();
                    puzzleController.setLayoutMode(mode);
                    puzzleController.applyLayoutMode();
                    App.getTracker().setPuzzleMode(mode);
                    item.setIcon(getModeIcon(mode));
                    return true;
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void startPuzzle(final int manifestId) {
        // The keyboard view and screen views are given to the controller before load is called
        // with the puzzle.
        puzzleController = new PuzzleController(this);
        puzzleController.setKeyboardView(keyboardView);
        puzzleController.bindViews(findViewById(android.R.id.content));

        puzzleController.buildIncorrectToast();

        puzzleController.load(puzzle, manifestId);
        // When revealed is false, the finish counts as a solve: the congratulations screen opens
        // with the time and hint count, and the tracker's current puzzle becomes -1. In both cases
        // the menu is invalidated so onCreateOptionsMenu rebuilds it for the locked or solved
        // state.
        puzzleController.setListener((revealed, elapsedTime, hintsTaken) -> {
            if (!revealed) {
                openCongratulations(elapsedTime, hintsTaken);
                App.getTracker().setCurrentPuzzle(-1);
            }
            invalidateOptionsMenu();
        });

        // The saved layout mode is applied only after the puzzle is loaded.
        puzzleController.setLayoutMode(App.getTracker().getPuzzleMode());
        puzzleController.applyLayoutMode();
    }

    private void addHintItem(Menu menu) {
        menu.add(R.string.get_a_hint).
                setIcon(R.drawable.ic_hints).
                setOnMenuItemClickListener(menuItem -> {
                    puzzleController.revealNextHint();
                    return true;
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    private void addEraseItem(Menu menu) {
        menu.add(R.string.erase_errors).
                setIcon(R.drawable.ic_erase).
                setOnMenuItemClickListener(item -> {
                    // The erase-errors item works by calling checkAnswers on the controller.
                    puzzleController.checkAnswers();
                    return true;
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    private void addRestartItem(Menu menu) {
        menu.add(R.string.restart).
                setIcon(R.drawable.ic_replay_24dp).
                setOnMenuItemClickListener(item -> {
                    // Confirming unlocks and restarts the puzzle, rebuilds the menu, and shows the
                    // keyboard again, which solving had hidden. Cancel only dismisses the dialog.
                    DialogUtils.buildTwoButtonDialog(this,
                            getString(R.string.do_you_want_to_clear_puzzle),
                            getString(android.R.string.ok),
                            (dialogInterface, i) -> {
                                puzzleController.setLocked(false);
                                puzzleController.restartPuzzle();
                                invalidateOptionsMenu();
                                keyboardView.setVisibility(View.VISIBLE);
                            },
                            getString(android.R.string.cancel),
                            (dialogInterface, i) -> dialogInterface.dismiss());
                    return true;
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    private void addSolveItem(Menu menu) {
        menu.add(R.string.solve).
                setIcon(R.drawable.ic_solve).
                setOnMenuItemClickListener(item -> {
                    DialogUtils.buildTwoButtonDialog(this,
                            getString(R.string.do_you_want_to_solve),
                            getString(android.R.string.ok),
                            (dialogInterface, i) -> {
                                // The keyboard is hidden before solveAll runs.
                                keyboardView.setVisibility(View.GONE);
                                puzzleController.solveAll();
                            },
                            getString(android.R.string.cancel),
                            (dialogInterface, i) -> dialogInterface.dismiss());
                    return true;
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    private void setupKeyboard() {
        TypedValue typedValue = new TypedValue();
        // The dimension resource is read as a raw float through TypedValue and passed to the
        // handler as its height modifier.
        getResources().getValue(R.dimen.keyboard_height_modificator, typedValue, true);
        final float heightMod = typedValue.getFloat();

        KeyboardActionHandler helper = new KeyboardActionHandler(this, keyboardView, heightMod);
        helper.setListener(primaryCode -> {

            // Once the puzzle is solved, every on-screen key is ignored.
            if (puzzleController.isSolved()) {
                return;
            }

            // On this keyboard, delete calls onDelete and code 32 calls undoLastMove. Other codes
            // are cast to char and uppercased, then accepted only if they are a letter or digit;
            // for example, 97 ('a') becomes 'A'.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                puzzleController.onDelete();
            } else if (primaryCode == 32) {
                puzzleController.undoLastMove();
            } else {
                final char letter = Character.toUpperCase((char) primaryCode);
                if (isValidChar(letter)) {
                    puzzleController.onLetterInput(letter);
                }
            }
        });

        // The on-screen keyboard starts visible only when the device has no hardware keyboard.
        if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS) {
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            keyboardView.setVisibility(View.GONE);
        }
    }

    private void setupResizeDialog() {
        resizeDialog = new Dialog(this);
        resizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resizeDialog.setContentView(R.layout.resize_dialog_layout);

        gridSeekBar = resizeDialog.findViewById(R.id.grid_resize_seekbar);
        clueSeekBar = resizeDialog.findViewById(R.id.clue_resize_seekbar);

        gridSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.blue_dark), PorterDuff.Mode.SRC_IN);
        clueSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.blue_dark), PorterDuff.Mode.SRC_IN);

        // The grid seek bar runs in reverse, so more progress means fewer columns. For example,
        // span 15, minimum 5 and 12 current columns give max 10 and progress 3.
        final int max = puzzleController.getGridSpan() - puzzleController.getGridMinColumns();
        final int progress = puzzleController.getGridSpan() - puzzleController.getGridColumnCount();
        gridSeekBar.setMax(max);
        gridSeekBar.setProgress(progress);
        gridSeekBar.setOnSeekBarChangeListener(puzzleController);

        // The clue seek bar ranges from 0 to 4 and starts at the stored clue text size. The
        // controller handles changes from both bars.
        clueSeekBar.setMax(4);
        clueSeekBar.setProgress(App.getTracker().getClueTextSize());
        clueSeekBar.setOnSeekBarChangeListener(puzzleController);

        setupResizeButtons(resizeDialog);

        updateResizeDialog();
    }

    private void updateResizeDialog() {
        final View gridResizeContainer = resizeDialog.findViewById(R.id.grid_resize_container);
        final View clueResizeContainer = resizeDialog.findViewById(R.id.clue_resize_container);
        final View columnNumberContainer = resizeDialog.findViewById(R.id.columns_number_container);

        // Mode 4 hides the grid-size controls. Other modes show them and resync the bar to the
        // current column count.
        if (puzzleController.getLayoutMode() == 4) {
            gridResizeContainer.setVisibility(View.GONE);
        } else {
            gridResizeContainer.setVisibility(View.VISIBLE);
            gridSeekBar.setProgress(puzzleController.getGridSpan() - puzzleController.getGridColumnCount());
        }

        // Mode 3 hides both the column-count buttons and the clue-size bar.
        if (puzzleController.getLayoutMode() == 3) {
            columnNumberContainer.setVisibility(View.GONE);
            clueResizeContainer.setVisibility(View.GONE);
        } else {
            columnNumberContainer.setVisibility(View.VISIBLE);
            clueResizeContainer.setVisibility(View.VISIBLE);
            clueSeekBar.setProgress(App.getTracker().getClueTextSize());
        }
    }

    private void showResizeDialog() {
        // Refreshed on every show because the mode item may have changed the layout mode since the
        // dialog was built.
        updateResizeDialog();
        resizeDialog.show();
    }

    int getModeIcon(final int mode) {
        // An unknown mode returns 0, meaning no icon resource.
        int iconId = 0;

        switch (mode) {
            case 1:
                iconId = R.drawable.ic_grid_clues;
                break;

            case 2:
                iconId = R.drawable.ic_grid;
                break;

            case 3:
                iconId = R.drawable.ic_clues;
                break;

            case 4:
                iconId = R.drawable.ic_grid_keyword_clues;
        }
        return iconId;
    }

    void openCongratulations(long secondsTaken, int hintsTaken) {
        // Needs volume and puzzle to be non-null to fill the id extras.
        Intent intent = new Intent(PuzzleActivity.this, CongratulationActivity.class);

        intent.putExtra("extra_hint", hintsTaken);
        intent.putExtra("extra_elapsed_time", secondsTaken);
        intent.putExtra("extra_volume_id", volume.getId());
        intent.putExtra("extra_puzzle_id", puzzle.getId());

        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    boolean isValidChar(final char c) {
        // isLetterOrDigit also accepts digits and non-Latin letters.
        return Character.isLetterOrDigit(c);
    }

    @Override
    public String getScreenTitle() {
        // Falls back to "volume title, #index" when the puzzle has no title; for example, a volume
        // titled "Set A" and display index 5 give "Set A, #5". Called from setContentView, so
        // volume and puzzle must be loaded first.
        String puzzleTitle = puzzle.getTitle();
        return TextUtils.isEmpty(puzzleTitle) ?
                TextUtils.concat(volume.getTitle(), ", #",
                        String.valueOf(puzzle.getDisplayIndex(volume.getPuzzles())))
                        .toString() :
                puzzleTitle;
    }

    @Override
    public boolean hasNavigationUp() {
        return true;
    }

    public void bindViews() {
        keyboardView = findViewById(R.id.keyboardView);
        keyboardButton = findViewById(R.id.keyboard_button);
        keyboardButton.setOnClickListener((v -> toggleKeyboard()));
    }

    public void toggleKeyboard() {
        // Layout mode is reapplied because showing or hiding the keyboard changes the space
        // available.
        KeyboardActionHandler.animateVisibility(keyboardView);
        puzzleController.applyLayoutMode();
    }

    @Override
    public void onBackPressed() {
        // With the keyboard showing, back only hides it and consumes the press.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            KeyboardActionHandler.animateVisibility(keyboardView);
            puzzleController.applyLayoutMode();
            return;
        }

        // After the screen closes, it slides out and the controller's deletePuzzleState is called.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        if (puzzleController != null) {
            puzzleController.deletePuzzleState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to 0.
        final int manifestId = getIntent().getIntExtra("EXTRA_MANIFEST_ID", 0);
        volume = getVolumeRepository().findVolume(manifestId);

        final int puzzleId = getIntent().getIntExtra("EXTRA_PUZZLE_ID", 0);
        puzzle = getVolumeRepository().findPuzzle(puzzleId);

        // Called after both lookups because getScreenTitle reads volume and puzzle.
        setContentView(R.layout.puzzle_screen_layout);

        bindViews();

        restoreState(manifestId, puzzleId);
        startPuzzle(manifestId);
        setupKeyboard();
        setupResizeDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A locked or solved puzzle gets only restart, mode and zoom items; otherwise the full set
        // is added, and insertion order sets the order of the items.
        if (puzzleController.isLocked() || puzzleController.isSolved()) {
            addRestartItem(menu);
            addModeItem(menu);
            getMenuInflater().inflate(R.menu.zoom_dialog_menu, menu);
        } else {
            addModeItem(menu);
            addHintItem(menu);
            addEraseItem(menu);
            getMenuInflater().inflate(R.menu.zoom_dialog_menu, menu);
            addSoundsItem(menu);
            addRestartItem(menu);
            addSolveItem(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hardware keys: delete calls undoLastMove and space clears the current cell. Keys that are not
     * handled fall through to super, so back and others still work.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Once solved, every key goes to the default handling.
        if (puzzleController.isSolved()) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            puzzleController.undoLastMove();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
            puzzleController.clearCurrentCell();
            return true;
        }

        // getUnicodeChar gives 0 for keys with no character, and (char) 0 is not a letter or
        // digit, so such keys fall through to super.
        final char letter = Character.toUpperCase((char) event.getUnicodeChar());
        if (isValidChar(letter)) {
            puzzleController.onLetterInput(letter);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The zoom item comes from zoom_dialog_menu; other ids go to BaseActivity for invite and
        // about.
        if (id == R.id.zoom_dialog_action) {
            showResizeDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Play time is only accumulated while the puzzle is unsolved, matching startTimer in
        // onResume.
        if (!puzzleController.isSolved()) {
            puzzleController.accumulateTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no stored progress row, for example after Erase All on the list screen, the puzzle
        // restarts and the menu is rebuilt.
        if (getProgressRepository().findByPuzzleId(puzzle.getId()) == null) {
            puzzleController.restartPuzzle();
            invalidateOptionsMenu();
        }

        // A solved puzzle hides both the keyboard and its toggle button; otherwise the timer
        // restarts.
        if (puzzleController.isSolved()) {
            keyboardView.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
        } else {
            puzzleController.startTimer();
        }
    }
}
