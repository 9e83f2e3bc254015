// Stand-in for Google+ people: the signed-in person.
package com.google.android.gms.plus.model.people;

/**
 * Google's Person is an interface, not a concrete class.
 */
public class Person {
    private final String id;
    private final String displayName;
    private final String nickname;

    public Person(String id, String displayName, String nickname) {
        this.id = id;
        this.displayName = displayName;
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNickname() {
        return nickname;
    }
}
