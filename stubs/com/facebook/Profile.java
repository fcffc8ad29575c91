// Part of the Facebook SDK stand-in (see CallbackManager): the logged-in user's profile. Each
// change of the current profile is told to every tracking ProfileTracker.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;

    public Profile(String id, String firstName, String middleName, String lastName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        // An equal new profile still notifies, and trackers run at once; the Facebook SDK compares
        // with equals and notifies via broadcast.
        if (oldProfile != profile) {
            for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
                tracker.onCurrentProfileChanged(oldProfile, profile);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }
}
