// Stand-in for Realm written for this project: the accessors PuzzleMove overrides.
package io.realm;

public interface PuzzleMoveRealmProxyInterface {
    int realmGet$index();
    int realmGet$inputType();
    String realmGet$letter();
    void realmSet$index(int index);
    void realmSet$inputType(int inputType);
    void realmSet$letter(String letter);
}
