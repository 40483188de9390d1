/*
 * Purchasable planet: code key, resource ids, price, ownership flag.
 */
package com.solvenix.dogewars.fs;

public class Planet {

  public String code;
  public int nameResId;
  public int imgResId;
  public int price;
  boolean owned;

  public int getPrice() {
    return price;
  }

}
