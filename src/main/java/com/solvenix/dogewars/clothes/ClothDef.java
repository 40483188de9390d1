/*
 * Immutable description of one cloth: its persisted code, display name, price, slot type,
 * drawable, and a placement box. The box's x, y, width and height are measured on the 500x500 base
 * that ClothHelper scales to the actual view size.
 */
package com.solvenix.dogewars.clothes;

public class ClothDef {

    private String name;

    private String code;

    private int price;

    private ClothType clothType;
    private int resId;
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * The argument order puts width and height before x and y, while the fields declare x and y
     * first. Swapping them at a call site still compiles but misplaces the image.
     */
    public ClothDef(String code, String name, int price, ClothType clothType, int resId, int width, int height, int x, int y) {
        this.name = name;
        this.code = code;
        this.price = price;
        this.clothType = clothType;
        this.resId = resId;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public ClothType getClothType() {
        return clothType;
    }
}
