/*
 * Lists the puzzles of one volume in a grid. The volume is looked up from the manifest id extra,
 * the column count comes from screen width divided by item width, and an Erase All item removes
 * progress for every puzzle in the volume. If the volume cannot be found, the app restarts at
 * HomeActivity in a fresh task instead of showing a layout.
 */
package velroren.acrostics.activities;

import velroren.acrostics.R;
import velroren.acrostics.adapter2.PuzzleSelectAdapter;
import velroren.acrostics.realm.entities.Volume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;

public class PuzzleListActivity extends BaseActivity {

    /**
     * Intent key also read by VolumeDetailsActivity.
     */
    public static String EXTRA_MANIFEST_ID = "EXTRA_MANIFEST_ID";

    Volume volume;
    PuzzleSelectAdapter adapter;

    @Override
    public String getScreenTitle() {
        if (volume == null) {
            return "";
        }

        return volume.getTitle();
    }

    @Override
    public boolean hasNavigationUp() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1.
        final int manifestId = getIntent().getIntExtra(EXTRA_MANIFEST_ID, -1);
        volume = getVolumeRepository().findVolume(manifestId);
        if (volume == null) {
            Log.e("PuzzleListActivity", "onCreate volume is null with id " + manifestId);
            Intent intent = new Intent(this, HomeActivity.class);
            // These flags make HomeActivity the root of a new task, clearing this activity along
            // with the rest of the old task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            setContentView(R.layout.puzzle_selection_screen_layout);

            // The cast truncates: a 1080 px wide screen with 300 px items gives 3.6, so 3 columns.
            int spanCount = (int) ((float) getResources().getDisplayMetrics().widthPixels / getResources().getDimensionPixelSize(R.dimen.puzzle_sel_grid_item_width));

            RecyclerView recyclerView = findViewById(R.id.recyclerview);
            adapter = new PuzzleSelectAdapter(this, manifestId);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
                recyclerView.setAdapter(adapter);
            }

            // The difficulty help view is shown only for volumes that have difficulty.
            if (volume.isHasDifficulty()) {
                View difficultyHelpView = findViewById(R.id.difficulty_help_view);
                if (difficultyHelpView != null) {
                    difficultyHelpView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After the user confirms, progress for all the volume's puzzles is removed and the grid
        // is redrawn.
        addEraseAllItem(menu, (dialogInterface, i) -> {
            getProgressRepository().removeForPuzzles(volume.getPuzzles());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading puzzles on resume shows progress changes made in PuzzleActivity. The adapter
        // is null when the volume was not found.
        if (adapter != null) {
            adapter.setPuzzles(volume.getPuzzles());
        }
    }

}
