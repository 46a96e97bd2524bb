/*
 * Builds the home-screen list from two segments held side by side: volumeItems from listVolumes at
 * the top and expandedItems from listPublishers below. items is rebuilt as volumeItems followed by
 * expandedItems wherever it changes, so an adapter position minus volumeItems.size() is an index
 * into expandedItems. Tapping a publisher row inserts or removes that publisher's set headers and
 * volumes inside expandedItems, then rebuilds items and refreshes the whole list. Volume rows
 * count their own progress from the state realm each time they bind and store the counts back on
 * the entry. Button and row taps are passed to the RowListener.
 */
package velroren.acrostics.adapter2;

import velroren.acrostics.App;
import velroren.acrostics.R;
import velroren.acrostics.activities.BaseActivity;
import velroren.acrostics.adapter.EmptyViewHolder;
import velroren.acrostics.adapter.ExpandableViewHolder;
import velroren.acrostics.adapter.SimpleViewHolder;
import velroren.acrostics.adapter.VolumeViewHolder;
import velroren.acrostics.model.Entry;
import velroren.acrostics.model.NumberEntry;
import velroren.acrostics.model.PublisherEntry;
import velroren.acrostics.model.SeparatorEntry;
import velroren.acrostics.model.VolumeEntry;
import velroren.acrostics.listener.RowListener;
import velroren.acrostics.realm.entities.Publisher;
import velroren.acrostics.realm.entities.Puzzle;
import velroren.acrostics.realm.entities.PuzzleState;
import velroren.acrostics.realm.entities.Volume;
import velroren.acrostics.realm.entities.VolumeSet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the volume and puzzle repositories and the state realm used when rows bind.
     */
    final BaseActivity context;
    /**
     * Always volumeItems followed by expandedItems. Its indexes are the adapter positions.
     */
    final List<Entry> items;
    RowListener itemListener;
    List<Entry> volumeItems;
    List<Entry> expandedItems;
    @Override
    public int getItemViewType(int position) {
        // View types: 0 is a volume, 1 a separator, 2 a set header (NumberEntry), 3 a publisher,
        // and -1 anything else. onCreateViewHolder returns null for -1.
        if (items.get(position) instanceof VolumeEntry)
            return 0;

        if (items.get(position) instanceof SeparatorEntry)
            return 1;

        if (items.get(position) instanceof NumberEntry)
            return 2;

        if (items.get(position) instanceof PublisherEntry)
            return 3;

        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public HomeAdapter(BaseActivity context) {
        this.context = context;
        items = new ArrayList<>();
        loadItems();
    }

    /**
     * Strips ".png" from the stored name and looks it up as a drawable in this package, so
     * "cover.png" looks up "cover". A null name or an unknown drawable gives 0, and the miss is
     * logged. A null name logs both messages.
     */
    private int getVolumeImageId(String imageName) {
        int availableImageId;
        if (imageName == null) {
            availableImageId = 0;
            Log.e("VolumeRecyclerView", "missed volume image name");
        } else {
            String name = imageName.replace(".png", "");
            availableImageId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

        if (availableImageId == 0) {
            Log.e("VolumeRecyclerView", "missed file: " + imageName);
        }
        return availableImageId;
    }

    private void bindPublisher(RecyclerView.ViewHolder holder, final int position) {
        final PublisherEntry entry = (PublisherEntry) items.get(position);
        ExpandableViewHolder viewHolder = (ExpandableViewHolder) holder;
        Publisher publisher = entry.getPublisher();
        viewHolder.setTitle(publisher.getName());
        viewHolder.setDescription(publisher.getSummary());
        viewHolder.icon.setImageResource(getVolumeImageId(publisher.getImageName()));
        viewHolder.setExpanded(entry.isExpanded());

        // The entry's expanded flag decides the action, and the flag is flipped before the list is
        // edited.
        viewHolder.setItemClickListener(view -> {
            if (entry.isExpanded()) {
                entry.setExpanded(false);
                List<Entry> expandItems = new ArrayList<>();

                // Collapse: drop the rows after this publisher up to the next publisher
                boolean found = false;
                // Collects the rows after this publisher up to the next PublisherEntry. For [P1,
                // N, V, V, P2], tapping P1 collects N, V, V. For the last publisher it collects to
                // the end.
                for (Entry e : expandedItems) {
                    if (e.equals(entry)) {
                        found = true;
                    } else {
                        if (!found) continue;

                        if (e instanceof PublisherEntry) break;

                        expandItems.add(e);
                    }
                }
                expandedItems.removeAll(expandItems);
            } else {
                entry.setExpanded(true);

                List<Entry> expandItems = new ArrayList<>();

                // Expand: the publisher's sets and their volumes, without the first set header
                for (VolumeSet set : entry.getPublisher().getSets()) {
                    expandItems.add(new NumberEntry(set.getId()));

                    for (Volume volume : set.getVolumes()) {
                        expandItems.add(new VolumeEntry(volume));
                    }
                }
                expandItems.remove(0);

                // Turns the adapter position into the slot just after this publisher in
                // expandedItems. With 3 volume rows and the publisher at position 5, 5 − 3 + 1 =
                // 3, one past its index 2. A negative result is logged and clamped to 0.
                int location = holder.getAdapterPosition() - volumeItems.size() + 1;
                if (location < 0) {
                    Log.e(HomeAdapter.class.getSimpleName(), "OnExpandIconClickListener location: " + location + " adapterPosition: " +
                            holder.getAdapterPosition() + " volumesItems.size: " + volumeItems.size());
                    location = 0;
                }
                expandedItems.addAll(location, expandItems);
            }

            // Rebuilds items in segment order and refreshes everything, because rows were inserted
            // or removed at positions that are not tracked.
            items.clear();
            items.addAll(volumeItems);
            items.addAll(expandedItems);

            notifyDataSetChanged();
        });
    }

    /**
     * Called from the constructor, so the activity's volume repository must be usable by then.
     */
    public void loadItems() {
        items.clear();

        volumeItems = context.getVolumeRepository().listVolumes();
        items.addAll(volumeItems);
        expandedItems = context.getVolumeRepository().listPublishers();
        items.addAll(expandedItems);
    }

    public void setItemListener(RowListener itemListener) {
        this.itemListener = itemListener;
    }

    @SuppressWarnings("SameParameterValue")
    public void bindVolume(RecyclerView.ViewHolder holder, final int position) {
        VolumeViewHolder viewHolder = (VolumeViewHolder) holder;
        final VolumeEntry entry = (VolumeEntry) items.get(position);
        Volume volume = entry.getVolume();

        viewHolder.setName(volume.getTitle());
        // The icon is looked up only when the entry is marked purchased, and -1 is passed
        // otherwise.
        viewHolder.setVolumeIcon(entry.isPurchased() ? getVolumeImageId(volume.getImageName()) : -1);

        // The volume stored as current in the tracker is shown in bold dark blue, and the others
        // in normal black.
        if (App.getTracker().getCurrentVolume() == volume.getId())
            viewHolder.setNameStyle(Typeface.BOLD, ContextCompat.getColor(context, R.color.blue_dark));
        else
            viewHolder.setNameStyle(Typeface.NORMAL, Color.BLACK);

        // Purchased rows show the arrow and count, and the others show the price button.
        boolean purchased = context.getPuzzleRepository().isPurchased(entry.getVolume().getId());
        // These three views use the repository's purchase check, while the icon and the row tap
        // use entry.isPurchased().
        viewHolder.arrowView.setVisibility(purchased ? View.VISIBLE : View.GONE);
        viewHolder.unresolvedCountView.setVisibility(purchased ? View.VISIBLE : View.GONE);
        viewHolder.priceButton.setVisibility(purchased ? View.GONE : View.VISIBLE);

        // Both count layouts are hidden first. The entry's cached counts then show them, and the
        // freshly counted values from the state realm below show them again.
        viewHolder.trophyLayout.setVisibility(View.GONE);
        viewHolder.checkmarkLayout.setVisibility(View.GONE);

        // The price text is set only when it is non-empty, so otherwise the button keeps the text
        // it already has.
        String price = context.getVolumeRepository().getPrice(volume.getIapkey());
        if (!TextUtils.isEmpty(price))
            viewHolder.priceButton.setText(price);

        if (entry.getTrophyCount() > 0) {
            viewHolder.trophyLayout.setVisibility(View.VISIBLE);
            viewHolder.trophyCountView.setText(String.valueOf(entry.getTrophyCount()));
        } else
            viewHolder.trophyLayout.setVisibility(View.GONE);

        if (entry.getCheckmarkCount() > 0) {
            viewHolder.checkmarkLayout.setVisibility(View.VISIBLE);
            viewHolder.checkmarkCountView.setText(String.valueOf(entry.getCheckmarkCount()));
        } else
            viewHolder.checkmarkLayout.setVisibility(View.GONE);

        viewHolder.unresolvedCountView.setText(String.valueOf(entry.getUnresolvedCount()));

        // Recount from the stored states: fast solves, other solves, unsolved
        RealmList<Puzzle> volumePuzzles = volume.getPuzzles();
        // Completed states for this volume. Fast ones count as trophies, the rest as checkmarks,
        // and puzzles without a completed state as unresolved. Example: 20 puzzles, 8 completed, 3
        // fast gives 3 trophies, 5 checkmarks and 12 unresolved.
        RealmResults<PuzzleState> completedPuzzles = context.getStateRealm().where(PuzzleState.class)
                .equalTo("completed", true)
                .equalTo("volumeId", volume.getId()).findAll();
        int trophyCount = (int) completedPuzzles.where().equalTo("fastTime", true).count();
        int checkmarkCount = (int) completedPuzzles.where().count() - trophyCount;
        int unresolvedCount = volumePuzzles.size() - completedPuzzles.size();
        // The counts are stored on the entry, so the cached pass above shows them the next time
        // this row binds.
        entry.setTrophyCount(trophyCount);
        entry.setCheckmarkCount(checkmarkCount);
        entry.setUnresolvedCount(unresolvedCount);

        if (trophyCount > 0) {
            viewHolder.trophyLayout.setVisibility(View.VISIBLE);
            viewHolder.trophyCountView.setText(String.valueOf(trophyCount));
        }
        if (checkmarkCount > 0) {
            viewHolder.checkmarkLayout.setVisibility(View.VISIBLE);
            viewHolder.checkmarkCountView.setText(String.valueOf(checkmarkCount));
        }
        viewHolder.unresolvedCountView.setText(String.valueOf(unresolvedCount));

        viewHolder.setButtonClickListener(purchased, view -> {
            itemListener.onRowClick(entry);
        });

        // Only purchased entries get a row tap. The tap makes this volume current, resets the
        // current puzzle to -1 and redraws every row so the bold name moves before the listener is
        // told.
        if (entry.isPurchased())
            viewHolder.setItemClickListener(view -> {
                App.getTracker().setCurrentVolume(entry.getVolume().getId());
                App.getTracker().setCurrentPuzzle(-1);

                notifyDataSetChanged();

                itemListener.onRowSelected(entry);
            });
    }

    /**
     * Reloads only the volume segment and keeps expandedItems as it is, so open publishers stay
     * open.
     */
    public void refreshTopItems() {
        items.clear();

        volumeItems = context.getVolumeRepository().listVolumes();
        items.addAll(volumeItems);
        items.addAll(expandedItems);
        notifyDataSetChanged();
    }

    /**
     * Reloads the publisher segment from the repository, which replaces any rows opened by
     * expanding publishers.
     */
    public void refreshBottomItems() {
        items.clear();

        items.addAll(volumeItems);
        expandedItems = context.getVolumeRepository().listPublishers();
        items.addAll(expandedItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Separator rows (type 1) need no binding.
        if (getItemViewType(position) == 0)
            bindVolume(holder, position);
        else if (getItemViewType(position) == 2) {
            NumberEntry entry = (NumberEntry) items.get(position);
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            // The NumberEntry holds the set id stored when the publisher was expanded, and it is
            // used here to load the set's title, summary and image.
            VolumeSet set = context.getVolumeRepository().findVolumeSet(entry.getNumber());
            simpleViewHolder.setTitle(set.getTitle());
            simpleViewHolder.setDescription(set.getSummary());
            simpleViewHolder.icon.setImageResource(getVolumeImageId(set.getImageName()));
        } else if (getItemViewType(position) == 3)
            bindPublisher(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.home_recycler_volume_item_layout, parent, false);
                VolumeViewHolder holder = new VolumeViewHolder(view);
                // Volume holders are not recycled, so each volume row keeps its own holder.
                holder.setIsRecyclable(false);
                return holder;
            case 1:
                view = inflater.inflate(R.layout.home_recycler_expand_item_layout, parent, false);
                return new EmptyViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.home_recycler_volume_set_item_layout, parent, false);
                return new SimpleViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.home_recycler_publisher_item_layout, parent, false);
                return new ExpandableViewHolder(view);
        }
        return null;
    }
}
