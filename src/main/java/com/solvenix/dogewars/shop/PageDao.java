/*
 * A static registry of catalog pages keyed by code, filled once when the class initializes and
 * read by BookDao. Each page holds cloth definitions fetched by code from ClothDao. A code may
 * repeat on a page, and each repeat fills its own slot in the shop layout.
 */
package com.solvenix.dogewars.shop;

import com.solvenix.dogewars.clothes.ClothDao;
import com.solvenix.dogewars.clothes.ClothDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageDao {
    private static Map<String, CatalogPage> pages = new HashMap<>();
    public static final String JEDI_CATALOG_PAGE_1 = "JEDI_CATALOG_PAGE_1";
    public static final String JEDI_CATALOG_PAGE_2 = "JEDI_CATALOG_PAGE_2";
    public static final String SENATE_PAGE_1 = "SENATE_PAGE_1";


    static {
        // Pages of four and five clothes match the two dedicated layouts in CatalogPagerAdapter,
        // and no page may exceed five.
        addPage(new CatalogPage(JEDI_CATALOG_PAGE_1, Arrays.asList(ClothDao.getCloth("HELMET_PORKINS"),
                ClothDao.getCloth("HELMET_PORKINS"), ClothDao.getCloth("HELMET_PORKINS"),
                ClothDao.getCloth("HELMET_PORKINS"))));
        addPage(new CatalogPage(JEDI_CATALOG_PAGE_2, Arrays.asList(ClothDao.getCloth("LEIA_HAIR"),
                ClothDao.getCloth("LEIA_HAIR"), ClothDao.getCloth("HELMET_PORKINS"),
                ClothDao.getCloth("HELMET_PORKINS"), ClothDao.getCloth("HELMET_PORKINS"))));
        addPage(new CatalogPage(SENATE_PAGE_1, Arrays.asList(ClothDao.getCloth("HELMET_PORKINS"),
                ClothDao.getCloth("HELMET_PORKINS"), ClothDao.getCloth("HELMET_PORKINS"),
                ClothDao.getCloth("HELMET_PORKINS"))));
    }

    private static void addPage(CatalogPage page) {
        String key = page.getCode();
        // A repeated page code throws RuntimeException during class initialization.
        if (pages.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }

        pages.put(key, page);
    }

    public static CatalogPage getPage(String code) {

        // Returns null for any code that was never added.
        return pages.get(code);
    }

    public static List<CatalogPage> getPages() {
        // Returns a new list in HashMap iteration order, so callers cannot change the registry
        // through it.
        return new ArrayList<>(pages.values());
    }

}
