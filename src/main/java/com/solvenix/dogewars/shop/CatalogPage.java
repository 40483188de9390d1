/*
 * A catalog page: a code plus the cloth definitions it shows, in display order, read directly by
 * CatalogPagerAdapter.
 */
package com.solvenix.dogewars.shop;

import com.solvenix.dogewars.clothes.ClothDef;

import java.util.List;

public class CatalogPage {
    List<ClothDef> clothes;
    String code;

    public CatalogPage(String code, List<ClothDef> clothes) {
        this.clothes = clothes;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
