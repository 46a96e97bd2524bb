/*
 * Shows a volume's title, summary and puzzles as a vertical list, and opens PuzzleActivity for the
 * tapped puzzle with the volume and puzzle ids. The volume is looked up from the manifest id
 * extra; if it is missing, the app restarts at HomeActivity in a fresh task. The puzzle list is
 * reloaded on each resume.
 */
package velroren.acrostics.activities;

import velroren.acrostics.R;
import velroren.acrostics.adapter2.VolumeDetailsAdapter;
import velroren.acrostics.realm.entities.Volume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class VolumeDetailsActivity extends BaseActivity {

    VolumeDetailsAdapter adapter;
    RecyclerView recyclerView;

    private Volume volume;
    /**
     * Kept as a field so the click handler can forward it to PuzzleActivity.
     */
    int manifestId;

    private void setupList() {
        // The adapter receives the progress repository along with the volume's title and summary.
        adapter = new VolumeDetailsAdapter(volume.getTitle(), volume.getSummary(), getProgressRepository());
        adapter.setClickListener((view, position) -> {

            Intent intent = new Intent(VolumeDetailsActivity.this, PuzzleActivity.class);
            intent.putExtra("EXTRA_MANIFEST_ID", manifestId);
            // The extra keys match the ones PuzzleActivity.onCreate reads. The puzzle is taken
            // from the adapter at the clicked position.
            intent.putExtra("EXTRA_PUZZLE_ID", adapter.getPuzzleAt(position).getId());

            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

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
        // Uses the list screen's key constant; a missing extra gives -1.
        manifestId = getIntent().getIntExtra(PuzzleListActivity.EXTRA_MANIFEST_ID, -1);
        volume = getVolumeRepository().findVolume(manifestId);

        // When the volume is missing, no layout or adapter is set up, so the null check in
        // onResume skips the refresh.
        if (volume == null) {
            Log.e("VolumeDetailsActivity", "volume is null with id " + manifestId);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            setContentView(R.layout.activity_volume_details);
            recyclerView = findViewById(R.id.rv_volume_details);
            setupList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the puzzles so progress changed in PuzzleActivity appears on return.
        if (adapter != null) {
            adapter.setPuzzles(volume.getPuzzles());
        }
    }
}
