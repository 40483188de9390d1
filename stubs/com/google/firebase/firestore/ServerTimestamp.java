// Stand-in for com.google.firebase.firestore.ServerTimestamp (Cloud Firestore Android SDK): marks a
// Date field that the server fills with its time when the object is written with it left null.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ServerTimestamp {
}
