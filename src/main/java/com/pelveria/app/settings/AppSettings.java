/*
 * Keeps the app's persisted user settings, each held as a Preference backed by one private
 * SharedPreferences file, and exposes them through typed getters and setters. initialize must run
 * first: it points Preference at the file and then builds every field, so any getter or setter
 * called before it throws a NullPointerException on a still-null field. Reads are lazy and cached
 * per Preference, and writes update the cache and then persist asynchronously through apply.
 */
package com.pelveria.app.settings;

import android.content.Context;

import com.pelveria.app.util.DialogUtils;
import com.pelveria.app.util.Preference;

import java.util.HashSet;
import java.util.Set;

public class AppSettings {
    private Set<Preference> preferences;

    private Preference<Integer> currentPuzzle;
    private Preference<Integer> currentVolume;
    private Preference<Integer> crosswordSize;
    private Preference<Integer> puzzleMode;
    private Preference<Integer> puzzleOrder;
    private Preference<Integer> clueTextSize;
    private Preference<Integer> clueCount; //1 or 2 if screen is large enough
    private Preference<Boolean> reviewScreen;
    private Preference<String> realmUpdatingStatus;

    public void initialize(Context context){
        // Must come before the constructors below, because each Preference copies the static
        // default file when it is constructed; objects built before this call would keep the
        // previous file, or null on the first run.
        Preference.setDefaultPreferences(context.getSharedPreferences("shared_prefs_acro_as", Context.MODE_PRIVATE));
        preferences = new HashSet<>();

        preferences.add(currentPuzzle = new Preference<>("current_puzzle", -1, Integer.class));
        preferences.add(currentVolume = new Preference<>("current_volume", -1, Integer.class));
        preferences.add(crosswordSize = new Preference<>("crossword_size", 0, Integer.class));
        preferences.add(puzzleMode = new Preference<>("puzzle_mode", 2, Integer.class));
        preferences.add(puzzleOrder = new Preference<>("puzzle_order", 0, Integer.class));
        preferences.add(clueTextSize = new Preference<>("clue_text_size", 2, Integer.class));
        // The default depends on the screen: 2 clues when DialogUtils.isLargeScreen reports a
        // large or extra-large layout, otherwise 1; this default applies only while the key is
        // absent from the file.
        preferences.add(clueCount = new Preference<>("clue_count", DialogUtils.isLargeScreen(context) ? 2 : 1, Integer.class));
        preferences.add(reviewScreen = new Preference<>("review_screen", false, Boolean.class));

        preferences.add(realmUpdatingStatus = new Preference<>("realm_updating_status", "", String.class));
    }

    //Getters and Setters

    public int getCurrentPuzzle() {
        // Unboxes the cached Integer; on the first call this reads the stored value, falling back
        // to -1 when nothing was saved.
        return currentPuzzle.get();
    }

    public void setCurrentPuzzle(int puzzleId) {
        currentPuzzle.set(puzzleId);
    }

    public int getCurrentVolume() {
        return currentVolume.get();
    }

    public void setCurrentVolume(int volumeId) {
        currentVolume.set(volumeId);
    }

    public int getCrosswordSize() {
        return crosswordSize.get();
    }

    public void setCrosswordSize(int crosswordSize) {
        this.crosswordSize.set(crosswordSize);
    }

    public boolean isReviewScreen() {
        return reviewScreen.get();
    }

    public void setReviewScreen(boolean isReviewScreen) {
        this.reviewScreen.set(isReviewScreen);
    }

    public int getClueTextSize() {
        return clueTextSize.get();
    }

    public void setClueTextSize(int clueTextSize) {
        this.clueTextSize.set(clueTextSize);
    }

    public int getClueCount() {
        return clueCount.get();
    }

    public void setClueCount(int clueCount) {
        this.clueCount.set(clueCount);
    }

    public int getPuzzleMode() {
        return puzzleMode.get();
    }

    public void setPuzzleMode(int puzzleMode) {
        this.puzzleMode.set(puzzleMode);
    }

    public int getPuzzleOrder() {
        return puzzleOrder.get();
    }

    public void setPuzzleOrder(int puzzleOrder) {
        this.puzzleOrder.set(puzzleOrder);
    }

    public String getRealmUpdatingStatus() {
        return realmUpdatingStatus.get();
    }

    public void setRealmUpdatingStatus(String realmUpdatingStatus) {
        this.realmUpdatingStatus.set(realmUpdatingStatus);
    }
}
