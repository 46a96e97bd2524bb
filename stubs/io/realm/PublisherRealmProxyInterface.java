// Stand-in for Realm written for this project: the accessors Publisher overrides.
package io.realm;

public interface PublisherRealmProxyInterface {
    int realmGet$id();
    String realmGet$imageName();
    String realmGet$name();
    RealmList realmGet$sets();
    String realmGet$summary();
    String realmGet$tag();
    void realmSet$imageName(String imageName);
    void realmSet$name(String name);
    void realmSet$summary(String summary);
    void realmSet$tag(String tag);
}
