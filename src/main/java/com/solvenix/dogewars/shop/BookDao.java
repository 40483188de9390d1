/*
 * A static registry of catalog books keyed by code, filled once when the class initializes. The
 * books are built from pages that PageDao registers, and only JEDI_BOOK is added here.
 */
package com.solvenix.dogewars.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDao {
    private static Map<String, CatalogBook> books = new HashMap<>();
    public static final String JEDI_BOOK = "JEDI_BOOK";
    public static final String VILLAINS_BOOK = "VILLAINS_BOOK";
    public static final String SENATE_BOOK = "SENATE_BOOK";

     static {
        // The page lookups read PageDao, whose own static initializer registers those pages first.
        addBook(new CatalogBook(JEDI_BOOK, Arrays.asList(PageDao.getPage(PageDao.JEDI_CATALOG_PAGE_1), PageDao.getPage(PageDao.JEDI_CATALOG_PAGE_2))));
    }


    private static void addBook(CatalogBook book) {
        String key = book.getCode();
        // A repeated book code throws RuntimeException during class initialization.
        if (books.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }

        books.put(key, book);
    }

    public static CatalogBook getBook(String code) {

        // Returns null for any code that was never added.
        return books.get(code);
    }

    public static List<CatalogBook> getBooks() {
        // Returns a new list in HashMap iteration order, not insertion order.
        return new ArrayList<>(books.values());
    }

}
