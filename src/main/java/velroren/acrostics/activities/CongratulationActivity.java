/*
 * Shows the result screen after a puzzle is solved. It reads a volume id, puzzle id, elapsed
 * seconds and hint count from the launching intent, and loads the volume and puzzle through the
 * volume repository. It then fills in the quote, source, rating, hint count and two mm:ss times.
 * If either record cannot be found, it opens a fresh home task instead. The options menu reads the
 * volume and puzzle fields set in onCreate to offer a restart of this puzzle and, when the
 * repository finds one, a jump to the next puzzle.
 */
package velroren.acrostics.activities;

import velroren.acrostics.R;
import velroren.acrostics.puzzles.pairs.PuzzleVolumePair;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.repository.VolumeRepository;
import velroren.acrostics.views.RatingView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelveria.app.util.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class CongratulationActivity extends BaseActivity {
    public Volume volume;
    public Puzzle puzzle;

    @Override
    public boolean hasNavigationUp() {
        return false;
    }

    @Override
    public String getScreenTitle() {
        String [] words = getResources().getStringArray(R.array.congrats_words);
        // A new title is drawn at random from congrats_words on every call. An empty array would
        // make nextInt(0) throw.
        return words[new Random().nextInt(words.length)];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulation_screen_layout);

        // A missing extra gives -1. Both lookups run before the null check so that
        // redirectIfMissing can log both ids.
        int volumeId = getIntent().getIntExtra("extra_volume_id", -1);
        volume = getVolumeRepository().findVolume(volumeId);
        int puzzleId = getIntent().getIntExtra("extra_puzzle_id", -1);
        puzzle = getVolumeRepository().findPuzzle(puzzleId);

        // When either lookup failed, the rest of onCreate is skipped, because the code below
        // dereferences puzzle.
        if (redirectIfMissing(volumeId, puzzleId)) return;

        TextView quoteView = findViewById(R.id.message);
        TextView sourceView = findViewById(R.id.owner);
        if (quoteView != null) {
            quoteView.setText(puzzle.getPrettyQuote());
        }
        if (sourceView != null) {
            sourceView.setText(puzzle.getPrettySource());
        }

        RatingView ratingView = findViewById(R.id.rating_view);
        // Both times are in seconds; they are multiplied by 1000 before formatting below.
        long averageTime = puzzle.getAverageTime();
        long userTime = getIntent().getLongExtra("extra_elapsed_time", 0);
        // An average of zero means there is no reference time, so the whole rating block is hidden
        // instead of animating the user's time against it.
        if (averageTime == 0) {
            View rating = findViewById(R.id.puzzle_rating);
            if (rating != null) {
                rating.setVisibility(View.GONE);
            }
        } else if (ratingView != null) {
            ratingView.animateRating(averageTime, userTime);
        }

        TextView hintCountView = findViewById(R.id.hint_count_view);
        int usedHintCount = getIntent().getIntExtra("extra_hint", 0);
        if (hintCountView != null) {
            hintCountView.setText(String.valueOf(usedHintCount));
        }

        TextView userTimeView = findViewById(R.id.user_time);
        TextView masterTimeView = findViewById(R.id.expert_time);
        // Example: 125 seconds becomes 125000 ms and formats as "02:05". Because mm is minutes
        // within the hour, 3725 seconds also shows "02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // durations are formatted as dates, so no zone offset may be added
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();

        date.setTime(averageTime * 1000);
        if (masterTimeView != null) {
            masterTimeView.setText(format.format(date));
        }

        date.setTime(userTime * 1000);
        if (userTimeView != null) {
            userTimeView.setText(format.format(date));
        }
    }

    /**
     * Returns true after redirecting. Example: a missing volume with id 7 and a valid puzzle logs
     * "null volume, id=7 ". CLEAR_TASK together with NEW_TASK leaves the home screen as the only
     * activity in the task.
     */
    private boolean redirectIfMissing(int volumeId, int puzzleId) {
        String message = "";
        if (volume == null) {
            message = "null volume, id=" + volumeId + " ";
        }
        if (puzzle == null) {
            message += "null puzzle, id=" + puzzleId;
        }
        if (!message.isEmpty()) {
            Log.e("CongratulationActivity", "onCreate " + message);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // The restart item is added only when the puzzle is non-null.
        addRestartMenuItem(menu, puzzle);
        VolumeRepository repository = getVolumeRepository();
        if (repository == null) {
            Log.e(CongratulationActivity.class.getSimpleName() + ":onCreateOptionsMenu", "volumeRepository was null");
        } else {
            PuzzleVolumePair pair = repository.findNextPuzzle(volume);
            if (pair != null) {
                addNextMenuItem(menu, pair);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void addNextMenuItem(Menu menu, final PuzzleVolumePair pair) {
        // The title is a span-coloured string, so "Next" is drawn in white whatever the menu text
        // colour is.
        final SpannableString title = new SpannableString("Next");
        title.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), 0);
        menu.add(title).setOnMenuItemClickListener(item -> {
            // This screen finishes before the next puzzle opens. The intent uses the same
            // EXTRA_MANIFEST_ID and EXTRA_PUZZLE_ID keys that HomeActivity uses to start
            // PuzzleActivity.
            finish();
            Intent intent = new Intent(CongratulationActivity.this, PuzzleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_MANIFEST_ID", pair.getVolume().getId());
            intent.putExtra("EXTRA_PUZZLE_ID", pair.getPuzzle().getId());
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            return true;
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void addRestartMenuItem(Menu menu, final Puzzle puzzle) {
        if (puzzle != null) {
            menu.add("Restart").setIcon(R.drawable.ic_replay_24dp).setOnMenuItemClickListener(item -> {
                // OK removes this puzzle's saved progress asynchronously, and the screen finishes
                // only in the removal callback. Cancel just dismisses the dialog.
                DialogUtils.buildTwoButtonDialog(CongratulationActivity.this,
                        getString(R.string.do_you_want_to_clear_puzzle), getString(android.R.string.ok),
                        (dialogInterface, which) -> getProgressRepository().removeAsync(puzzle.getId(), () -> finish()),
                        getString(android.R.string.cancel),
                        (dialogInterface, which) -> dialogInterface.dismiss());
                return true;
            }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

}
