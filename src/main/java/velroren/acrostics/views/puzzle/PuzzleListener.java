package velroren.acrostics.views.puzzle;

public interface PuzzleListener {
    void onPuzzleUpdate(boolean finished, long time, int count);
}
