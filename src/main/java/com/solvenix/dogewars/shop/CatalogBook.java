/*
 * A catalog book: a code plus its ordered pages, which are package-visible and read directly by
 * CatalogsFragment.
 */
package com.solvenix.dogewars.shop;

import java.util.List;

public class CatalogBook {
    List<CatalogPage> pages;
    String code;

    public CatalogBook(String code, List<CatalogPage> pages) {
        this.pages = pages;
        this.code = code;
    }
    public String getCode(){
        return code;
    }
}
