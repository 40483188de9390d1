/*
 * Cloth slots; declaration order sets the tab order in MyClothesPresenter.
 */
package com.solvenix.dogewars.clothes;

public enum ClothType {
    EYES, EYEBROWS, HEAD, BODY, MARKS, SKIN, GLASSES
}
