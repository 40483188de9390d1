/*
 * Holds the cloth catalogue in a static map filled when the class loads. The same cloth codes are
 * the keys ClothInventoryDao stores in SQLite and MyClothesDao stores per slot, and both resolve
 * those codes back to ClothDef objects through getCloth. The catalogue is never changed after
 * class initialisation, so readers need no locking. getClothes and getFilteredClothes return new
 * lists, so callers can modify them without touching the map.
 */
package com.solvenix.dogewars.clothes;

import com.solvenix.dogewars.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of every known cloth, keyed by its code. SKIN_DEFAULT and the clothes the shop
 * pages list (HELMET_PORKINS, LEIA_HAIR) are registered here; getCloth returns null for every
 * other code listed below.
 */
public class ClothDao {

    /**
     * Each code constant's value equals its name. The string is what gets persisted, so renaming a
     * value orphans saved inventory rows and worn slots, which then silently resolve to null.
     */
    public static final String CLOTH_IMPERIAL_OFFICER_BLACK = "CLOTH_IMPERIAL_OFFICER_BLACK";
    public static final String HAT_IMPERIAL_OFFICER_BLACK = "HAT_IMPERIAL_OFFICER_BLACK";
    public static final String CLOTH_BREHA = "CLOTH_BREHA";
    public static final String HAIR_BREHA = "HAIR_BREHA";
    public static final String SANJAY_CLOTH = "SANJAY_CLOTH";
    public static final String SANJAY_HAIR = "SANJAY_HAIR";
    public static final String SANJAY_LAURELS = "SANJAY_LAURELS";
    public static final String SANJAY_BEARD = "SANJAY_BEARD";
    public static final String CLOTH_LEIA_BESPIN = "CLOTH_LEIA_BESPIN";
    public static final String HAIR_LEIA_BESPIN = "HAIR_LEIA_BESPIN";
    public static final String HOTH_REBEL_HELMET = "HOTH_REBEL_HELMET";
    public static final String HOTH_GOGGLES = "HOTH_GOGGLES";
    public static final String HOTH_LUKE_HELMET = "HOTH_LUKE_HELMET";
    public static final String REBEL_FRIEND_CLOTH = "REBEL_FRIEND_CLOTH";
    public static final String AT_ST_DRIVER_CLOTH = "AT_ST_DRIVER_CLOTH";
    public static final String AT_ST_DRIVER_HELMET = "AT_ST_DRIVER_HELMET";
    public static final String AT_ST_DRIVER_GLASSES = "AT_ST_DRIVER_GLASSES";
    public static final String DIVING_HELMET = "DIVING_HELMET";
    public static final String ANTILLIES_CLOTH = "ANTILLIES_CLOTH";
    public static final String REBEL_ENDOR_CLOTH_2 = "REBEL_ENDOR_CLOTH_2";
    public static final String REBEL_ENDOR_CLOTH = "REBEL_ENDOR_CLOTH";
    public static final String REBEL_ENDOR_HELMET = "REBEL_ENDOR_HELMET";
    public static final String HELMET_WEDGE = "HELMET_WEDGE";
    public static final String HELMET_LUKE = "HELMET_LUKE";
    public static final String HELMET_PORKINS = "HELMET_PORKINS";
    public static final String HELMET_ONDERON_REBEL = "HELMET_ONDERON_REBEL";
    public static final String HELMET_BIGGS = "HELMET_BIGGS";
    public static final String HELMET_DUTCH_VANDER = "HELMET_DUTCH_VANDER";
    public static final String HELMET_DAK_RALTER = "HELMET_DAK_RALTER";
    public static final String LEIA_ENDOR_HELMET = "LEIA_ENDOR_HELMET";
    public static final String RED_LEADER_HELMET = "RED_LEADER_HELMET";
    public static final String LEIA_ENDOR_CLOTH = "LEIA_ENDOR_CLOTH";


