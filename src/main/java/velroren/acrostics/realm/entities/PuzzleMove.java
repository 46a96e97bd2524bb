/*
 * Stores one recorded move: an index, an input type and a letter string, each read and written
 * through the realmGet$ and realmSet$ methods. PuzzleState keeps these moves in its moves list.
 */
package velroren.acrostics.realm.entities;

import io.realm.RealmObject;
import io.realm.PuzzleMoveRealmProxyInterface;

public class PuzzleMove extends RealmObject implements PuzzleMoveRealmProxyInterface {

    public static final String SPACE = "";
    public static final String ERASE = "#";

    /**
     * Package-private, so code in this package can set these fields directly without going through
     * the setters.
     */
    int index;
    int inputType;


    String letter;

    public PuzzleMove() {
    }

    public int getIndex() {
        return realmGet$index();
    }

    public int getInputType() {
        return realmGet$inputType();
    }

    /**
     * Null for a move whose letter was never set.
     */
    public String getLetter() {
        return realmGet$letter();
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public int realmGet$inputType() {
        return inputType;
    }

    @Override
    public String realmGet$letter() {
        return letter;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$inputType(int inputType) {
        this.inputType = inputType;
    }

    @Override
    public void realmSet$letter(String letter) {
        this.letter = letter;
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    public void setInputType(int inputType) {
        realmSet$inputType(inputType);
    }

    public void setLetter(String letter) {
        realmSet$letter(letter);
    }
}
