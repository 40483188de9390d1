/*
 * Callback that receives a single result value of type T.
 */
package com.solvenix.dogewars.inventory;

public interface FiveDragonsResultReceiver<T> {
    void onResultReceive(T t);
}
