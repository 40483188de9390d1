/*
 * Plain Firestore data object for a friendly invitation; timestamp is filled with the server time
 * when written as null.
 */
package com.solvenix.dogewars.dogewarsbattle;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class FriendlyInvitation {

    public String name;
    public String uid;
    public String responseKey;
    public int badgeId;
    public int version;
    @ServerTimestamp
    public Date timestamp;

}
