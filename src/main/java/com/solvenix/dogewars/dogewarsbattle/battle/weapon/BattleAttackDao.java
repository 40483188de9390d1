package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

/**
 * String constants that name battle attacks.
 */
public class BattleAttackDao {

    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it.
     * Changing a value therefore needs a rebuild of those classes, not only this one. The string
     * value, not the field name, is what any comparison sees, and the two often differ. Here the
     * field is LIGHT but the value is "STAFF_CHIRPA", so searching for "LIGHT" will not find uses
     * of this value. No two fields in this class share a value.
     */
    public static final String LIGHT = "STAFF_CHIRPA";
    public static final String CUT_SPEAR = "CUT_SPEAR";

    public static final String MUSIC = "MUSIC";
    public static final String LOLA = "LOLA";
    public static final String BOTTLE = "BOTTLE";
    public static final String DOCTORS_BOTTLE = "DOCTORS_BOTTLE";
    public static final String LIGHTNING = "LIGHTNING";
    public static final String LIGHTNING_RED = "LIGHTNING_RED";
    public static final String GUNGAN_MACE = "GUNGAN_MACE";
    public static final String NUMA_TOY = "NUMA_TOY";
    public static final String MAX_DRUMS = "MAX_DRUMS";
    public static final String EWOK_STONE = "EWOK_STONE";
    /**
     * "EWOK_AXE" and the later AXE_EWOK ("AXE_EWOK") are different strings, so a match on one
     * never matches the other. Likewise EWOK_STONE and EWOK_STONE_AND_STRING are separate keys,
     * not a prefix of one another.
     */
    public static final String EWOK_AXE = "EWOK_AXE";
    public static final String EWOK_STONE_AND_STRING = "EWOK_STONE_AND_STRING";
    public static final String EWOK_MACE = "EWOK_MACE";
    public static final String EWOK_STAFF = "EWOK_STAFF";
    public static final String EWOK_BOW = "EWOK_BOW";
    public static final String EWOK_HORN = "EWOK_HORN";
    public static final String EWOK_DRUMS = "EWOK_DRUMS";
    /**
     * GAMORREAN_AXE and AXE_GARMORREAN are distinct values with different spellings of the
     * creature name. Each must be used exactly as written here.
     */
    public static final String GAMORREAN_AXE = "GAMORREAN_AXE";
    public static final String GAMORREAN_SPEAR = "GAMORREAN_SPEAR";
    public static final String MINIGUN_CLONE = "MINIGUN_CLONE";
    public static final String BLASTER_CLONE = "BLASTER_CLONE";
    public static final String BLASTER_STORMTROOPER = "BLASTER_STORMTROOPER";
    public static final String BLASTER_REBEL = "BLASTER_REBEL";
    public static final String BOGA_CLAW = "BOGA_CLAW";
    public static final String BLURRG_GREEN_CLAW = "BLURRG_GREEN_CLAW";
    public static final String BLURRG_BROWN_CLAW = "BLURRG_BROWN_CLAW";
    /**
     * The value drops the DROID_ prefix the field name carries, so the stored key is "WATER_HOSE".
     */
    public static final String DROID_WATER_HOSE = "WATER_HOSE";
    public static final String FIRE_EXTINGUISHER = "FIRE_EXTINGUISHER";
    public static final String HAND_BLASTER_SUPER_DROID = "HAND_BLASTER_SUPER_DROID";
    public static final String HAND_MISSILE_SUPER_DROID = "HAND_MISSILE_SUPER_DROID";
    public static final String GRENADE_EXPLOSION = "GRENADE_EXPLOSION";
    public static final String GRENADE_FIRE = "GRENADE_FIRE";
    public static final String GRENADE_ION = "GRENADE_ION";
    public static final String GRENADE_SMOKE = "GRENADE_SMOKE";
    public static final String LASER = "LASER";
    public static final String ELECTROSTAFF_CIRCLE = "ELECTROSTAFF_CIRCLE";
    public static final String ELECTROSTAFF_STAB = "ELECTROSTAFF_STAB";
    /**
     * The plain ELECTROSTAFF value is its own key, separate from the _CIRCLE and _STAB variants
     * above it. Code that appends a suffix to "ELECTROSTAFF" yields those other keys, not this
     * one.
     */
    public static final String ELECTROSTAFF = "ELECTROSTAFF";
    /**
     * The KALLUS_ entries repeat the blaster and electrostaff set under their own prefix. Their
     * values do not equal the unprefixed ones.
     */
    public static final String KALLUS_BLASTER = "KALLUS_BLASTER";
    public static final String KALLUS_ELECTROSTAFF = "KALLUS_ELECTROSTAFF";
    public static final String KALLUS_ELECTROSTAFF_CIRCLE = "KALLUS_ELECTROSTAFF_CIRCLE";
    public static final String KALLUS_ELECTROSTAFF_STAB = "KALLUS_ELECTROSTAFF_STAB";
    public static final String BORING_SPEECH = "BORING_SPEECH";
    public static final String OPPO_SWORD_SPIN = "OPPO_SWORD_SPIN";
    public static final String OPPO_SWORD_STAB = "OPPO_SWORD_STAB";
    public static final String KATOONI_SWORD_SPIN = "KATOONI_SWORD_SPIN";
    public static final String KATOONI_SWORD_STAB = "KATOONI_SWORD_STAB";
    public static final String OMER_SWORD_SPIN = "OMER_SWORD_SPIN";
    public static final String OMER_SWORD_STAB = "OMER_SWORD_STAB";
    public static final String FIRST_ORDER_AXE = "FIRST_ORDER_AXE";
    public static final String FIRST_ORDER_BATTON_SPIN = "FIRST_ORDER_BATTON_SPIN";
    public static final String FIRST_ORDER_BATTON_STAB = "FIRST_ORDER_BATTON_STAB";
    /**
     * As with ELECTROSTAFF, the bare FIRST_ORDER_BATTON value sits beside its _SPIN and _STAB
     * forms as a third, separate key.
     */
    public static final String FIRST_ORDER_BATTON = "FIRST_ORDER_BATTON";
    public static final String GRIEVOUS_SWORDS = "GRIEVOUS_SWORDS";
    /**
     * Most sword attacks come as a _SPIN/_STAB pair whose values differ only in that suffix. The
     * pairs are not complete everywhere, so deriving one name from the other by swapping the
     * suffix can produce a string that no field here holds.
     */
    public static final String DOOKU_SWORD_SPIN = "DOOKU_SWORD_SPIN";
    public static final String DOOKU_SWORD_STAB = "DOOKU_SWORD_STAB";
    public static final String BARRIS_SWORD_SPIN = "BARRIS_SWORD_SPIN";
    public static final String BARRIS_SWORD_STAB = "BARRIS_SWORD_STAB";
    public static final String PALPATINE_SWORD_SPIN = "PALPATINE_SWORD_SPIN";
    public static final String PALPATINE_SWORD_STAB = "PALPATINE_SWORD_STAB";
    public static final String DROID_LIGHTNING = "DROID_LIGHTNING";
    public static final String CONSULAR_SWORD_SPIN = "CONSULAR_SWORD_SPIN";
    public static final String CONSULAR_SWORD_STAB = "CONSULAR_SWORD_STAB";
    public static final String AHSOKA_SWORD_SPIN = "AHSOKA_SWORD_SPIN";
    public static final String AHSOKA_SWORD_STAB = "AHSOKA_SWORD_STAB";
    /**
     * This pair lists STAB before SPIN. Only the value matters, not the order of the fields.
     */
    public static final String AAYLA_SWORD_STAB = "AAYLA_SWORD_STAB";
    public static final String AAYLA_SWORD_SPIN = "AAYLA_SWORD_SPIN";
    public static final String ARMORER_HAMMER = "ARMORER_HAMMER";
    public static final String ARMORER_PLIERS = "ARMORER_PLIERS";
    public static final String ANAKIN_SWORD_SPIN = "ANAKIN_SWORD_SPIN";
    public static final String ANAKIN_SWORD_STAB = "ANAKIN_SWORD_STAB";
    public static final String KYLO_SWORD_SPIN = "KYLO_SWORD_SPIN";
    public static final String KYLO_SWORD_STAB = "KYLO_SWORD_STAB";
    /**
     * BYPH has only a STAB value; no BYPH_SWORD_SPIN field exists in this class.
     */
    public static final String BYPH_SWORD_STAB = "BYPH_SWORD_STAB";
    public static final String PIELL_SWORD_SPIN = "PIELL_SWORD_SPIN";
    public static final String PIELL_SWORD_STAB = "PIELL_SWORD_STAB";
    public static final String DEPA_SWORD_SPIN = "DEPA_SWORD_SPIN";
    public static final String DEPA_SWORD_STAB = "DEPA_SWORD_STAB";
    public static final String GANODI_SWORD_SPIN = "GANODI_SWORD_SPIN";
    public static final String GANODI_SWORD_STAB = "GANODI_SWORD_STAB";
    public static final String MUNDI_SWORD_SPIN = "MUNDI_SWORD_SPIN";
    public static final String MUNDI_SWORD_STAB = "MUNDI_SWORD_STAB";
    public static final String OBI_SWORD_SPIN = "OBI_SWORD_SPIN";
    public static final String OBI_SWORD_STAB = "OBI_SWORD_STAB";
    public static final String KIT_FISTO_SWORD_SPIN = "KIT_FISTO_SWORD_SPIN";
    public static final String KIT_FISTO_SWORD_STAB = "KIT_FISTO_SWORD_STAB";
    public static final String KANAN_SWORD_SPIN = "KANAN_SWORD_SPIN";
    public static final String KANAN_SWORD_STAB = "KANAN_SWORD_STAB";
    public static final String LUKE_GREEN_SWORD_SPIN = "LUKE_GREEN_SWORD_SPIN";
    public static final String LUKE_GREEN_SWORD_STAB = "LUKE_GREEN_SWORD_STAB";
    public static final String BASTILLA_DOUBLE_SWORD_SPIN = "BASTILLA_DOUBLE_SWORD_SPIN";
    public static final String BASTILLA_DOUBLE_SWORD_STAB = "BASTILLA_DOUBLE_SWORD_STAB";
    public static final String NAHDAR_SWORD_SPIN = "NAHDAR_SWORD_SPIN";
    public static final String NAHDAR_SWORD_STAB = "NAHDAR_SWORD_STAB";
    public static final String PADAWAN_OBI_SWORD_SPIN = "PADAWAN_OBI_SWORD_SPIN";
    public static final String PADAWAN_OBI_SWORD_STAB = "PADAWAN_OBI_SWORD_STAB";
    public static final String PETRO_SWORD_SPIN = "PETRO_SWORD_SPIN";
    public static final String PETRO_SWORD_STAB = "PETRO_SWORD_STAB";
    public static final String BULTAR_SWORD_SPIN = "BULTAR_SWORD_SPIN";
    public static final String BULTAR_SWORD_STAB = "BULTAR_SWORD_STAB";
    public static final String AHSOKA_REBELS_DOUBLE_SWORD_SPIN = "AHSOKA_REBELS_DOUBLE_SWORD_SPIN";
    public static final String AHSOKA_REBELS_DOUBLE_SWORD_STAB = "AHSOKA_REBELS_DOUBLE_SWORD_STAB";
    public static final String ANAKIN_REBUILT_SWORD_SPIN = "ANAKIN_REBUILT_SWORD_SPIN";
    public static final String ANAKIN_REBUILT_SWORD_STAB = "ANAKIN_REBUILT_SWORD_STAB";
    /**
     * These two have only SPIN values, with no matching STAB. The second value holds the digit 7
     * inside the name.
     */
    public static final String AHSOKA_SMALL_SWORD_SPIN = "AHSOKA_SMALL_SWORD_SPIN";
    public static final String AHSOKA_SEASON7_SMALL_SWORD_SPIN = "AHSOKA_SEASON7_SMALL_SWORD_SPIN";
    public static final String COLEMAN_SWORD_SPIN = "COLEMAN_SWORD_SPIN";
    public static final String COLEMAN_SWORD_STAB = "COLEMAN_SWORD_STAB";
    public static final String EZRA_SWORD_STAB = "EZRA_SWORD_STAB";
    public static final String EZRA_SWORD_SPIN = "EZRA_SWORD_SPIN";
    /**
     * EZRA_SHOT_PISTOL is a pistol attack inside the EZRA sword group. EZRA_SECOND_* are separate
     * keys from EZRA_SWORD_*.
     */
    public static final String EZRA_SHOT_PISTOL = "EZRA_SHOT_PISTOL";
    public static final String EZRA_SECOND_SWORD_STAB = "EZRA_SECOND_SWORD_STAB";
    public static final String EZRA_SECOND_SWORD_SPIN = "EZRA_SECOND_SWORD_SPIN";
    public static final String GRIZZER_CLAW = "GRIZZER_CLAW";
    public static final String NARGLACHT_CLAW = "NARGLACHT_CLAW";
    public static final String DEWBACK_CLAW = "DEWBACK_CLAW";
    public static final String NEXU_CLAW = "NEXU_CLAW";
    public static final String EETH_KOTH_SWORD_SPIN = "EETH_KOTH_SWORD_SPIN";
    public static final String EETH_KOTH_SWORD_STAB = "EETH_KOTH_SWORD_STAB";
    public static final String MAUL_CW_LATE_SWORD_STAB = "MAUL_CW_LATE_SWORD_STAB";
    public static final String MAUL_CW_LATE_SWORD_SPIN = "MAUL_CW_LATE_SWORD_SPIN";
    /**
     * HEAL is named like an action rather than a weapon, yet it is stored in the same string space
     * as the attacks.
     */
    public static final String HEAL = "HEAL";
    public static final String JOCASTA_SWORD_SPIN = "JOCASTA_SWORD_SPIN";
    public static final String JOCASTA_SWORD_STAB = "JOCASTA_SWORD_STAB";
    public static final String BAZINE_KNIFE = "BAZINE_KNIFE";
    public static final String PACKA = "PACKA";
    public static final String INSTRUMENT_BITH = "INSTRUMENT_BITH";
    public static final String GUNGI_SWORD_SPIN = "GUNGI_SWORD_SPIN";
    public static final String GUNGI_SWORD_STAB = "GUNGI_SWORD_STAB";
    public static final String KRELL_DOUBLE_SWORD_SPIN = "KRELL_DOUBLE_SWORD_SPIN";
    public static final String KRELL_DOUBLE_SWORD_STAB = "KRELL_DOUBLE_SWORD_STAB";
    public static final String AXE_EWOK = "AXE_EWOK";
    public static final String AXE_GARMORREAN = "AXE_GARMORREAN";
    public static final String AXE_LANDO = "AXE_LANDO";
    public static final String AXE_TALZ = "AXE_TALZ";
    public static final String DRAWING_TALZ = "DRAWING_TALZ";
    public static final String BLASTER_DEATH_WATCH_BLUE = "BLASTER_DEATH_WATCH_BLUE";
    public static final String BLASTER_DEATH_WATCH_RED = "BLASTER_DEATH_WATCH_RED";
    public static final String BLASTER_DEATH_WATCH_YELLOW = "BLASTER_DEATH_WATCH_YELLOW";
    public static final String FLAMETHROWER_BANE = "FLAMETHROWER_BANE";
    public static final String FLAMETHROWER_DEATH_WATCH = "FLAMETHROWER_DEATH_WATCH";
    public static final String FLAMETHROWER_DEATH_WATCH_MAUL = "FLAMETHROWER_DEATH_WATCH_MAUL";
    public static final String FLAMETHROWER_JANGO = "FLAMETHROWER_JANGO";
    public static final String FLAMETHROWER_PRE_VIZSLA = "FLAMETHROWER_PRE_VIZSLA";
    public static final String FLAMETHROWER_BO_KATAN = "FLAMETHROWER_BO_KATAN";
    public static final String FLAMETHROWER_BOBA = "FLAMETHROWER_BOBA";
    public static final String FLAMETHROWER_FIRST_ORDER = "FLAMETHROWER_FIRST_ORDER";
    public static final String FLAMETHROWER_CLONE = "FLAMETHROWER_CLONE";
    public static final String FLAMETHROWER_DIN_DJARRIN = "FLAMETHROWER_DIN_DJARRIN";
    /**
     * The DOUBLE_PISTOLS_* values differ from the single PISTOL_* values for the same owner. For
     * example, "PISTOL_AURA" and "DOUBLE_PISTOLS_AURA" are two keys.
     */
    public static final String DOUBLE_PISTOLS_PANTORAN = "DOUBLE_PISTOLS_PANTORAN";
    public static final String DOUBLE_PISTOLS_KARGA = "DOUBLE_PISTOLS_KARGA";
    public static final String DOUBLE_PISTOLS_ZAM = "DOUBLE_PISTOLS_ZAM";
    public static final String DOUBLE_PISTOLS_JANGO = "DOUBLE_PISTOLS_JANGO";
    public static final String DOUBLE_PISTOLS_CLONE = "DOUBLE_PISTOLS_CLONE";
    public static final String DOUBLE_PISTOLS_GARNAC = "DOUBLE_PISTOLS_GARNAC";
    public static final String DOUBLE_PISTOLS_SABINE = "DOUBLE_PISTOLS_SABINE";
    public static final String KNIFE_BAD_BATCH = "KNIFE_BAD_BATCH";
    public static final String KNIFE_SUGI = "KNIFE_SUGI";
    public static final String KNIFE_HUNTER = "KNIFE_HUNTER";
    public static final String KNIFE_PAZ = "KNIFE_PAZ";
    public static final String KNIFE_XIAN = "KNIFE_XIAN";
    public static final String KANATA_PISTOL = "KANATA_PISTOL";
    public static final String FENNEC_PISTOL = "FENNEC_PISTOL";
    public static final String KNIFE_TWILEK = "KNIFE_TWILEK";
    public static final String PISTOL_FIRST_ORDER = "PISTOL_FIRST_ORDER";
    public static final String PISTOL_LUKE = "PISTOL_LUKE";
    public static final String PISTOL_LEIA = "PISTOL_LEIA";
    public static final String PISTOL_HAN = "PISTOL_HAN";
    public static final String PISTOL_KANAN = "PISTOL_KANAN";
    public static final String PISTOL_BOSUHH = "PISTOL_BOSUHH";
    public static final String PISTOL_PADME_MINI = "PISTOL_PADME_MINI";
    public static final String PISTOL_CORUSCANT_POLICE = "PISTOL_CORUSCANT_POLICE";
    public static final String PISTOL_AURA = "PISTOL_AURA";
    public static final String DOUBLE_PISTOLS_AURA = "DOUBLE_PISTOLS_AURA";
    /**
     * The DEATH_WATCH colours appear under three prefixes: BLASTER_, PISTOL_ and DOUBLE_PISTOLS_.
     * That makes nine distinct values.
     */
    public static final String PISTOL_DEATH_WATCH_BLUE = "PISTOL_DEATH_WATCH_BLUE";
    public static final String PISTOL_DEATH_WATCH_RED = "PISTOL_DEATH_WATCH_RED";
    public static final String PISTOL_DEATH_WATCH_YELLOW = "PISTOL_DEATH_WATCH_YELLOW";
    public static final String HEAVY_GUN_FIRST_ORDER = "HEAVY_GUN_FIRST_ORDER";
    public static final String PISTOL_HERA = "PISTOL_HERA";
    public static final String PISTOL_DENGAR = "PISTOL_DENGAR";
    public static final String DOUBLE_PISTOLS_BANE = "DOUBLE_PISTOLS_BANE";
    public static final String PISTOL_PHASMA = "PISTOL_PHASMA";
    public static final String PISTOL_CARA = "PISTOL_CARA";
    public static final String PISTOL_BAIL = "PISTOL_BAIL";
    public static final String PISTOL_FINN = "PISTOL_FINN";
    public static final String PISTOL_CLONE = "PISTOL_CLONE";
    public static final String PISTOL_NABOO = "PISTOL_NABOO";
    public static final String PISTOL_BESPIN = "PISTOL_BESPIN";
    public static final String DOUBLE_PISTOLS_DEATH_WATCH_BLUE = "DOUBLE_PISTOLS_DEATH_WATCH_BLUE";
    public static final String DOUBLE_PISTOLS_DEATH_WATCH_RED = "DOUBLE_PISTOLS_DEATH_WATCH_RED";
    public static final String DOUBLE_PISTOLS_DEATH_WATCH_YELLOW = "DOUBLE_PISTOLS_DEATH_WATCH_YELLOW";
    public static final String PISTOL_IMPERIAL = "PISTOL_IMPERIAL";
    public static final String PISTOL_GREEDO = "PISTOL_GREEDO";
    public static final String PISTOL_PADME = "PISTOL_PADME";
    public static final String PISTOL_PANTORAN = "PISTOL_PANTORAN";
    /**
     * The field omits BOWCASTER but the value keeps it: "BLASTER_BOWCASTER_EMBO".
     */
    public static final String BLASTER_EMBO = "BLASTER_BOWCASTER_EMBO";
    public static final String BLASTER_FIRST_ORDER = "BLASTER_FIRST_ORDER";
    public static final String BLASTER_PYKE = "BLASTER_PYKE";
    public static final String BLASTER_COMMANDO = "BLASTER_COMMANDO";
    public static final String BLASTER_DROID = "BLASTER_DROID";
    public static final String BLASTER_JAVA = "BLASTER_JAVA";
    public static final String DROIDEKA_HAND = "DROIDEKA_HAND";
    public static final String BLASTER_ZYGGERIAN = "BLASTER_ZYGGERIAN";
    public static final String BLASTER_UMBARAN = "BLASTER_UMBARAN";
    public static final String BLASTER_TOYDARIAN = "BLASTER_TOYDARIAN";
    public static final String BLASTER_TRANDOSHAN = "BLASTER_TRANDOSHAN";
    /**
     * The field name and the value put their words in opposite order. The value starts with BOW_.
     */
    public static final String NIGHTSISTER_BOW = "BOW_NIGHTSISTER";
    public static final String MISSILE_LAUNCHER = "MISSILE_LAUNCHER";
}