    public static final String AHSOKA_CLOTH = "AHSOKA_CLOTH";
    public static final String AHSOKA_HAIR = "AHSOKA_HAIR";
    public static final String AHSOKA_MARKS = "AHSOKA_MARKS";
    public static final String AHSOKA_SNOW = "AHSOKA_SNOW";
    public static final String CHUCHI_CLOTH = "CHUCHI_CLOTH";
    public static final String CHUCHI_HAIR = "CHUCHI_HAIR";
    public static final String CHUCHI_MARKS = "CHUCHI_MARKS";
    public static final String NEYUTNEE_CLOTH = "NEYUTNEE_CLOTH";
    public static final String NEYUTNEE_HAIR = "NEYUTNEE_HAIR";
    public static final String NEYUTNEE_MARKS = "NEYUTNEE_MARKS";
    public static final String PADME_HAIR = "PADME_HAIR";
    public static final String PADME_DRESS = "PADME_DRESS";
    public static final String SABE_CLOTH = "SABE_CLOTH";
    public static final String SABE_HAIR = "SABE_HAIR";
    public static final String SABE_MARKS = "SABE_MARKS";
    public static final String TARKIN_CLOTH = "TARKIN_CLOTH";
    public static final String TARKIN_HAIR = "TARKIN_HAIR";
    public static final String KATOONI_HELMET = "KATOONI_HELMET";
    public static final String CHI_HEAD = "CHI_HEAD";
    public static final String MAX_CLOTH = "MAX_CLOTH";
    public static final String MAX_HELMET = "MAX_HELMET";
    public static final String CHI_MARKS = "CHI_MARKS";
    public static final String LEIA_HAIR = "LEIA_HAIR";
    public static final String LEIA_CLOTH = "LEIA_CLOTH";
    public static final String SKIN_AHSOKA = "SKIN_AHSOKA";
    public static final String SKIN_PANTORAN = "SKIN_PANTORAN";
    public static final String FEMALE_EYES = "FEMALE_EYES";
    public static final String CLOTH_TEN_NUMB = "CLOTH_TEN_NUMB";
    public static final String REBEL_HELMET = "REBEL_HELMET";
    public static final String REBEL_CLOTH = "REBEL_CLOTH";
    public static final String CLOTH_REBEL_PILOT = "CLOTH_REBEL_PILOT";
    public static final String SKIN_DEFAULT = "SKIN_DEFAULT";
    public static final String CLOTH_IMPERIAL_OFFICER = "CLOTH_IMPERIAL_OFFICER";
    public static final String HAT_IMPERIAL_OFFICER = "HAT_IMPERIAL_OFFICER";
    public static final String SATINE_DRESS = "SATINE_DRESS";
    public static final String SATINE_HAT = "SATINE_HAT";

    /**
     * HashMap iteration order is unspecified, so getClothes and getFilteredClothes return clothes
     * in no guaranteed order.
     */
    private static Map<String, ClothDef> clothes = new HashMap<String, ClothDef>();
    static {

        // Constructor order is code, name, price, type, drawable, width, height, x, y. Geometry is
        // on the 500x500 base ClothHelper uses: the default skin is 388 wide and 405 tall, placed
        // 49 from the left and 95 from the top.
        addCloth(new ClothDef(SKIN_DEFAULT, "Default Skin", 1000, ClothType.SKIN,
                R.drawable.skin_default, 388, 405, 49, 95));
        addCloth(new ClothDef(HELMET_PORKINS, "Pilot Helmet", 1500, ClothType.HEAD,
                R.drawable.cloth_pilot_helmet, 300, 220, 100, 20));
        addCloth(new ClothDef(LEIA_HAIR, "Braided Hair", 2500, ClothType.HEAD,
                R.drawable.cloth_braided_hair, 360, 260, 70, 10));
    }

    /**
     * A duplicate code throws during static initialisation. That makes the whole class fail to
     * load, so every later call to ClothDao would also fail.
     */
    private static void addCloth(ClothDef clothDef) {
        String key = clothDef.getCode();
        if(clothes.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }
        clothes.put(key, clothDef);
    }

    /**
     * Returns null for a null code or any code not registered in the static block. Callers in this
     * package skip such entries rather than failing.
     */
    public static ClothDef getCloth(String cardKey) {
        return clothes.get(cardKey);
    }

    public static List<ClothDef> getClothes() {
        return new ArrayList<>(clothes.values());
    }

    /**
     * Compares enum values by identity. A null clothType matches nothing and yields an empty list.
     */
    public static List<ClothDef> getFilteredClothes(ClothType clothType) {
        List<ClothDef> result = new ArrayList<>();
        for(ClothDef c: clothes.values()) {
            if(c.getClothType()==clothType) {
                result.add(c);
            }
        }
        return result;
    }
}
