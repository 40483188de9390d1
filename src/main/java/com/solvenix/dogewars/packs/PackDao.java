/*
 * Builds the fixed catalogue of store packs in its constructor. Each pack gets resource IDs, a
 * category, an episode, position or force side, five weights and a price, and is appended to a
 * list in a set order. Once all are built, the constructor indexes them by code in a map and
 * throws if any code repeats, so each code maps to exactly one pack. Callers then read the whole
 * catalogue in insertion order or look one pack up by code; nothing in this class changes either
 * collection after construction.
 */
package com.solvenix.dogewars.packs;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.items.ForceSide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackDao {

    /**
     * Packs in the order they are added below; getList hands this list out as it is.
     */
    private List<Pack> list = new ArrayList<>();
    /**
     * Code-to-pack index, filled from the list once at the end of the constructor.
     */
    private Map<String, Pack> map = new HashMap<>();

    /**
     * Each pack is a fresh object assigned to the same local variable. Only objects passed to
     * list.add reach the catalogue and the code index.
     */
    public PackDao() {

        // The free pack sets no price, so it keeps the default of zero, which the store cell shows
        // as free. It sits in the rewards category, and its weights are largest in the first entry
        // and zero in the last two.
        Pack pack = new Pack();
        pack.code = "free";
        pack.descResId = R.string.pack_desc_free;
        pack.nameResId = R.string.pack_name_free;
        pack.imgResId = R.drawable.pack_free;
        pack.weights = new int[]{15, 5, 1, 0, 0};
        pack.packCategory = PackCategory.REWARDS;
        list.add(pack);

        // Episode packs set only the episode character among the grouping fields, leaving position
        // and force side null. Their prices across this class run from 160 for this pack up to
        // 1250 for obi.
        pack = new Pack();
        pack.code = "bad_batch";
        pack.descResId = R.string.pack_desc_bad_batch;
        pack.nameResId = R.string.pack_name_bad_batch;
        pack.imgResId = R.drawable.pack_bad_batch;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = 'b';
        pack.weights = new int[]{1, 3, 3, 3, 3};
        pack.price = 160;
        list.add(pack);


        pack = new Pack();
        pack.code = "book_of_boba";
        pack.descResId = R.string.pack_desc_book;
        pack.nameResId = R.string.pack_name_book;
        pack.imgResId = R.drawable.pack_book_of_boba;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = 't';
        pack.weights = new int[]{1, 4, 4, 4, 3};
        pack.price = 230;
        list.add(pack);

        // The three plus packs are all hidden, share the rewards category and cost 5000, 15000 and
        // 80000. Each step zeroes one more leading weight: {0,1,1,1,1}, then {0,0,1,1,1}, then
        // {0,0,0,1,1}.
        pack = new Pack();
        pack.code = "plus65";
        pack.descResId = R.string.pack_desc_65;
        pack.nameResId = R.string.pack_name_65;
        pack.imgResId = R.drawable.pack_65_plus;
        pack.weights = new int[]{0, 1, 1, 1, 1};
        pack.price = 5000;
        pack.hidden = true;
        pack.packCategory = PackCategory.REWARDS;
        list.add(pack);

        pack = new Pack();
        pack.code = "plus75";
        pack.descResId = R.string.pack_desc_75;
        pack.nameResId = R.string.pack_name_75;
        pack.imgResId = R.drawable.pack_75_plus;
        pack.weights = new int[]{0, 0, 1, 1, 1};
        pack.price = 15000;
        pack.hidden = true;
        pack.packCategory = PackCategory.REWARDS;
        list.add(pack);

        pack = new Pack();
        pack.code = "plus85";
        pack.descResId = R.string.pack_desc_85;
        pack.nameResId = R.string.pack_name_85;
        pack.imgResId = R.drawable.pack_85_plus;
        pack.weights = new int[]{0, 0, 0, 1, 1};
        pack.price = 80000;
        pack.hidden = true;
        pack.packCategory = PackCategory.REWARDS;
        list.add(pack);

        pack = new Pack();
        // The ship pack has no category and is the only pack here with forCard set to false.
        pack.code = "ship";
        pack.descResId = R.string.pack_desc_ship;
        pack.nameResId = R.string.pack_name_ship;
        pack.imgResId = R.drawable.pack_ship;
        pack.weights = new int[]{1, 1, 1, 1, 1};
        pack.packCategory = null;
        pack.price = 500;
        pack.forCard = false;
        list.add(pack);




        // OTHER packs are told apart by the position character, not by episode. This one has the
        // highest price in the group, 2270, and the largest weights.
        pack = new Pack();
        pack.code = "jedi";
        pack.descResId = R.string.pack_desc_jedi;
        pack.nameResId = R.string.pack_name_jedi;
        pack.imgResId = R.drawable.pack_jedi;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 'j';
        pack.weights = new int[]{4, 5, 5, 5, 5};
        pack.price = 2270;
        list.add(pack);

        pack = new Pack();
        pack.code = "rebels";
        pack.descResId = R.string.pack_desc_rebels;
        pack.nameResId = R.string.pack_name_rebels;
        pack.imgResId = R.drawable.pack_rebel;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 'l';
        pack.weights = new int[]{1, 2, 2, 2, 2};
        pack.price = 200;
        list.add(pack);

        pack = new Pack();
        pack.code = "empire";
        pack.descResId = R.string.pack_desc_empire;
        pack.nameResId = R.string.pack_name_empire;
        pack.imgResId = R.drawable.pack_empire;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 'e';
        pack.weights = new int[]{1, 3, 3, 3, 3};
        pack.price = 1000;
        list.add(pack);

        pack = new Pack();
        pack.code = "first_order";
        pack.descResId = R.string.pack_desc_first_order;
        pack.nameResId = R.string.pack_name_first_order;
        pack.imgResId = R.drawable.pack_first_order;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 'f';
        pack.weights = new int[]{1, 3, 3, 3, 3};
        pack.price = 350;
        list.add(pack);

        pack = new Pack();
        pack.code = "republic";
        pack.descResId = R.string.pack_desc_republic;
        pack.nameResId = R.string.pack_name_republic;
        pack.imgResId = R.drawable.pack_republic;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 'r';
        pack.weights = new int[]{1, 2, 2, 2, 2};
        pack.price = 1100;
        list.add(pack);

        pack = new Pack();
        pack.code = "resistance";
        pack.descResId = R.string.pack_desc_resistance;
        pack.nameResId = R.string.pack_name_resistance;
        pack.imgResId = R.drawable.pack_resistance;
        pack.packCategory = PackCategory.OTHER;
        // This 't' is a position, a different field from book_of_boba's episode 't', so the two do
        // not clash.
        pack.position = 't';
        pack.weights = new int[]{1, 2, 2, 2, 1};
        pack.price = 200;
        list.add(pack);

        pack = new Pack();
        pack.code = "separatists";
        pack.descResId = R.string.pack_desc_separatists;
        pack.nameResId = R.string.pack_name_separatists;
        pack.imgResId = R.drawable.pack_seperatist;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 's';
        pack.weights = new int[]{1, 2, 2, 2, 1};
        pack.price = 850;
        list.add(pack);

        pack = new Pack();

        pack = new Pack();
        pack.code = "clones";
        pack.descResId = R.string.pack_desc_clones;
        pack.nameResId = R.string.pack_name_clones;
        pack.imgResId = R.drawable.pack_clone;
        pack.packCategory = PackCategory.OTHER;
        pack.position = 'c';
        pack.weights = new int[]{1, 3, 3, 2, 1};
        pack.price = 275;
        list.add(pack);

        // ep1, ep2, ep4 and ep5 use equal weights in all five entries, while ep7 and ep8 below use
        // {1,3,3,3,2}.
        pack = new Pack();
        pack.code = "ep1";
        pack.descResId = R.string.pack_desc_ep1;
        pack.nameResId = R.string.pack_name_ep1;
        pack.imgResId = R.drawable.pack_ep1;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '1';
        pack.weights = new int[]{1, 1, 1, 1, 1};
        pack.price = 500;
        list.add(pack);

        pack = new Pack();
        pack.code = "ep2";
        pack.descResId = R.string.pack_desc_ep2;
        pack.nameResId = R.string.pack_name_ep2;
        pack.imgResId = R.drawable.pack_ep2;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '2';
        pack.weights = new int[]{1, 1, 1, 1, 1};
        pack.price = 475;
        list.add(pack);

        pack = new Pack();
        pack.code = "ep4";
        pack.descResId = R.string.pack_desc_ep4;
        pack.nameResId = R.string.pack_name_ep4;
        pack.imgResId = R.drawable.pack_ep4;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '4';
        pack.weights = new int[]{1, 1, 1, 1, 1};
        pack.price = 500;
        list.add(pack);

        pack = new Pack();
        pack.code = "ep5";
        pack.descResId = R.string.pack_desc_ep5;
        pack.nameResId = R.string.pack_name_ep5;
        pack.imgResId = R.drawable.pack_ep5;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '5';
        pack.weights = new int[]{1, 1, 1, 1, 1};
        pack.price = 600;
        list.add(pack);


        pack = new Pack();
        pack.code = "ep7";
        pack.descResId = R.string.pack_desc_ep7;
        pack.nameResId = R.string.pack_name_ep7;
        pack.imgResId = R.drawable.pack_ep7;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '7';
        pack.weights = new int[]{1, 3, 3, 3, 2};
        pack.price = 250;
        list.add(pack);

        pack = new Pack();
        pack.code = "ep8";
        pack.descResId = R.string.pack_desc_ep8;
        pack.nameResId = R.string.pack_name_ep8;
        pack.imgResId = R.drawable.pack_ep8;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '8';
        pack.weights = new int[]{1, 3, 3, 3, 2};
        pack.price = 300;
        list.add(pack);

        pack = new Pack();
        pack.code = "clone_wars";
        pack.descResId = R.string.pack_desc_clone_wars;
        pack.nameResId = R.string.pack_name_clone_wars;
        pack.imgResId = R.drawable.pack_clone_wars;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = '0';
        pack.weights = new int[]{1, 2, 2, 2, 1};
        pack.price = 1150;
        list.add(pack);

        pack = new Pack();
        pack.code = "mandalorian";
        pack.descResId = R.string.pack_desc_mandalorian;
        pack.nameResId = R.string.pack_name_mandalorian;
        pack.imgResId = R.drawable.pack_the_mandalorian;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = 'm';
        pack.weights = new int[]{1, 3, 4, 3, 3};
        pack.price = 220;
        list.add(pack);



        pack = new Pack();
        // rebels_cartoon is a different code from rebels, so the duplicate check passes. Its
        // episode 'r' is a different field from republic's position 'r'.
        pack.code = "rebels_cartoon";
        pack.descResId = R.string.pack_desc_rebels_cartoon;
        pack.nameResId = R.string.pack_name_rebels_cartoon;
        pack.imgResId = R.drawable.pack_rebels;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = 'r';
        pack.weights = new int[]{1, 3, 3, 3, 3};
        pack.price = 1200;
        list.add(pack);




        // The two force side packs set forceSide instead of an episode or position and differ
        // mainly in price, 1250 against 1300.
        pack = new Pack();
        pack.code = "dark";
        pack.descResId = R.string.pack_desc_dark_side;
        pack.nameResId = R.string.pack_name_dark_side;
        pack.imgResId = R.drawable.pack_dark_side;
        pack.packCategory = PackCategory.FORCE_SIDE;
        pack.forceSide = ForceSide.DARK;
        pack.weights = new int[]{1, 2, 2, 2, 2};
        pack.price = 1250;
        list.add(pack);

        pack = new Pack();
        pack.code = "light";
        pack.descResId = R.string.pack_desc_light_side;
        pack.nameResId = R.string.pack_name_light_side;
        pack.imgResId = R.drawable.pack_light_side;
        pack.packCategory = PackCategory.FORCE_SIDE;
        pack.forceSide = ForceSide.LIGHT;
        pack.weights = new int[]{1, 2, 2, 2, 2};
        pack.price = 1300;
        list.add(pack);

        // obi is added last, so it comes last in getList order even though it is an episode pack.
        pack = new Pack();
        pack.code = "obi";
        pack.descResId = R.string.pack_desc_obi;
        pack.nameResId = R.string.pack_name_obi;
        pack.imgResId = R.drawable.pack_kenobi;
        pack.packCategory = PackCategory.EPISODE;
        pack.episode = 'k';
        pack.weights = new int[]{1, 3, 3, 3, 3};
        pack.price = 1250;
        list.add(pack);



        // Runs after every pack is in the list. A repeated code throws before its put, so
        // construction fails rather than the later pack silently replacing the earlier one in the
        // map.
        for (Pack p : list) {
            if (map.containsKey(p.code)) {
                throw new RuntimeException("powielony code paczki: " + p.code);
            }
            map.put(p.code, p);
        }
    }

    /**
     * Returns the list object itself, so any change a caller makes shows in later calls, while the
     * code index is never rebuilt.
     */
    public List<Pack> getList() {
        return list;
    }

    /**
     * Returns null for a code that no pack uses, since HashMap.get returns null for an absent key.
     */
    public Pack findByCode(String code) {
        return map.get(code);
    }
}
