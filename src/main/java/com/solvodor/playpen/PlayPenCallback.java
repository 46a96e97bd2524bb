/*
 * Contract a host implements so PlayPenView can read puzzle text, resource ids, order choices and
 * readiness, and report order selections and play clicks.
 */
package com.solvodor.playpen;

public interface PlayPenCallback {
    String getPuzzleName();
    String getPuzzleSubtitle();
    String getPuzzleDescription();
    int getVolumeIconRes();
    int getVolumeTextColorRes();
    int getPlayButtonColorRes();
    void onOrderSelected(int position);
    void onPlayClicked();
    boolean isPuzzleReady();
    int getOrderOptionsRes();
    int getOrderIndex();
}
