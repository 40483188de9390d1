/*
 * Builds a string-keyed registry of battle attack definitions once, when the class is initialized,
 * and answers lookups from it. The static block runs top to bottom. Each of its calls hands
 * addWeapon a string literal and a BattleAttackDef, assembled through the nested builder around a
 * weapon object and Android drawable and raw resource IDs. addWeapon throws on a key it already
 * holds, which aborts class initialization. After the block ends, the map is only read through
 * getBattleAttackDef, which returns the stored object or null. The public String constants never
 * touch the map; a constant finds an entry only when its value equals a registered literal.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttackDef;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.BuffEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.DebuffEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.FireEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.StunEffect;

import java.util.HashMap;
import java.util.Map;

/**
 * String identifiers for the battle attacks, and the static registry of attack definitions by
 * identifier, filled in a static initializer, with the helpers that add to it and look it up.
 */
public class BattleAttackDao {

    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it.
     * Changing a value therefore needs a rebuild of those classes, not only this one. The string
     * value, not the field name, is what any comparison sees, and the two often differ. Here the
     * field is LIGHT but the value is "STAFF_CHIRPA", so searching for "LIGHT" will not find uses
     * of this value. LIGHT and STAFF_CHIRPA are the only two fields that share a value.
     */
    public static final String LIGHT = "STAFF_CHIRPA";
    /**
     * CUT_SPEAR's value equals its name and also the literal "CUT_SPEAR" registered in the static
     * block, so getBattleAttackDef(CUT_SPEAR) returns the SpearWeapon entry. That match is between
     * two separately typed strings, because the block passes literals rather than these constants.
     * Editing only one side leaves the block registering the old text, and the constant then
     * resolves to null.
     */
    public static final String CUT_SPEAR = "CUT_SPEAR";

    /**
     * MUSIC, LOLA, BOTTLE and the other names in this run have values that copy their names
     * exactly, which is the common case in this class. For these, a text search for the name also
     * finds every literal use of the key, including the matching addWeapon call. Where name and
     * value differ, as with DROID_WATER_HOSE further on, a search has to use the value instead.
     */
    public static final String MUSIC = "MUSIC";
    public static final String LOLA = "LOLA";
    public static final String BOTTLE = "BOTTLE";
    public static final String DOCTORS_BOTTLE = "DOCTORS_BOTTLE";
    /**
     * LIGHTNING and LIGHTNING_RED are registered as two separate entries. They pass the same
     * label, the same ints (4 and 30), the same builder drawable and the same raw sound, and
     * differ only in the drawable handed to LightningWeapon. A caller picks the variant solely by
     * which key it asks for.
     */
    public static final String LIGHTNING = "LIGHTNING";
    public static final String LIGHTNING_RED = "LIGHTNING_RED";
    public static final String GUNGAN_MACE = "GUNGAN_MACE";
    public static final String NUMA_TOY = "NUMA_TOY";
    public static final String MAX_DRUMS = "MAX_DRUMS";
    public static final String EWOK_STONE = "EWOK_STONE";
    public static final String EWOK_AXE = "EWOK_AXE";
    public static final String EWOK_STONE_AND_STRING = "EWOK_STONE_AND_STRING";
    public static final String EWOK_MACE = "EWOK_MACE";
    public static final String EWOK_STAFF = "EWOK_STAFF";
    public static final String EWOK_BOW = "EWOK_BOW";
    public static final String EWOK_HORN = "EWOK_HORN";
    public static final String EWOK_DRUMS = "EWOK_DRUMS";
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
     * The field name carries a DROID_ prefix that the value lacks, because the string is
     * "WATER_HOSE". Any stored data, map key or comparison deals in "WATER_HOSE". Code that builds
     * keys by gluing prefixes onto known names would therefore not reproduce this value.
     */
    public static final String DROID_WATER_HOSE = "WATER_HOSE";
    public static final String FIRE_EXTINGUISHER = "FIRE_EXTINGUISHER";
    public static final String HAND_BLASTER_SUPER_DROID = "HAND_BLASTER_SUPER_DROID";
    public static final String HAND_MISSILE_SUPER_DROID = "HAND_MISSILE_SUPER_DROID";
    /**
     * The four GRENADE_ keys each get their own entry in the static block, all built on
     * GrenadeWeapon with the same mini_detonator drawable and 50 as the last builder argument.
     * They differ in the int passed third: 5 for EXPLOSION, 4 for FIRE, 1 for ION and 5 for SMOKE.
     * They also differ in their effect, and EXPLOSION is the only one of the four built without
     * withEffect and noDamage.
     */
    public static final String GRENADE_EXPLOSION = "GRENADE_EXPLOSION";
    public static final String GRENADE_FIRE = "GRENADE_FIRE";
    public static final String GRENADE_ION = "GRENADE_ION";
    public static final String GRENADE_SMOKE = "GRENADE_SMOKE";
    public static final String LASER = "LASER";
    /**
     * The ELECTROSTAFF trio names its spinning variant _CIRCLE and leaves its slash without a
     * suffix. The lightsaber pairs further down instead use _SPIN and put the slash under a SWORD_
     * prefix. In the static block, the bare key gets MaulSlashWeapon, _STAB gets MaulStabWeapon
     * and _CIRCLE gets MaulSwordWeapon, so changing a suffix changes the weapon class and not only
     * the label.
     */
    public static final String ELECTROSTAFF_CIRCLE = "ELECTROSTAFF_CIRCLE";
    public static final String ELECTROSTAFF_STAB = "ELECTROSTAFF_STAB";
    public static final String ELECTROSTAFF = "ELECTROSTAFF";
    /**
     * The KALLUS_ keys repeat the ELECTROSTAFF naming with a prefix. KALLUS_BLASTER is registered
     * with the same R.drawable.zeb_blaster and R.raw.kallus_blaster IDs as ZEB_BLASTER, and the
     * two entries differ only in label and builder drawable. Changing resources for one therefore
     * leaves the other untouched, and the drawable name is no guide to the key.
     */
    public static final String KALLUS_BLASTER = "KALLUS_BLASTER";
    public static final String KALLUS_ELECTROSTAFF = "KALLUS_ELECTROSTAFF";
    public static final String KALLUS_ELECTROSTAFF_CIRCLE = "KALLUS_ELECTROSTAFF_CIRCLE";
    public static final String KALLUS_ELECTROSTAFF_STAB = "KALLUS_ELECTROSTAFF_STAB";
    /**
     * BORING_SPEECH is registered with a DebuffEffect, where MUSIC and EWOK_HORN use BuffEffect,
     * and it passes true as the builder's boolean where those two pass false. The same
     * R.drawable.boring_speech ID goes both to the builder and to its BackpackWeapon, so that
     * entry has no separate mini drawable.
     */
    public static final String BORING_SPEECH = "BORING_SPEECH";
    public static final String OPPO_SWORD_SPIN = "OPPO_SWORD_SPIN";
    public static final String OPPO_SWORD_STAB = "OPPO_SWORD_STAB";
    public static final String KATOONI_SWORD_SPIN = "KATOONI_SWORD_SPIN";
    public static final String KATOONI_SWORD_STAB = "KATOONI_SWORD_STAB";
    public static final String OMER_SWORD_SPIN = "OMER_SWORD_SPIN";
    public static final String OMER_SWORD_STAB = "OMER_SWORD_STAB";
    public static final String FIRST_ORDER_AXE = "FIRST_ORDER_AXE";
    /**
     * In the baton trio the slash key is the bare FIRST_ORDER_BATTON, while STAB and SPIN carry
     * suffixes. All three are registered on R.drawable.activity_fo_baton with withAnimation. The
     * spin entry passes 15 as its last builder argument, whereas the lightsaber spin entries pass
     * 25. Per-kind numbers in the static block are therefore patterns that individual entries can
     * depart from, and values for a new key are best copied from one named entry.
     */
    public static final String FIRST_ORDER_BATTON_SPIN = "FIRST_ORDER_BATTON_SPIN";
    public static final String FIRST_ORDER_BATTON_STAB = "FIRST_ORDER_BATTON_STAB";
    public static final String FIRST_ORDER_BATTON = "FIRST_ORDER_BATTON";
    /**
     * GRIEVOUS_SWORDS is registered with GrievousSwordsWeapon, the only entry using that class,
     * and passes 4 and 40. The nearby-named SWORD_GRIEVOUS_DOUBLE is a separate SwordDoubleWeapon
     * entry with the same numbers as the other double slashes.
     */
    public static final String GRIEVOUS_SWORDS = "GRIEVOUS_SWORDS";
    public static final String DOOKU_SWORD_SPIN = "DOOKU_SWORD_SPIN";
    public static final String DOOKU_SWORD_STAB = "DOOKU_SWORD_STAB";
    public static final String BARRIS_SWORD_SPIN = "BARRIS_SWORD_SPIN";
    public static final String BARRIS_SWORD_STAB = "BARRIS_SWORD_STAB";
    public static final String PALPATINE_SWORD_SPIN = "PALPATINE_SWORD_SPIN";
    public static final String PALPATINE_SWORD_STAB = "PALPATINE_SWORD_STAB";
    /**
     * DROID_LIGHTNING is registered on LightningWeapon like LIGHTNING. It passes 1 instead of 4 as
     * the builder int but keeps 30 as the last argument, and it uses its own activity drawable and
     * R.raw.astromech_lightning sound.
     */
    public static final String DROID_LIGHTNING = "DROID_LIGHTNING";
    /**
     * From here on, most lightsaber owners appear as an X_SWORD_SPIN and X_SWORD_STAB pair, and
     * the matching slash sits in the SWORD_X block further down. The three are independent map
     * entries. A fighter that offers slash, stab and spin must look up all three keys separately,
     * and nothing ties them together but the naming.
     */
    public static final String CONSULAR_SWORD_SPIN = "CONSULAR_SWORD_SPIN";
    public static final String CONSULAR_SWORD_STAB = "CONSULAR_SWORD_STAB";
    public static final String AHSOKA_SWORD_SPIN = "AHSOKA_SWORD_SPIN";
    public static final String AHSOKA_SWORD_STAB = "AHSOKA_SWORD_STAB";
    /**
     * AAYLA lists STAB before SPIN, the reverse of its neighbours. The order of constants has no
     * effect at runtime, since each is only a string and lookups depend on value alone.
     */
    public static final String AAYLA_SWORD_STAB = "AAYLA_SWORD_STAB";
    public static final String AAYLA_SWORD_SPIN = "AAYLA_SWORD_SPIN";
    /**
     * The two ARMORER_ keys behave unalike in the static block. The hammer is a plain SwordWeapon
     * entry passing true, 1 and 15. The pliers pass false, add a BuffEffect and call noDamage, so
     * a shared prefix does not imply a shared kind of attack.
     */
    public static final String ARMORER_HAMMER = "ARMORER_HAMMER";
    public static final String ARMORER_PLIERS = "ARMORER_PLIERS";
    public static final String ANAKIN_SWORD_SPIN = "ANAKIN_SWORD_SPIN";
    public static final String ANAKIN_SWORD_STAB = "ANAKIN_SWORD_STAB";
    public static final String KYLO_SWORD_SPIN = "KYLO_SWORD_SPIN";
    public static final String KYLO_SWORD_STAB = "KYLO_SWORD_STAB";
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
     * AHSOKA_SMALL_SWORD_SPIN is registered on SwordCircleWeapon with ahsoka_small_lightsaber and
     * ahsoka_sword_impact, not the green_sword_impact used by AHSOKA_SWORD_SPIN. The two spins are
     * separate keys with separate impact drawables.
     */
    public static final String AHSOKA_SMALL_SWORD_SPIN = "AHSOKA_SMALL_SWORD_SPIN";
    public static final String AHSOKA_SEASON7_SMALL_SWORD_SPIN = "AHSOKA_SEASON7_SMALL_SWORD_SPIN";
    public static final String COLEMAN_SWORD_SPIN = "COLEMAN_SWORD_SPIN";
    public static final String COLEMAN_SWORD_STAB = "COLEMAN_SWORD_STAB";
    public static final String EZRA_SWORD_STAB = "EZRA_SWORD_STAB";
    public static final String EZRA_SWORD_SPIN = "EZRA_SWORD_SPIN";
    /**
     * EZRA_SHOT_PISTOL sits among the Ezra saber keys but is registered with PistolWeapon and the
     * pistol numbers 1 and 20. A shared owner prefix groups keys by owner, not by weapon class, so
     * code that branches on the prefix cannot infer the attack type.
     */
    public static final String EZRA_SHOT_PISTOL = "EZRA_SHOT_PISTOL";
    public static final String EZRA_SECOND_SWORD_STAB = "EZRA_SECOND_SWORD_STAB";
    public static final String EZRA_SECOND_SWORD_SPIN = "EZRA_SECOND_SWORD_SPIN";
    /**
     * The _CLAW keys are registered on SwordWeapon with R.drawable.claw_impact and R.raw.claw, the
     * same class used for staffs and knives. DEWBACK_CLAW passes 20 as its last builder argument,
     * while the other claw entries pass 15.
     */
    public static final String GRIZZER_CLAW = "GRIZZER_CLAW";
    public static final String NARGLACHT_CLAW = "NARGLACHT_CLAW";
    public static final String DEWBACK_CLAW = "DEWBACK_CLAW";
    public static final String NEXU_CLAW = "NEXU_CLAW";
    public static final String EETH_KOTH_SWORD_SPIN = "EETH_KOTH_SWORD_SPIN";
    public static final String EETH_KOTH_SWORD_STAB = "EETH_KOTH_SWORD_STAB";
    public static final String MAUL_CW_LATE_SWORD_STAB = "MAUL_CW_LATE_SWORD_STAB";
    public static final String MAUL_CW_LATE_SWORD_SPIN = "MAUL_CW_LATE_SWORD_SPIN";
    /**
     * HEAL is one of five entries that pass false as the builder's boolean. Unlike ARMORER_PLIERS,
     * SKIP, MUSIC and EWOK_HORN, it adds no effect and does not call noDamage. Its definition is
     * therefore built from the builder constructor arguments and the BackpackWeapon alone.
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
    /**
     * AXE_EWOK and EWOK_AXE are distinct strings, as are AXE_GARMORREAN and GAMORREAN_AXE. HashMap
     * compares keys with equals, so a lookup with one never returns an entry stored under the
     * other, however alike the names read.
     */
    public static final String AXE_EWOK = "AXE_EWOK";
    public static final String AXE_GARMORREAN = "AXE_GARMORREAN";
    public static final String AXE_LANDO = "AXE_LANDO";
    public static final String AXE_TALZ = "AXE_TALZ";
    public static final String DRAWING_TALZ = "DRAWING_TALZ";
    /**
     * Each death-watch key comes in BLUE, RED and YELLOW forms. The static block registers these
     * with the same weapon drawable and R.raw.death_watch_blaster and varies only the impact and
     * bolt drawables. The RED entries use the plain blaster_impact and blaster_bolt IDs rather
     * than red-named ones, so a search for red resources will not find them.
     */
    public static final String BLASTER_DEATH_WATCH_BLUE = "BLASTER_DEATH_WATCH_BLUE";
    public static final String BLASTER_DEATH_WATCH_RED = "BLASTER_DEATH_WATCH_RED";
    public static final String BLASTER_DEATH_WATCH_YELLOW = "BLASTER_DEATH_WATCH_YELLOW";
    /**
     * Every FLAMETHROWER_ entry in the static block calls withEffect with a FireEffect and then
     * noDamage. Each hands FlamethrowerWeapon a drawable followed by two literal zeros.
     * FIRST_ORDER and CLONE pass 3 to FireEffect and the others pass 2. PRE_VIZSLA and
     * DEATH_WATCH_MAUL share both drawables yet remain separate entries with different labels.
     */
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
     * DOUBLE_PISTOLS_ keys are registered on DoublePistolsWeapon with 2 and 25. Each passes one
     * pistol drawable, a double_ impact drawable and a bolt, plus an optional R.raw sound.
     * DOUBLE_PISTOLS_SABINE instead uses DoublePistolsWeaponDifferentPistols, which takes two
     * pistol drawables before the impact.
     */
    public static final String DOUBLE_PISTOLS_PANTORAN = "DOUBLE_PISTOLS_PANTORAN";
    public static final String DOUBLE_PISTOLS_KARGA = "DOUBLE_PISTOLS_KARGA";
    public static final String DOUBLE_PISTOLS_ZAM = "DOUBLE_PISTOLS_ZAM";
    public static final String DOUBLE_PISTOLS_JANGO = "DOUBLE_PISTOLS_JANGO";
    public static final String DOUBLE_PISTOLS_CLONE = "DOUBLE_PISTOLS_CLONE";
    public static final String DOUBLE_PISTOLS_GARNAC = "DOUBLE_PISTOLS_GARNAC";
    public static final String DOUBLE_PISTOLS_SABINE = "DOUBLE_PISTOLS_SABINE";
    /**
     * KNIFE_HUNTER's entry is built from the knife_bad_batch and mini_knife_bad_batch drawables,
     * so drawable names do not follow the key. KNIFE_BAD_BATCH is a different string and does not
     * reach that entry. The knife entries share SwordWeapon, sword_impact,
     * R.raw.knife_sword_axe_swing, 1 and 15, and differ in label and drawables.
     */
    public static final String KNIFE_BAD_BATCH = "KNIFE_BAD_BATCH";
    public static final String KNIFE_SUGI = "KNIFE_SUGI";
    public static final String KNIFE_HUNTER = "KNIFE_HUNTER";
    public static final String KNIFE_PAZ = "KNIFE_PAZ";
    public static final String KNIFE_XIAN = "KNIFE_XIAN";
    public static final String KANATA_PISTOL = "KANATA_PISTOL";
    public static final String FENNEC_PISTOL = "FENNEC_PISTOL";
    public static final String KNIFE_TWILEK = "KNIFE_TWILEK";
    /**
     * PISTOL_ keys are registered on PistolWeapon with 1 and 20. The constructor takes a weapon
     * drawable, an impact and a bolt, and some entries add a fourth R.raw sound argument. Several
     * keys share a label, such as "fo pistol" for PISTOL_FIRST_ORDER and PISTOL_KANAN, so labels
     * cannot serve as keys.
     */
    public static final String PISTOL_FIRST_ORDER = "PISTOL_FIRST_ORDER";
    public static final String PISTOL_LUKE = "PISTOL_LUKE";
    public static final String PISTOL_LEIA = "PISTOL_LEIA";
    public static final String PISTOL_HAN = "PISTOL_HAN";
    public static final String PISTOL_KANAN = "PISTOL_KANAN";
    public static final String PISTOL_BOSUHH = "PISTOL_BOSUHH";
    /**
     * PISTOL_PADME_MINI shares R.raw.padme_pistol and the blue impact and bolt with PISTOL_PADME
     * but has its own drawables. Its label "mini pistol" is also used by PISTOL_SATINE.
     */
    public static final String PISTOL_PADME_MINI = "PISTOL_PADME_MINI";
    public static final String PISTOL_CORUSCANT_POLICE = "PISTOL_CORUSCANT_POLICE";
    public static final String PISTOL_AURA = "PISTOL_AURA";
    public static final String DOUBLE_PISTOLS_AURA = "DOUBLE_PISTOLS_AURA";
    public static final String PISTOL_DEATH_WATCH_BLUE = "PISTOL_DEATH_WATCH_BLUE";
    public static final String PISTOL_DEATH_WATCH_RED = "PISTOL_DEATH_WATCH_RED";
    public static final String PISTOL_DEATH_WATCH_YELLOW = "PISTOL_DEATH_WATCH_YELLOW";
    /**
     * HEAVY_GUN_FIRST_ORDER is registered on RotaryWeapon with 4 and 30, like both Z6_ keys.
     * RIFLE_IMPERIAL_HEAVY also uses RotaryWeapon but keeps the rifle numbers 3 and 10, so the
     * weapon class does not fix the builder ints.
     */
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
     * The value "BLASTER_BOWCASTER_EMBO" adds a word the field name lacks, so stored or
     * transmitted keys carry that longer string.
     */
    public static final String BLASTER_EMBO = "BLASTER_BOWCASTER_EMBO";
    public static final String BLASTER_FIRST_ORDER = "BLASTER_FIRST_ORDER";
    public static final String BLASTER_PYKE = "BLASTER_PYKE";
    public static final String BLASTER_COMMANDO = "BLASTER_COMMANDO";
    public static final String BLASTER_DROID = "BLASTER_DROID";
    /**
     * BLASTER_JAVA is registered with JawaRifleWeapon, not BlasterWeapon. Its constructor takes
     * only a weapon drawable and a bolt drawable, with no impact. The key spells JAVA, and so do
     * the weapon drawables, but the builder drawable is mini_blaster_jawa.
     */
    public static final String BLASTER_JAVA = "BLASTER_JAVA";
    /**
     * DROIDEKA_HAND is a BlasterWeapon entry with the pistol numbers 1 and 20, as is
     * HAND_BLASTER_SUPER_DROID. The other BlasterWeapon entries pass 2 and 15.
     */
    public static final String DROIDEKA_HAND = "DROIDEKA_HAND";
    public static final String BLASTER_ZYGGERIAN = "BLASTER_ZYGGERIAN";
    public static final String BLASTER_UMBARAN = "BLASTER_UMBARAN";
    public static final String BLASTER_TOYDARIAN = "BLASTER_TOYDARIAN";
    public static final String BLASTER_TRANDOSHAN = "BLASTER_TRANDOSHAN";
    /**
     * The value reverses the word order of the name: it is "BOW_NIGHTSISTER". Lookups and
     * persisted data use that order.
     */
    public static final String NIGHTSISTER_BOW = "BOW_NIGHTSISTER";
    public static final String MISSILE_LAUNCHER = "MISSILE_LAUNCHER";

    /**
     * The value keeps only the first word, so "POISON" is what any map lookup or stored data sees.
     */
    public static final String POISON_LOTT_DOD = "POISON";

    /**
     * Both Z6_ keys are RotaryWeapon entries with 4, 30 and the blue impact and bolt, and neither
     * passes a sound. The THORN variant is labelled "hammer", the same label ARMORER_HAMMER uses.
     */
    public static final String Z6_ROTARY_BLASTER_CANNON = "Z6_ROTARY_BLASTER_CANNON";
    public static final String Z6_ROTARY_BLASTER_CANNON_THORN = "Z6_ROTARY_BLASTER_CANNON_THORN";
    public static final String ZEB_BLASTER = "ZEB_BLASTER";
    public static final String THROW_EMBO_HAT = "THROW_EMBO_HAT";
    public static final String ZEB_ELECTROSTAFF = "ZEB_ELECTROSTAFF";
    public static final String ZEB_ELECTROSTAFF_CIRCLE = "ZEB_ELECTROSTAFF_CIRCLE";
    public static final String ZEB_ELECTROSTAFF_STAB = "ZEB_ELECTROSTAFF_STAB";
    public static final String WAMPA_CLAW = "WAMPA_CLAW";
    public static final String PISTOL_RESISTANCE = "PISTOL_RESISTANCE";
    public static final String PISTOL_THE_MANDALORIAN = "PISTOL_THE_MANDALORIAN";
    public static final String PISTOL_WOOKIE = "PISTOL_WOOKIE";
    public static final String PISTOL_TYPHO = "PISTOL_TYPHO";
    public static final String PISTOL_SATINE = "PISTOL_SATINE";
    public static final String PISTOL_WEEQUAY = "PISTOL_WEEQUAY";
    public static final String PISTOL_REY = "PISTOL_REY";
    public static final String PISTOL_SCOUT = "PISTOL_SCOUT";
    /**
     * RIFLE_ keys are registered on RifleWeapon with 3 and 10, with an optional fourth R.raw sound
     * argument. RIFLE_SUGI reuses RIFLE_BOBA's weapon drawable, builder drawable and sound, and
     * differs only in label and in its blue impact and bolt IDs.
     */
    public static final String RIFLE_PAZ = "RIFLE_PAZ";
    public static final String RIFLE_BOWCASTER = "RIFLE_BOWCASTER";
    public static final String RIFLE_BOSSK = "RIFLE_BOSSK";
    public static final String RIFLE_FENNEC = "RIFLE_FENNEC";
    public static final String RIFLE_MON_CAL = "RIFLE_MON_CAL";
    public static final String RIFLE_BOBA = "RIFLE_BOBA";
    /**
     * The value drops a word from the name; the string is "RIFLE_LASER_LANCE".
     */
    public static final String RIFLE_ONDERON_LASER_LANCE = "RIFLE_LASER_LANCE";
    public static final String RIFLE_DENGAR = "RIFLE_DENGAR";
    public static final String RIFLE_CARA = "RIFLE_CARA";
    public static final String RIFLE_RESISTANCE = "RIFLE_RESISTANCE";
    public static final String RIFLE_THE_MANDALORIAN = "RIFLE_THE_MANDALORIAN";
    /**
     * RIFLE_BOBA_BOOK and RIFLE_BOBA both play R.raw.rifle_boba and pass the same label "boba's
     * rifle". They differ in drawables, so the label alone cannot tell the two entries apart.
     */
    public static final String RIFLE_BOBA_BOOK = "RIFLE_BOBA_BOOK";
    public static final String RIFLE_WOOKIE = "RIFLE_WOOKIE";
    public static final String RIFLE_DROID = "RIFLE_DROID";
    public static final String RIFLE_ZAM = "RIFLE_ZAM";
    public static final String RIFLE_BANE = "RIFLE_BANE";
    public static final String RIFLE_FIRST_ORDER = "RIFLE_FIRST_ORDER";
    public static final String RIFLE_PHASMA = "RIFLE_PHASMA";
    /**
     * RIFLE_MON_CALMARI and RIFLE_MON_CAL are distinct strings. The entry built on
     * R.drawable.rifle_mon_calmari is stored under "RIFLE_MON_CAL", so a lookup by
     * RIFLE_MON_CALMARI does not reach it even though the drawable name matches the longer
     * constant.
     */
    public static final String RIFLE_MON_CALMARI = "RIFLE_MON_CALMARI";
    public static final String RIFLE_CLONE = "RIFLE_CLONE";
    public static final String RIFLE_IMPERIAL_HEAVY = "RIFLE_IMPERIAL_HEAVY";
    public static final String RIFLE_LUKE = "RIFLE_LUKE";
    public static final String RIFLE_TUSKEN = "RIFLE_TUSKEN";
    public static final String RIFLE_KRRSANTAN = "RIFLE_KRRSANTAN";
    public static final String RIFLE_GARNAC = "RIFLE_GARNAC";
    public static final String RIFLE_AURA = "RIFLE_AURA";
    public static final String RIFLE_REBEL = "RIFLE_REBEL";
    public static final String RIFLE_CROSSHAIR = "RIFLE_CROSSHAIR";
    public static final String RIFLE_STELLA = "RIFLE_STELLA";
    public static final String RIFLE_CLONE_SCUBA = "RIFLE_CLONE_SCUBA";
    public static final String RIFLE_NEMOIDIAN = "RIFLE_NEMOIDIAN";
    public static final String RIFLE_IMPERIAL = "RIFLE_IMPERIAL";
    public static final String RIFLE_SUGI = "RIFLE_SUGI";
    /**
     * QUI_ and REY_ pairs follow the X_SWORD_SPIN and X_SWORD_STAB pattern. Their slash entries
     * are SWORD_QUI and SWORD_REY in the block that follows.
     */
    public static final String QUI_SWORD_SPIN = "QUI_SWORD_SPIN";
    public static final String QUI_SWORD_STAB = "QUI_SWORD_STAB";
    public static final String REY_SWORD_SPIN = "REY_SWORD_SPIN";
    public static final String REY_SWORD_STAB = "REY_SWORD_STAB";

    /**
     * SWORD_ keys with a bare owner name are slash entries. Most are built with SwordWeapon, the
     * label "saber slash", and 2 and 15; the _DOUBLE forms use SwordDoubleWeapon with 3 and 15.
     * Most suffixed forms such as _CIRCLE, _STAB and _SLASH use the Maul weapon classes.
     * SWORD_VENTRESS_DOUBLE_STAB is the exception and uses SwordDoubleStabWeapon.
     */
    public static final String SWORD_REY = "SWORD_REY";
    public static final String SWORD_QUI = "SWORD_QUI";
    public static final String SWORD_AGEN_KOLAR = "SWORD_AGEN_KOLAR";
    public static final String SWORD_WINDU = "SWORD_WINDU";
    public static final String SWORD_YODA = "SWORD_YODA";
    public static final String SWORD_VADER = "SWORD_VADER";
    public static final String SWORD_ANAKIN = "SWORD_ANAKIN";
    public static final String SWORD_ZATT = "SWORD_ZATT";
    public static final String SWORD_KATOONI = "SWORD_KATOONI";
    public static final String SWORD_VENTRESS = "SWORD_VENTRESS";
    /**
     * SWORD_VENTRESS_DOUBLE hands SwordDoubleWeapon the same ventress_lightsaber drawable twice.
     * Its _STAB sibling passes 2 as the builder int where single-blade stabs pass 1, and both
     * double entries use double-named impact drawables.
     */
    public static final String SWORD_VENTRESS_DOUBLE = "SWORD_VENTRESS_DOUBLE";
    public static final String SWORD_VENTRESS_DOUBLE_CIRCLE = "SWORD_VENTRESS_DOUBLE_CIRCLE";
    public static final String SWORD_VENTRESS_DOUBLE_STAB = "SWORD_VENTRESS_DOUBLE_STAB";
    /**
     * SWORD_AHSOKA_SMALL, SWORD_AHSOKA_SMALL_BLUE and both _REBELS keys pass a full-size
     * lightsaber drawable as the builder's drawable rather than a mini_ one. The builder drawable
     * argument is therefore not always a mini_ resource.
     */
    public static final String SWORD_AHSOKA_SMALL = "SWORD_AHSOKA_SMALL";
    public static final String SWORD_AHSOKA_SMALL_BLUE = "SWORD_AHSOKA_SMALL_BLUE";
    public static final String SWORD_AHSOKA_BIG = "SWORD_AHSOKA_BIG";
    public static final String SWORD_AHSOKA_BIG_BLUE = "SWORD_AHSOKA_BIG_BLUE";
    public static final String SWORD_LUMINARA = "SWORD_LUMINARA";
    public static final String SWORD_BARRIS = "SWORD_BARRIS";
    public static final String SWORD_DEPA = "SWORD_DEPA";
    public static final String SWORD_BOB = "SWORD_BOB";
    public static final String SWORD_KIT_FISTO = "SWORD_KIT_FISTO";
    public static final String SWORD_CONSULAR = "SWORD_CONSULAR";
    public static final String SWORD_GENERIC_BLUE = "SWORD_GENERIC_BLUE";
    public static final String SWORD_GENERIC_GREEN = "SWORD_GENERIC_GREEN";
    public static final String SWORD_OBI = "SWORD_OBI";
    public static final String SWORD_OBI_PADAWAN = "SWORD_OBI_PADAWAN";
    public static final String SWORD_JOCASTA = "SWORD_JOCASTA";
    /**
     * SWORD_ANAKIN_DOUBLE_GEONOSIS and SWORD_GRIEVOUS_DOUBLE pass the same two blade drawables in
     * swapped order, blue then green against green then blue. They share the same builder
     * drawable, impact and numbers.
     */
    public static final String SWORD_ANAKIN_DOUBLE_GEONOSIS = "SWORD_ANAKIN_DOUBLE_GEONOSIS";
    public static final String SWORD_ANAKIN_REBUILT = "SWORD_ANAKIN_REBUILT";
    public static final String SWORD_VENTRESS_LIGHT = "SWORD_VENTRESS_LIGHT";
    public static final String SWORD_LUKE_BLUE = "SWORD_LUKE_BLUE";
    public static final String SWORD_LUKE_GREEN = "SWORD_LUKE_GREEN";
    public static final String SWORD_MUNDI = "SWORD_MUNDI";
    public static final String SWORD_VENTRESS_CIRCLE = "SWORD_VENTRESS_CIRCLE";
    public static final String SWORD_DOOKU = "SWORD_DOOKU";
    public static final String SWORD_COMMANDO_DROID = "SWORD_COMMANDO_DROID";
    /**
     * The four inquisitor keys split one blade across four weapon classes. STAB is MaulStabWeapon
     * with 1 and 10, SLASH is MaulSlashWeapon with 2 and 15, and CIRCLE is MaulSwordWeapon with 4
     * and 25. DOUBLE is SwordDoubleWeapon with 3 and 15, and it uses the
     * inquisitor_lightsaber_mini drawable twice instead of inquisitor_lightsaber.
     */
    public static final String SWORD_INQUISITOR_STAB = "SWORD_INQUISITOR_STAB";
    public static final String SWORD_INQUISITOR_CIRCLE = "SWORD_INQUISITOR_CIRCLE";
    public static final String SWORD_INQUISITOR_SLASH = "SWORD_INQUISITOR_SLASH";
    public static final String SWORD_INQUISITOR_DOUBLE = "SWORD_INQUISITOR_DOUBLE";
    public static final String SWORD_KYLO = "SWORD_KYLO";
    /**
     * A SWORD_MAUL prefix does not fix the weapon class. SWORD_MAUL_CW is a plain SwordWeapon
     * slash, while the _EP1 and _REBELS keys use the Maul classes. SWORD_MAUL_CIRCLE_LATE uses
     * MaulSwordWeapon but passes 3 where the other circle entries of that family pass 4.
     */
    public static final String SWORD_MAUL = "SWORD_MAUL";
    public static final String SWORD_MAUL_CW_LATE = "SWORD_MAUL_CW_LATE";
    public static final String SWORD_MAUL_CW = "SWORD_MAUL_CW";
    public static final String SWORD_MAUL_CIRCLE_LATE = "SWORD_MAUL_CIRCLE_LATE";
    public static final String SWORD_MAUL_CIRCLE_REBELS = "SWORD_MAUL_CIRCLE_REBELS";
    public static final String SWORD_MAUL_CIRCLE_EP1 = "SWORD_MAUL_CIRCLE_EP1";
    public static final String SWORD_MAUL_SLASH_EP1 = "SWORD_MAUL_SLASH_EP1";
    public static final String SWORD_MAUL_STAB_EP1 = "SWORD_MAUL_STAB_EP1";
    public static final String SWORD_MAUL_SLASH_REBELS = "SWORD_MAUL_SLASH_REBELS";
    public static final String SWORD_MAUL_STAB_REBELS = "SWORD_MAUL_STAB_REBELS";
    /**
     * SWORD_EZRA and SWORD_EZRA_SECOND are two slash keys on different blade drawables and impact
     * colours, blue and green. Each has its own STAB and SPIN pair, so one owner has six
     * lightsaber entries plus a pistol entry.
     */
    public static final String SWORD_EZRA = "SWORD_EZRA";
    public static final String SWORD_EZRA_SECOND = "SWORD_EZRA_SECOND";
    /**
     * Worked case: SWORD_FINN_ERTAY holds "SWORD_FINN", and the static block registers
     * "SWORD_FINN" as a blue SwordWeapon slash. getBattleAttackDef(SWORD_FINN_ERTAY) therefore
     * returns that entry, though no field named SWORD_FINN exists to show the link by name.
     */
    public static final String SWORD_FINN_ERTAY = "SWORD_FINN";
    public static final String SWORD_ADIGALLIA = "SWORD_ADIGALLIA";
    public static final String SWORD_AHSOKA_REBELS_DOUBLE = "SWORD_AHSOKA_REBELS_DOUBLE";
    public static final String SWORD_AHSOKA_AHSOKA_SEASON7_DOUBLE = "SWORD_AHSOKA_AHSOKA_SEASON7_DOUBLE";
    public static final String SWORD_AHSOKA_SMALL_REBELS = "SWORD_AHSOKA_SMALL_REBELS";
    public static final String SWORD_AHSOKA_BIG_REBELS = "SWORD_AHSOKA_BIG_REBELS";
    /**
     * SWORD_SHAAK, SWORD_AGEN_KOLAR and SWORD_ADIGALLIA are registered as three entries built from
     * identical arguments: shaak_agen_adi_lightsaber, blue impact, 2 and 15. SWORD_SHAAK_AGEN_ADI,
     * whose name matches that drawable, is a fourth string and is not one of those three keys.
     */
    public static final String SWORD_PLO_KOON = "SWORD_PLO_KOON";
    public static final String SWORD_SHAAK = "SWORD_SHAAK";
    public static final String SWORD_SHAAK_AGEN_ADI = "SWORD_SHAAK_AGEN_ADI";
    public static final String SWORD_SAVAGE = "SWORD_SAVAGE";
    public static final String SWORD_RIG_NEMA = "SWORD_RIG_NEMA";
    public static final String SWORD_QUINLAN = "SWORD_QUINLAN";
    public static final String SWORD_TIPLEE = "SWORD_TIPLEE";
    public static final String SWORD_TIPLAR = "SWORD_TIPLAR";
    public static final String SWORD_STASS_ALLIE = "SWORD_STASS_ALLIE";
    public static final String SWORD_PIELL = "SWORD_PIELL";
    public static final String SWORD_SAESSE = "SWORD_SAESSE";
    public static final String SWORD_ROPAL = "SWORD_ROPAL";
    public static final String SWORD_PANTORAN = "SWORD_PANTORAN";
    public static final String SWORD_BULTAR = "SWORD_BULTAR";
    public static final String SWORD_AAYLA = "SWORD_AAYLA";
    public static final String SWORD_DRALLIG = "SWORD_DRALLIG";
    public static final String SWORD_JAVA = "SWORD_JAVA";
    public static final String SWORD_YADDLE = "SWORD_YADDLE";
    public static final String SWORD_AHSOKA_DOUBLE_GREEN = "SWORD_AHSOKA_DOUBLE_GREEN";
    public static final String SWORD_TOYDARIAN = "SWORD_TOYDARIAN";
    /**
     * The temple-guard keys use the Maul-style split, with MaulSwordWeapon for _CIRCLE,
     * MaulSlashWeapon for _SLASH and MaulStabWeapon for _STAB, and yellow impacts throughout.
     * SWORD_TEMPLE_GUARD is a separate string that none of those entries is stored under.
     */
    public static final String SWORD_TEMPLE_GUARD = "SWORD_TEMPLE_GUARD";
    public static final String SWORD_TEMPLE_GUARD_SLASH = "SWORD_TEMPLE_GUARD_SLASH";
    public static final String SWORD_TEMPLE_GUARD_STAB = "SWORD_TEMPLE_GUARD_STAB";
    public static final String SWORD_TEMPLE_GUARD_CIRCLE = "SWORD_TEMPLE_GUARD_CIRCLE";
    public static final String SWORD_PALPATINE = "SWORD_PALPATINE";
    public static final String SWORD_GRIEVOUS_DOUBLE = "SWORD_GRIEVOUS_DOUBLE";
    public static final String SWORD_BASTILLA_DOUBLE = "SWORD_BASTILLA_DOUBLE";
    public static final String SWORD_KRELL_DOUBLE = "SWORD_KRELL_DOUBLE";
    public static final String SWORD_NIGHTSISTER = "SWORD_NIGHTSISTER";
    public static final String SWORD_NAHDAR = "SWORD_NAHDAR";
    public static final String SWORD_EETH_KOTH = "SWORD_EETH_KOTH";
    public static final String SWORD_GUNGI = "SWORD_GUNGI";
    public static final String SWORD_KRELL = "SWORD_KRELL";
    public static final String SWORD_BYPH = "SWORD_BYPH";
    public static final String SWORD_PRE_VIZSLA = "SWORD_PRE_VIZSLA";
    public static final String SWORD_OMER = "SWORD_OMER";
    /**
     * SWORD_COLEMAN, SWORD_ROPAL, SWORD_BOB and SWORD_DRALLIG are separate keys whose slash
     * entries are built from identical arguments on R.drawable.green_lightsaber. COLEMAN and ROPAL
     * also have identical stab and spin entries. Each call still creates its own weapon and
     * builder, so the map holds distinct objects that only look alike.
     */
    public static final String SWORD_COLEMAN = "SWORD_COLEMAN";
    public static final String SWORD_PETRO = "SWORD_PETRO";
    public static final String SWORD_OPPO = "SWORD_OPPO";
    public static final String SWORD_KANAN = "SWORD_KANAN";

    public static final String SHAAK_AGEN_ADI_SWORD_SPIN = "SHAAK_AGEN_ADI_SWORD_SPIN";
    public static final String SHAAK_AGEN_ADI_SWORD_STAB = "SHAAK_AGEN_ADI_SWORD_STAB";
    public static final String PLO_KOON_SWORD_SPIN = "PLO_KOON_SWORD_SPIN";
    public static final String PLO_KOON_SWORD_STAB = "PLO_KOON_SWORD_STAB";
    /**
     * The VADER, DOOKU, PALPATINE and VENTRESS stabs use the shared mini_red_lightsaber drawables
     * with the plain sword_impact and blaster_impact IDs. KYLO uses its own mini_kylo drawables
     * with the same impacts.
     */
    public static final String VADER_SWORD_SPIN = "VADER_SWORD_SPIN";
    public static final String VADER_SWORD_STAB = "VADER_SWORD_STAB";
    public static final String ZATT_SWORD_SPIN = "ZATT_SWORD_SPIN";
    public static final String ZATT_SWORD_STAB = "ZATT_SWORD_STAB";
    public static final String SAESSE_SWORD_SPIN = "SAESSE_SWORD_SPIN";
    public static final String SAESSE_SWORD_STAB = "SAESSE_SWORD_STAB";
    public static final String STASS_ALLIE_SWORD_SPIN = "STASS_ALLIE_SWORD_SPIN";
    public static final String STASS_ALLIE_SWORD_STAB = "STASS_ALLIE_SWORD_STAB";
    public static final String ROPAL_SWORD_SPIN = "ROPAL_SWORD_SPIN";
    public static final String ROPAL_SWORD_STAB = "ROPAL_SWORD_STAB";
    public static final String RIG_NEMA_SWORD_SPIN = "RIG_NEMA_SWORD_SPIN";
    public static final String RIG_NEMA_SWORD_STAB = "RIG_NEMA_SWORD_STAB";
    public static final String QUINLAN_SWORD_SPIN = "QUINLAN_SWORD_SPIN";
    public static final String QUINLAN_SWORD_STAB = "QUINLAN_SWORD_STAB";
    public static final String TIPLEE_SWORD_SPIN = "TIPLEE_SWORD_SPIN";
    public static final String TIPLEE_SWORD_STAB = "TIPLEE_SWORD_STAB";
    public static final String TIPLAR_SWORD_SPIN = "TIPLAR_SWORD_SPIN";
    public static final String TIPLAR_SWORD_STAB = "TIPLAR_SWORD_STAB";
    /**
     * STAFF_AUCTIONEER is registered with R.drawable.zygerrian_staff as both the builder drawable
     * and the SwordWeapon drawable, plus R.raw.staff, 2 and 15.
     */
    public static final String STAFF_AUCTIONEER = "STAFF_AUCTIONEER";
    public static final String YODA_SWORD_SPIN = "YODA_SWORD_SPIN";
    public static final String YODA_SWORD_STAB = "YODA_SWORD_STAB";
    public static final String YADDLE_SWORD_SPIN = "YADDLE_SWORD_SPIN";
    public static final String YADDLE_SWORD_STAB = "YADDLE_SWORD_STAB";
    public static final String WINDU_SWORD_SPIN = "WINDU_SWORD_SPIN";
    public static final String WINDU_SWORD_STAB = "WINDU_SWORD_STAB";
    /**
     * VENTRESS_SWORD_STAB is the only Ventress stab key without DOUBLE in its name. It pairs with
     * SWORD_VENTRESS on the single ventress_lightsaber drawable, and the static block registers no
     * VENTRESS_SWORD_SPIN.
     */
    public static final String VENTRESS_SWORD_STAB = "VENTRESS_SWORD_STAB";
    public static final String SAVAGE_SWORD_SPIN = "SAVAGE_SWORD_SPIN";
    public static final String SAVAGE_SWORD_STAB = "SAVAGE_SWORD_STAB";

    /**
     * SPEAR_ keys are registered on SpearWeapon with blaster_impact, R.raw.spear, 1 and 10.
     * GAMORREAN_SPEAR and CUT_SPEAR use the same class and numbers under other naming schemes.
     */
    public static final String SPEAR_PEPPI = "SPEAR_PEPPI";
    public static final String SPEAR_EWOK = "SPEAR_EWOK";
    public static final String SHIELD_EMBO_HAT = "SHIELD_EMBO_HAT";
    public static final String SPEAR_TALZ = "SPEAR_TALZ";
    public static final String SPEAR_EMPERORS_GUARD = "SPEAR_EMPERORS_GUARD";
    public static final String SPEAR_GUNGAN = "SPEAR_GUNGAN";
    public static final String SHIELD_GUNGAN = "SHIELD_GUNGAN";
    /**
     * The value is spelled "WHIP_ZYGERRIAN", with the doubled letters placed differently from the
     * field name. A key typed to match the field name would not equal it.
     */
    public static final String WHIP_ZYGGERIAN = "WHIP_ZYGERRIAN";
    public static final String SKIFF_STAFF = "SKIFF_STAFF";
    /**
     * "SKIP" is an ordinary map key. The entry it names is distinguished only by the builder calls
     * made in the static block, not by any special handling in this class.
     */
    public static final String SKIP = "SKIP";

    public static final String STAFF_REY = "STAFF_REY";
    public static final String STAFF_PHASMA = "STAFF_PHASMA";

    public static final String SWORD_GANODI = "SWORD_GANODI";
    /**
     * The value "SHIELD_MAND_POLIOCE" is shortened and spelled unlike the field name. Anything
     * persisted or compared uses exactly that string.
     */
    public static final String SHIELD_MANDALORIAN_POLICE = "SHIELD_MAND_POLIOCE";
    public static final String SHIELD_DEATH_WATCH = "SHIELD_DEATH_WATCH";
    public static final String POLICE_BATTON = "POLICE_BATTON";
    /**
     * Because LIGHT holds this same value, getBattleAttackDef(LIGHT) and
     * getBattleAttackDef(STAFF_CHIRPA) return the same stored object, the single staff entry
     * registered under "STAFF_CHIRPA".
     */
    public static final String STAFF_CHIRPA = "STAFF_CHIRPA";

    public static final String STAFF_MANDALORIAN_GUARD = "STAFF_MANDALORIAN_GUARD";
    public static final String SHIELD_CLONE = "SHIELD_CLONE";
    public static final String WRENCH = "WRENCH";
    /**
     * RED_BOLT is registered as a PistolWeapon with 1 and 20. Its builder drawable is
     * R.drawable.red_bolt, and its weapon drawable is the same pustak ID that ARMORER_PLIERS
     * passes as its second weapon drawable.
     */
    public static final String RED_BOLT = "RED_BOLT";
    public static final String SHIELD_DROID = "SHIELD_DROID";
    public static final String STAFF_MAS_AMEDDA = "STAFF_MAS_AMEDDA";

    /**
     * The STAFF_ keys registered in the static block (TUSKEN, BOSUHH, MAS_AMEDDA, AUCTIONEER,
     * PHASMA, REY and MANDALORIAN_GUARD) all use SwordWeapon with R.raw.staff, "staff"-style
     * labels, and 2 and 15.
     */
    public static final String STAFF_TUSKEN = "STAFF_TUSKEN";
    public static final String STAFF_BOSUHH = "STAFF_BOSUHH";
    public static final String SPEAR_SANDTROOPER = "SPEAR_SANDTROOPER";
    

    /**
     * Key-to-definition table shared by the whole process. It is private, so only addWeapon writes
     * it and only getBattleAttackDef reads it, and every write happens inside the static block.
     * The JVM lets no other thread use the class until that block has finished, so every lookup
     * sees the fully built map. Entries are never removed or replaced once stored.
     */
    private static Map<String, BattleAttackDef> battleAttacks = new HashMap<>();

    static {
        // The block runs once, the first time the class is initialized, in source order. Each call
        // builds its definition eagerly, so every weapon object and builder is constructed then
        // even if its key is never looked up. Keys are written as literals, not through the
        // constants above, so each literal and any constant meant to reach it must be kept equal
        // by hand. If a constructor or addWeapon throws, the JVM wraps the failure in
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        addWeapon("LOLA",
                new BattleAttackDef.BattleAttackDefBuilder("lola", true, 1, R.drawable.lola_mini_icon, new SwordWeapon(R.drawable.lola, R.drawable.blaster_impact, R.raw.staff), 15).build()
        );
        // Every call gives the builder six arguments in one fixed order: a label, a boolean, an
        // int, a drawable ID, a weapon object and a final int. Optional chained calls follow, then
        // build(). This entry hands SwordDoubleWeapon the same small inquisitor drawable twice and
        // then an impact drawable.
        addWeapon("SWORD_INQUISITOR_DOUBLE",new BattleAttackDef.BattleAttackDefBuilder("double slash", true, 3, R.drawable.mini_double_inquisitor_lightsabers, new SwordDoubleWeapon(R.drawable.inquisitor_lightsaber_mini, R.drawable.inquisitor_lightsaber_mini, R.drawable.ventress_double_swords_impact), 15).build());
        // The inquisitor circle, slash and stab entries show the Maul-style split that the temple
        // guard and the SWORD_MAUL _EP1 and _REBELS keys repeat. It uses MaulSwordWeapon with 4
        // and 25, MaulSlashWeapon with 2 and 15, and MaulStabWeapon with 1 and 10, with the stab
        // taking a blaster-type impact instead of a sword impact.
        addWeapon("SWORD_INQUISITOR_CIRCLE",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 4, R.drawable.mini_inquisitor_lightsaber_spin, new MaulSwordWeapon(R.drawable.inquisitor_lightsaber, R.drawable.sword_impact), 25).build());
        addWeapon("SWORD_INQUISITOR_SLASH",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 2, R.drawable.mini_inquisitor_lightsaber, new MaulSlashWeapon(R.drawable.inquisitor_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("SWORD_INQUISITOR_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_inquisitor_lightsaber_stab, new MaulStabWeapon(R.drawable.inquisitor_lightsaber, R.drawable.blaster_impact), 10).build());
        // Two claw entries share the label "claws", their ints, impact and sound.
        // BLURRG_BROWN_CLAW passes the same mini_claw_numas_blurrg ID both to the builder and to
        // SwordWeapon. The green entry gives the weapon a separate blurrg_green_claw drawable.
        addWeapon("BLURRG_GREEN_CLAW",new BattleAttackDef.BattleAttackDefBuilder("claws", true, 1, R.drawable.mini_claw_green_blurrg, new SwordWeapon(R.drawable.blurrg_green_claw, R.drawable.claw_impact, R.raw.claw), 15).build());
        addWeapon("BLURRG_BROWN_CLAW",new BattleAttackDef.BattleAttackDefBuilder("claws", true, 1, R.drawable.mini_claw_numas_blurrg, new SwordWeapon(R.drawable.mini_claw_numas_blurrg, R.drawable.claw_impact, R.raw.claw), 15).build());
        // SWORD_REY, REY_SWORD_STAB and REY_SWORD_SPIN show the trio repeated for most lightsaber
        // owners. The slash is SwordWeapon with "saber slash", 2 and 15; the stab is
        // SwordStabWeapon with "sword stab", 1 and 10; the spin is SwordCircleWeapon with "sword
        // spin", 3 and 25. All three sit on one blade drawable. This slash uses the three-argument
        // SwordWeapon that adds R.raw.lightsaber_swing, while most other saber slashes use the
        // two-argument form.
        addWeapon("SWORD_REY",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_rey_lightsaber, new SwordWeapon(R.drawable.rey_lightsaber, R.drawable.yellow_sword_impact, R.raw.lightsaber_swing), 15).build());
        addWeapon("REY_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.rey_lightsaber, R.drawable.yellow_blaster_impact), 10).build());
        addWeapon("REY_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.rey_lightsaber, R.drawable.yellow_sword_impact), 25).build());
        // Green-blade trios pair green_sword_impact for slash and spin with
        // light_green_blaster_impact for the stab. Blue trios pair blue_sword_impact with
        // blue_blaster_impact. Red trios use the plain sword_impact and blaster_impact. Copying a
        // trio for a new owner therefore means choosing the impact pair by colour, not only
        // renaming the blade drawable.
        addWeapon("SWORD_QUINLAN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.quinlan_vos_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("QUINLAN_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.quinlan_vos_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("QUINLAN_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.quinlan_vos_lightsaber, R.drawable.green_sword_impact), 25).build());
        addWeapon("SWORD_PLO_KOON",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.plo_koon_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("PLO_KOON_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.plo_koon_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("PLO_KOON_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.plo_koon_lightsaber, R.drawable.blue_sword_impact), 25).build());
        addWeapon("SWORD_OPPO",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.oppo_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("OPPO_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.oppo_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("OPPO_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.oppo_lightsaber, R.drawable.green_sword_impact), 25).build());
        // SWORD_LUKE_GREEN uses the luke_lightsaber drawable. SWORD_LUKE_BLUE, registered much
        // later, reuses anakin_lightsaber with the same blue impact as SWORD_ANAKIN, so the two
        // SWORD_LUKE_ keys share no blade drawable.
        addWeapon("SWORD_LUKE_GREEN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.luke_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("LUKE_GREEN_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.luke_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("LUKE_GREEN_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.luke_lightsaber, R.drawable.green_sword_impact), 25).build());
        addWeapon("SWORD_KIT_FISTO",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.kit_fisto_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("KIT_FISTO_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.kit_fisto_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("KIT_FISTO_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.kit_fisto_lightsaber, R.drawable.green_sword_impact), 25).build());
        addWeapon("SWORD_EZRA_SECOND",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.ezra_second_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("EZRA_SECOND_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.ezra_second_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("EZRA_SECOND_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.ezra_second_lightsaber, R.drawable.green_sword_impact), 25).build());
        addWeapon("SWORD_PIELL",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.even_piell_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("PIELL_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.even_piell_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("PIELL_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.even_piell_lightsaber, R.drawable.green_sword_impact), 25).build());
        // The rebuilt trio keeps the blue numbers and impacts and changes only the blade drawable,
        // anakin_lightsaber_rebuilt. It is independent of the ANAKIN_ trio registered further down
        // on anakin_lightsaber.
        addWeapon("SWORD_ANAKIN_REBUILT",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.anakin_lightsaber_rebuilt, R.drawable.blue_sword_impact), 15).build());
        addWeapon("ANAKIN_REBUILT_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.anakin_lightsaber_rebuilt, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("ANAKIN_REBUILT_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.anakin_lightsaber_rebuilt, R.drawable.blue_sword_impact), 25).build());
        // This is the entry that both the LIGHT and STAFF_CHIRPA constants resolve to. It is a
        // SwordWeapon with R.raw.staff and blaster_impact, and it passes 1 as the builder int. The
        // other STAFF_ entries registered later all pass 2.
        addWeapon("STAFF_CHIRPA",new BattleAttackDef.BattleAttackDefBuilder("staff", true, 1, R.drawable.mini_staff_chirpa, new SwordWeapon(R.drawable.chief_chirpa_staff, R.drawable.blaster_impact, R.raw.staff), 15).build());
        // RifleWeapon comes in two arities here. This call passes a fourth R.raw.rifle_boba sound,
        // while RIFLE_PAZ just below stops after the bolt drawable. Which overload runs depends
        // only on whether the sound ID is passed.
        addWeapon("RIFLE_BOBA_BOOK",new BattleAttackDef.BattleAttackDefBuilder("boba's rifle", true, 3, R.drawable.mini_rifle_boba_book, new RifleWeapon(R.drawable.boba_rifle_book, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.rifle_boba), 10).build());
        addWeapon("RIFLE_PAZ",new BattleAttackDef.BattleAttackDefBuilder("rifle", true, 3, R.drawable.mini_rifle_paz_vizsla, new RifleWeapon(R.drawable.paz_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt), 10).build());
        // This is the first entry with chained calls. The optional calls sit between the builder
        // constructor and build(), which must come last because only it yields the BattleAttackDef
        // that addWeapon stores. withEffect receives a BuffEffect built from its own label, two
        // ints and a boolean, and noDamage follows. Throughout this block, every entry that calls
        // withEffect also calls noDamage.
        addWeapon("ARMORER_PLIERS",new BattleAttackDef.BattleAttackDefBuilder("pliers", false, 1, R.drawable.mini_szczypce_armorer, new SwordWeapon(R.drawable.armorer_szczypce, R.drawable.pustak, R.raw.staff), 20).withEffect(new BuffEffect("pliers", 2, 20, true)).noDamage().build());
        // PistolWeapon without a sound argument: weapon drawable, impact and bolt only. The
        // builder gets 1 and 20, the numbers shared by the PISTOL_ entries.
        addWeapon("FENNEC_PISTOL",new BattleAttackDef.BattleAttackDefBuilder("pistol", true, 1, R.drawable.mini_pistol_fennec, new PistolWeapon(R.drawable.fennec_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());
        addWeapon("ARMORER_HAMMER",new BattleAttackDef.BattleAttackDefBuilder("hammer", true, 1, R.drawable.mini_hammer_armorer, new SwordWeapon(R.drawable.armorer_hammer, R.drawable.blaster_impact, R.raw.staff), 15).build());
        // The knife entries here and further down (KNIFE_HUNTER, BAZINE_KNIFE, KNIFE_TWILEK,
        // KNIFE_XIAN and KNIFE_SUGI) use SwordWeapon with sword_impact,
        // R.raw.knife_sword_axe_swing, 1 and 15. They differ only in label and drawables.
        addWeapon("KNIFE_PAZ",new BattleAttackDef.BattleAttackDefBuilder("knife", true, 1, R.drawable.mini_knife_paz_vizsla, new SwordWeapon(R.drawable.knife_paz, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        addWeapon("KNIFE_HUNTER",new BattleAttackDef.BattleAttackDefBuilder("knife", true, 1, R.drawable.mini_knife_bad_batch, new SwordWeapon(R.drawable.knife_bad_batch, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        // The weapon drawable's name, krstaan_rifle, is spelled unlike the key, so searching
        // resources by the key text will not find it.
        addWeapon("RIFLE_KRRSANTAN",new BattleAttackDef.BattleAttackDefBuilder("rifle", true, 3, R.drawable.mini_rifle_krrsantan, new RifleWeapon(R.drawable.krstaan_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt), 10).build());

        addWeapon("SWORD_DEPA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.depa_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("DEPA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.depa_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("DEPA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.depa_lightsaber, R.drawable.blue_sword_impact), 25).build());
        addWeapon("SWORD_RIG_NEMA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.rig_nema_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("RIG_NEMA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.rig_nema_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("RIG_NEMA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.rig_nema_lightsaber, R.drawable.green_sword_impact), 25).build());

        // Any object can be wired in as a melee attack through SwordWeapon. This one pairs a doll
        // drawable with sword_impact_purple and R.raw.doll_squeak, using the same 1 and 15 as the
        // knives.
        addWeapon("NUMA_TOY",new BattleAttackDef.BattleAttackDefBuilder("numa's doll", true, 1, R.drawable.mini_numa_doll, new SwordWeapon(R.drawable.numa_doll, R.drawable.sword_impact_purple, R.raw.doll_squeak), 15).build());
        // RIFLE_MON_CAL takes the rifle_mon_calmari drawable with blue impact and bolt and no
        // sound. It passes "mon cal rifle" as its label.
        addWeapon("RIFLE_MON_CAL",new BattleAttackDef.BattleAttackDefBuilder("mon cal rifle", true, 3, R.drawable.mini_rifle_mon_cal, new RifleWeapon(R.drawable.rifle_mon_calmari, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 10).build());

        // SKIP is the only entry that calls skip() and self(), and its SkipWeapon takes no
        // arguments. It passes 0 as the final builder int, where every other entry passes a
        // positive number, and false as the boolean. Lookups need the exact text "SKIP", since
        // String keys are case-sensitive and "skip" returns null.
        addWeapon("SKIP",new BattleAttackDef.BattleAttackDefBuilder("skip turn", false, 1, R.drawable.mini_skip, new SkipWeapon(), 0).skip().self().noDamage().build());
        addWeapon("BAZINE_KNIFE",new BattleAttackDef.BattleAttackDefBuilder("bazine's knife", true, 1, R.drawable.mini_bazine_knife, new SwordWeapon(R.drawable.knife_bazine, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        // BlasterWeapon takes a weapon drawable, an impact, a bolt and an optional R.raw sound.
        // Here the drawable and sound are the same ones ZEB_BLASTER registers.
        addWeapon("KALLUS_BLASTER",new BattleAttackDef.BattleAttackDefBuilder("kallus' blaster", true, 2, R.drawable.mini_blaster_kallus, new BlasterWeapon(R.drawable.zeb_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.kallus_blaster), 15).build());
        // The electrostaff entries for KALLUS, ELECTROSTAFF and ZEB call withAnimation, and so do
        // the three FIRST_ORDER_BATTON entries. Each withAnimation entry passes an activity_
        // drawable as its weapon drawable. The LightningWeapon and GrenadeWeapon entries also take
        // activity_ drawables without calling withAnimation.
        addWeapon("KALLUS_ELECTROSTAFF_CIRCLE",new BattleAttackDef.BattleAttackDefBuilder("electro swing", true, 3, R.drawable.mini_electro_kallus_circle, new MaulSwordWeapon(R.drawable.activity_kallus_electrostaff, R.drawable.yellow_sword_impact, R.raw.electrostaff_circle), 25).withAnimation().build());
        addWeapon("KALLUS_ELECTROSTAFF",new BattleAttackDef.BattleAttackDefBuilder("electro slash", true, 2, R.drawable.mini_electro_kallus, new MaulSlashWeapon(R.drawable.activity_kallus_electrostaff, R.drawable.yellow_sword_impact, R.raw.electrostaff_swing), 15).withAnimation().build());
        addWeapon("KALLUS_ELECTROSTAFF_STAB",new BattleAttackDef.BattleAttackDefBuilder("electro stab", true, 1, R.drawable.mini_electro_kallus_stab, new MaulStabWeapon(R.drawable.activity_kallus_electrostaff, R.drawable.yellow_blaster_impact, R.raw.electrostaff_stab), 10).withAnimation().build());
        // This is a BlasterWeapon entry with the pistol numbers 1 and 20 and R.raw.droideka.
        // HAND_BLASTER_SUPER_DROID matches these numbers, while other BlasterWeapon entries pass 2
        // and 15.
        addWeapon("DROIDEKA_HAND",new BattleAttackDef.BattleAttackDefBuilder("laser", true, 1, R.drawable.mini_hand_droideka, new BlasterWeapon(R.drawable.droideka_hand, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.droideka), 20).build());
        addWeapon("BOGA_CLAW",new BattleAttackDef.BattleAttackDefBuilder("claws", true, 1, R.drawable.mini_claw_boga, new SwordWeapon(R.drawable.boga_claw, R.drawable.claw_impact, R.raw.claw), 15).build());
        addWeapon("GRIZZER_CLAW",new BattleAttackDef.BattleAttackDefBuilder("claws", true, 1, R.drawable.mini_claw_grizzer, new SwordWeapon(R.drawable.grizzer_claw, R.drawable.claw_impact, R.raw.claw), 15).build());
        // BackpackWeapon takes a drawable, two booleans and an R.raw sound. The four entries using
        // it pass false/false for MUSIC, true/false for EWOK_HORN and HEAL, and false/true for
        // BORING_SPEECH. MUSIC passes 5 as the builder int, as BORING_SPEECH does.
        addWeapon("MUSIC",new BattleAttackDef.BattleAttackDefBuilder("music", false, 5, R.drawable.mini_music, new BackpackWeapon(R.drawable.notes, false, false, R.raw.battle_music), 20).withEffect(new BuffEffect("music", 2, 10, true)).noDamage().build());
        addWeapon("ELECTROSTAFF",new BattleAttackDef.BattleAttackDefBuilder("electrostaff slash", true, 2, R.drawable.mini_electrostaff, new MaulSlashWeapon(R.drawable.activity_electrostaff, R.drawable.sword_impact, R.raw.electrostaff_swing), 15).withAnimation().build());
        addWeapon("ELECTROSTAFF_STAB",new BattleAttackDef.BattleAttackDefBuilder("electro stab", true, 1, R.drawable.mini_electrostaff_stab, new MaulStabWeapon(R.drawable.activity_electrostaff, R.drawable.blaster_impact, R.raw.electrostaff_stab), 10).withAnimation().build());
        addWeapon("ELECTROSTAFF_CIRCLE",new BattleAttackDef.BattleAttackDefBuilder("electro swing", true, 3, R.drawable.mini_electrostaff_spin, new MaulSwordWeapon(R.drawable.activity_electrostaff, R.drawable.sword_impact, R.raw.electrostaff_circle), 25).withAnimation().build());
        // All three baton entries share R.drawable.activity_fo_baton and withAnimation. Slash,
        // stab and spin use SwordWeapon, SwordStabWeapon and SwordCircleWeapon with their own
        // fo_batton_ sounds. The spin passes 15 rather than the 25 the saber spins use.
        addWeapon("FIRST_ORDER_BATTON",new BattleAttackDef.BattleAttackDefBuilder("baton slash", true, 2, R.drawable.mini_fo_batton, new SwordWeapon(R.drawable.activity_fo_baton, R.drawable.blue_sword_impact, R.raw.fo_batton_swing), 15).withAnimation().build());
        addWeapon("FIRST_ORDER_BATTON_STAB",new BattleAttackDef.BattleAttackDefBuilder("baton stab", true, 1, R.drawable.mini_fo_batton_stab, new SwordStabWeapon(R.drawable.activity_fo_baton, R.drawable.blue_blaster_impact, R.raw.fo_batton_stab), 10).withAnimation().build());
        addWeapon("FIRST_ORDER_BATTON_SPIN",new BattleAttackDef.BattleAttackDefBuilder("baton spin", true, 3, R.drawable.mini_fo_batton_spin, new SwordCircleWeapon(R.drawable.activity_fo_baton, R.drawable.blue_sword_impact, R.raw.fo_batton_circle), 15).withAnimation().build());
        // ZEB_BLASTER has the same weapon drawable and sound as KALLUS_BLASTER and different
        // builder drawable and label. Each call builds its own BlasterWeapon, so the two entries
        // share no weapon object.
        addWeapon("ZEB_BLASTER",new BattleAttackDef.BattleAttackDefBuilder("zeb's blaster", true, 2, R.drawable.mini_blaster_zeb, new BlasterWeapon(R.drawable.zeb_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.kallus_blaster), 15).build());
        addWeapon("ZEB_ELECTROSTAFF_CIRCLE",new BattleAttackDef.BattleAttackDefBuilder("electro swing", true, 3, R.drawable.mini_electro_zeb_spin, new MaulSwordWeapon(R.drawable.activity_zeb_electrostaff, R.drawable.sword_impact_purple, R.raw.electrostaff_circle), 25).withAnimation().build());
        addWeapon("ZEB_ELECTROSTAFF",new BattleAttackDef.BattleAttackDefBuilder("electro slash", true, 2, R.drawable.mini_electro_zeb, new MaulSlashWeapon(R.drawable.activity_zeb_electrostaff, R.drawable.sword_impact_purple, R.raw.electrostaff_swing), 15).withAnimation().build());
        addWeapon("ZEB_ELECTROSTAFF_STAB",new BattleAttackDef.BattleAttackDefBuilder("electro stab", true, 1, R.drawable.mini_electro_zeb_stab, new MaulStabWeapon(R.drawable.activity_zeb_electrostaff, R.drawable.purple_blaster_impact, R.raw.electrostaff_stab), 10).withAnimation().build());
        // The temple-guard circle uses MaulSwordWeapon with 4 and 25, and slash and stab follow
        // the Maul-style numbers 2/15 and 1/10. The slash entry's builder drawable is
        // mini_temple_guard_double_lightsaber, not a _slash-named one.
        addWeapon("SWORD_TEMPLE_GUARD_CIRCLE",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 4, R.drawable.mini_temple_guard_lightsaber_spin, new MaulSwordWeapon(R.drawable.jedi_temple_guard_lightsaber, R.drawable.yellow_sword_impact), 25).build());
        addWeapon("SWORD_TEMPLE_GUARD_SLASH",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 2, R.drawable.mini_temple_guard_double_lightsaber, new MaulSlashWeapon(R.drawable.jedi_temple_guard_lightsaber, R.drawable.yellow_sword_impact), 15).build());
        addWeapon("SWORD_TEMPLE_GUARD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_temple_guard_lightsaber_stab, new MaulStabWeapon(R.drawable.jedi_temple_guard_lightsaber, R.drawable.yellow_blaster_impact), 10).build());
        // The EP1 and REBELS Maul groups are identical apart from the blade drawable. Both use red
        // double-lightsaber mini drawables and the plain sword and blaster impacts.
        addWeapon("SWORD_MAUL_CIRCLE_EP1",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 4, R.drawable.mini_red_double_lightsaber_spin, new MaulSwordWeapon(R.drawable.maul_ep1_lightsaber, R.drawable.sword_impact), 25).build());
        addWeapon("SWORD_MAUL_SLASH_EP1",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 2, R.drawable.mini_red_double_lightsaber, new MaulSlashWeapon(R.drawable.maul_ep1_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("SWORD_MAUL_STAB_EP1",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_red_double_lightsaber_stab, new MaulStabWeapon(R.drawable.maul_ep1_lightsaber, R.drawable.blaster_impact), 10).build());
        addWeapon("SWORD_MAUL_CIRCLE_REBELS",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 4, R.drawable.mini_red_double_lightsaber_spin, new MaulSwordWeapon(R.drawable.maul_rebels_lightsaber, R.drawable.sword_impact), 25).build());
        addWeapon("SWORD_MAUL_SLASH_REBELS",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 2, R.drawable.mini_red_double_lightsaber, new MaulSlashWeapon(R.drawable.maul_rebels_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("SWORD_MAUL_STAB_REBELS",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_red_double_lightsaber_stab, new MaulStabWeapon(R.drawable.maul_rebels_lightsaber, R.drawable.blaster_impact), 10).build());
        // SwordDoubleStabWeapon appears only here. It receives the same ventress_lightsaber twice
        // and double_blaster_impact, and passes 2 and 10.
        addWeapon("SWORD_VENTRESS_DOUBLE_STAB",new BattleAttackDef.BattleAttackDefBuilder("double stab", true, 2, R.drawable.mini_ventress_two_lightsabers_stab, new SwordDoubleStabWeapon(R.drawable.ventress_lightsaber, R.drawable.ventress_lightsaber, R.drawable.double_blaster_impact), 10).build());
        // The label "spatula" is what the builder receives, while the key and drawable say PACKA.
        // Label text and key are unrelated strings.
        addWeapon("PACKA",new BattleAttackDef.BattleAttackDefBuilder("spatula", true, 1, R.drawable.mini_packa, new SwordWeapon(R.drawable.packa, R.drawable.sword_impact, R.raw.staff), 15).build());
        addWeapon("BOTTLE",new BattleAttackDef.BattleAttackDefBuilder("bottle", true, 1, R.drawable.mini_bottle, new SwordWeapon(R.drawable.bottle, R.drawable.sword_impact_purple, R.raw.bottle), 15).build());
        // LightningWeapon takes only an activity drawable and a raw sound, with no impact. This
        // entry passes 1 as the builder int, where LIGHTNING and LIGHTNING_RED pass 4, and all
        // three pass 30.
        addWeapon("DROID_LIGHTNING",new BattleAttackDef.BattleAttackDefBuilder("lightning", true, 1, R.drawable.mini_droid_attack, new LightningWeapon(R.drawable.activity_droid_lightning, R.raw.astromech_lightning), 30).build());
        addWeapon("KNIFE_TWILEK",new BattleAttackDef.BattleAttackDefBuilder("table knife", true, 1, R.drawable.mini_knife_table, new SwordWeapon(R.drawable.knife_twilek, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        addWeapon("KNIFE_XIAN",new BattleAttackDef.BattleAttackDefBuilder("xian's knife", true, 1, R.drawable.mini_knife_xi_an, new SwordWeapon(R.drawable.knife_xian, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        addWeapon("KNIFE_SUGI",new BattleAttackDef.BattleAttackDefBuilder("sugi's knife", true, 1, R.drawable.mini_knife_sugi, new SwordWeapon(R.drawable.knife_sugi, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        // SKIFF_STAFF plays R.raw.knife_sword_axe_swing rather than the R.raw.staff that the
        // STAFF_ entries use, although it passes the same 2 and 15.
        addWeapon("SKIFF_STAFF",new BattleAttackDef.BattleAttackDefBuilder("skiff staff", true, 2, R.drawable.mini_staff_skiff, new SwordWeapon(R.drawable.staff_leia_slave, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());

        addWeapon("SWORD_KANAN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.kanan_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("KANAN_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.kanan_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("KANAN_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.kanan_lightsaber, R.drawable.blue_sword_impact), 25).build());

        // The Kylo trio uses its own mini_kylo drawables instead of the shared mini_red_lightsaber
        // set, with the red impacts.
        addWeapon("SWORD_KYLO",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_kylo_lightsaber, new SwordWeapon(R.drawable.kylo_ren_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("KYLO_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_kylo_lightsaber_stab, new SwordStabWeapon(R.drawable.kylo_ren_lightsaber, R.drawable.blaster_impact), 10).build());
        addWeapon("KYLO_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_kylo_lightsaber_spin, new SwordCircleWeapon(R.drawable.kylo_ren_lightsaber, R.drawable.sword_impact), 25).build());

        // The Yoda trio has dedicated mini_yoda drawables. SWORD_YADDLE later reuses
        // mini_yoda_lightsaber as its builder drawable with its own blade drawable.
        addWeapon("SWORD_YODA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_yoda_lightsaber, new SwordWeapon(R.drawable.yoda_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("YODA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_yoda_lightsaber_stab, new SwordStabWeapon(R.drawable.yoda_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("YODA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_yoda_lightsaber_spin, new SwordCircleWeapon(R.drawable.yoda_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_EZRA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_ezra_lightsaber, new SwordWeapon(R.drawable.ezra_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("EZRA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_ezra_lightsaber_stab, new SwordStabWeapon(R.drawable.ezra_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("EZRA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_ezra_lightsaber_spin, new SwordCircleWeapon(R.drawable.ezra_lightsaber, R.drawable.blue_sword_impact), 25).build());
        // The pistol half of the Ezra group uses blue impact and bolt and no sound. It passes 1
        // and 20 like the PISTOL_ entries.
        addWeapon("EZRA_SHOT_PISTOL",new BattleAttackDef.BattleAttackDefBuilder("ezra pistol", true, 1, R.drawable.mini_pistols_ezra, new PistolWeapon(R.drawable.ezra_pistol_saber, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 20).build());

        addWeapon("SWORD_ZATT",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.zatt_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("ZATT_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.zatt_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("ZATT_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.zatt_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_QUI",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.qui_gon_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("QUI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.qui_gon_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("QUI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.qui_gon_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_PETRO",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.petro_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("PETRO_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.petro_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("PETRO_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.petro_lightsaber, R.drawable.blue_sword_impact), 25).build());

        addWeapon("SWORD_OBI_PADAWAN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.obi_wan_padawan_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("PADAWAN_OBI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.obi_wan_padawan_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("PADAWAN_OBI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.obi_wan_padawan_lightsaber, R.drawable.blue_sword_impact), 25).build());

        addWeapon("SWORD_OBI",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.obi_wan_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("OBI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.obi_wan_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("OBI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.obi_wan_lightsaber, R.drawable.blue_sword_impact), 25).build());

        addWeapon("SWORD_NAHDAR",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.nahdar_vebb_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("NAHDAR_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.nahdar_vebb_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("NAHDAR_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.nahdar_vebb_lightsaber, R.drawable.blue_sword_impact), 25).build());

        // The Windu trio uses purple impacts, sword_impact_purple for slash and spin and
        // purple_blaster_impact for the stab, with its own mini drawables.
        addWeapon("SWORD_WINDU",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_windu_lightsaber, new SwordWeapon(R.drawable.mace_windu_lightsaber, R.drawable.sword_impact_purple), 15).build());
        addWeapon("WINDU_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_windu_lightsaber_stab, new SwordStabWeapon(R.drawable.mace_windu_lightsaber, R.drawable.purple_blaster_impact), 10).build());
        addWeapon("WINDU_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_windu_lightsaber_spin, new SwordCircleWeapon(R.drawable.mace_windu_lightsaber, R.drawable.sword_impact_purple), 25).build());

        // The STASS_ALLIE trio uses luminara_stass_lightsaber, while SWORD_LUMINARA further down
        // uses a different luminara_lightsaber drawable.
        addWeapon("SWORD_STASS_ALLIE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.luminara_stass_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("STASS_ALLIE_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.luminara_stass_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("STASS_ALLIE_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.luminara_stass_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_MUNDI",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.ki_adi_mundi_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("MUNDI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.ki_adi_mundi_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("MUNDI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.ki_adi_mundi_lightsaber, R.drawable.blue_sword_impact), 25).build());

        addWeapon("SWORD_KATOONI",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.katooni_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("KATOONI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.katooni_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("KATOONI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.katooni_lightsaber, R.drawable.blue_sword_impact), 25).build());

        addWeapon("SWORD_JOCASTA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.jocasta_nu_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("JOCASTA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.jocasta_nu_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("JOCASTA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.jocasta_nu_lightsaber, R.drawable.blue_sword_impact), 25).build());

        addWeapon("SWORD_GUNGI",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.gungi_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("GUNGI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.gungi_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("GUNGI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.gungi_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_GANODI",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.ganodi_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("GANODI_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.ganodi_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("GANODI_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.ganodi_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_EETH_KOTH",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.eeth_koth_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("EETH_KOTH_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.eeth_koth_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("EETH_KOTH_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.eeth_koth_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_PALPATINE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_red_lightsaber, new SwordWeapon(R.drawable.palpatine_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("PALPATINE_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_red_lightsaber_stab, new SwordStabWeapon(R.drawable.palpatine_lightsaber, R.drawable.blaster_impact), 10).build());
        addWeapon("PALPATINE_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_red_lightsaber_spin, new SwordCircleWeapon(R.drawable.palpatine_lightsaber, R.drawable.sword_impact), 25).build());

        addWeapon("SWORD_DOOKU",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_red_lightsaber, new SwordWeapon(R.drawable.dooku_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("DOOKU_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_red_lightsaber_stab, new SwordStabWeapon(R.drawable.dooku_lightsaber, R.drawable.blaster_impact), 10).build());
        addWeapon("DOOKU_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_red_lightsaber_spin, new SwordCircleWeapon(R.drawable.dooku_lightsaber, R.drawable.sword_impact), 25).build());

        addWeapon("SWORD_VADER",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_red_lightsaber, new SwordWeapon(R.drawable.vader_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("VADER_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_red_lightsaber_stab, new SwordStabWeapon(R.drawable.vader_lightsaber, R.drawable.blaster_impact), 10).build());
        addWeapon("VADER_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_red_lightsaber_spin, new SwordCircleWeapon(R.drawable.vader_lightsaber, R.drawable.sword_impact), 25).build());

        // COLEMAN's trio and ROPAL's trio are built from identical arguments on green_lightsaber.
        // Editing resources for one owner does not carry over to the other.
        addWeapon("SWORD_COLEMAN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.green_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("COLEMAN_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.green_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("COLEMAN_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.green_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_BYPH",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.byph_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("BYPH_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.byph_lightsaber, R.drawable.blue_blaster_impact), 10).build());

        addWeapon("SWORD_BULTAR",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.bultar_ventress_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("BULTAR_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.bultar_ventress_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("BULTAR_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.bultar_ventress_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_ROPAL",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.green_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("ROPAL_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.green_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("ROPAL_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.green_lightsaber, R.drawable.green_sword_impact), 25).build());

        addWeapon("SWORD_BARRIS",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.barris_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("BARRIS_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.barris_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("BARRIS_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.barris_lightsaber, R.drawable.blue_sword_impact), 25).build());

        // SWORD_VENTRESS_CIRCLE uses MaulSwordWeapon on ventress_double_lightsaber with 4 and 25.
        // The two-blade entries just below use ventress_lightsaber instead.
        addWeapon("SWORD_VENTRESS_CIRCLE",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 4, R.drawable.mini_ventress_lightsaber_spin, new MaulSwordWeapon(R.drawable.ventress_double_lightsaber, R.drawable.sword_impact), 25).build());
        addWeapon("SWORD_VENTRESS_DOUBLE",new BattleAttackDef.BattleAttackDefBuilder("double slash", true, 3, R.drawable.mini_ventress_two_lightsabers, new SwordDoubleWeapon(R.drawable.ventress_lightsaber, R.drawable.ventress_lightsaber, R.drawable.ventress_double_swords_impact), 15).build());
        // SWORD_VENTRESS, red on ventress_lightsaber, and SWORD_VENTRESS_LIGHT, green on
        // bultar_ventress_lightsaber, which the BULTAR trio also uses, are unrelated entries. The
        // shared VENTRESS text says nothing about which blade a key uses.
        addWeapon("SWORD_VENTRESS",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_red_lightsaber, new SwordWeapon(R.drawable.ventress_lightsaber, R.drawable.sword_impact), 15).build());
        addWeapon("VENTRESS_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_red_lightsaber_stab, new SwordStabWeapon(R.drawable.ventress_lightsaber, R.drawable.blaster_impact), 10).build());
        addWeapon("SWORD_OMER",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.blue_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("OMER_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.blue_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("OMER_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.blue_lightsaber, R.drawable.blue_sword_impact), 25).build());
        // The stab and spin entries are added before their slash key, and the AAYLA entries below
        // do the same. Order inside the block only decides which call throws on a repeated key,
        // since HashMap lookups do not depend on insertion order.
        addWeapon("ANAKIN_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.anakin_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("ANAKIN_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.anakin_lightsaber, R.drawable.blue_sword_impact), 25).build());
        addWeapon("SWORD_ANAKIN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.anakin_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("AAYLA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_blue_lightsaber_stab, new SwordStabWeapon(R.drawable.aayla_secura_lightsaber, R.drawable.blue_blaster_impact), 10).build());
        addWeapon("AAYLA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_blue_lightsaber_spin, new SwordCircleWeapon(R.drawable.aayla_secura_lightsaber, R.drawable.blue_sword_impact), 25).build());
        addWeapon("SWORD_AAYLA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.aayla_secura_lightsaber, R.drawable.blue_sword_impact), 15).build());

        // AHSOKA_SWORD_STAB and AHSOKA_SWORD_SPIN share ahsoka_lightsaber with SWORD_AHSOKA_BIG,
        // so that key is their slash counterpart despite the BIG suffix.
        addWeapon("AHSOKA_SWORD_STAB",new BattleAttackDef.BattleAttackDefBuilder("sword stab", true, 1, R.drawable.mini_green_lightsaber_stab, new SwordStabWeapon(R.drawable.ahsoka_lightsaber, R.drawable.light_green_blaster_impact), 10).build());
        addWeapon("AHSOKA_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_green_lightsaber_spin, new SwordCircleWeapon(R.drawable.ahsoka_lightsaber, R.drawable.green_sword_impact), 25).build());
        addWeapon("AHSOKA_SMALL_SWORD_SPIN",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_ahsoka_small_lightsaber_spin, new SwordCircleWeapon(R.drawable.ahsoka_small_lightsaber, R.drawable.ahsoka_sword_impact), 25).build());
        addWeapon("SWORD_AHSOKA_SMALL",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.ahsoka_small_lightsaber, new SwordWeapon(R.drawable.ahsoka_small_lightsaber, R.drawable.ahsoka_sword_impact), 15).build());
        addWeapon("SWORD_AHSOKA_BIG",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.ahsoka_lightsaber, R.drawable.green_sword_impact), 15).build());
        // RIFLE_RESISTANCE uses the rifle_poe drawable and blue impact and bolt with no sound, and
        // passes 3 and 10.
        addWeapon("RIFLE_RESISTANCE",new BattleAttackDef.BattleAttackDefBuilder("resistance rifle", true, 3, R.drawable.mini_rifle_resistance, new RifleWeapon(R.drawable.rifle_poe, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 10).build());
        // The axes FIRST_ORDER_AXE, EWOK_AXE and GAMORREAN_AXE are SwordWeapon entries passing 3
        // and 15. FIRST_ORDER_AXE borrows the baton's fo_batton_swing sound.
        addWeapon("FIRST_ORDER_AXE",new BattleAttackDef.BattleAttackDefBuilder("fo axe", true, 3, R.drawable.mini_fo_axe, new SwordWeapon(R.drawable.fo_axe, R.drawable.blue_sword_impact, R.raw.fo_batton_swing), 15).build());
        // BowWeapon appears only for EWOK_BOW. It takes the bow drawable, an impact and the
        // ewok_arrow drawable, with 2 and 20.
        addWeapon("EWOK_BOW",new BattleAttackDef.BattleAttackDefBuilder("bow", true, 2, R.drawable.mini_bow_ewok, new BowWeapon(R.drawable.ewok_bow, R.drawable.blaster_impact, R.drawable.ewok_arrow), 20).build());
        addWeapon("KANATA_PISTOL",new BattleAttackDef.BattleAttackDefBuilder("maz's pistol", true, 1, R.drawable.mini_pistol_kanata, new PistolWeapon(R.drawable.kanata_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());
        addWeapon("POLICE_BATTON",new BattleAttackDef.BattleAttackDefBuilder("police baton", true, 1, R.drawable.mini_baton_police, new SwordWeapon(R.drawable.baton, R.drawable.sword_impact, R.raw.staff), 15).build());
        // EWOK_HORN passes true/false to BackpackWeapon and 2 as the builder int, and adds a
        // BuffEffect with noDamage like MUSIC.
        addWeapon("EWOK_HORN",new BattleAttackDef.BattleAttackDefBuilder("horn", false, 2, R.drawable.mini_ewok_horn, new BackpackWeapon(R.drawable.ewok_horn, true, false, R.raw.ewok_horn), 20).withEffect(new BuffEffect("horn", 2, 30, true)).noDamage().build());
        addWeapon("EWOK_AXE",new BattleAttackDef.BattleAttackDefBuilder("stone axe", true, 3, R.drawable.mini_ewok_axe, new SwordWeapon(R.drawable.ewok_axe, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        // DOUBLE_PISTOLS_KARGA and DOUBLE_PISTOLS_AURA pass no sound argument. The later
        // double-pistol entries mostly add an R.raw sound as a fourth argument.
        addWeapon("DOUBLE_PISTOLS_KARGA",new BattleAttackDef.BattleAttackDefBuilder("karga's pistols", true, 2, R.drawable.mini_double_greef, new DoublePistolsWeapon(R.drawable.pistol_karga, R.drawable.double_blaster_impact, R.drawable.blaster_bolt), 25).build());
        addWeapon("DOUBLE_PISTOLS_AURA",new BattleAttackDef.BattleAttackDefBuilder("aurra's pistols", true, 2, R.drawable.mini_double_pistols_aurra, new DoublePistolsWeapon(R.drawable.aura_pistol, R.drawable.double_blaster_impact, R.drawable.blaster_bolt), 25).build());
        addWeapon("RIFLE_FENNEC",new BattleAttackDef.BattleAttackDefBuilder("rifle", true, 3, R.drawable.mini_rifle_fennec, new RifleWeapon(R.drawable.fennec_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt), 10).build());
        addWeapon("RIFLE_LUKE",new BattleAttackDef.BattleAttackDefBuilder("rifle", true, 3, R.drawable.mini_rifle_luke, new RifleWeapon(R.drawable.rifle_luke, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.tusken_rifle), 10).build());
        addWeapon("RIFLE_BOWCASTER",new BattleAttackDef.BattleAttackDefBuilder("bowcaster", true, 3, R.drawable.mini_rifle_bowcaster, new RifleWeapon(R.drawable.bowcaster_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.bowcaster), 10).build());
        // The guard staff uses blue_sword_impact, while the other STAFF_ entries use sword_impact
        // or blaster_impact.
        addWeapon("STAFF_MANDALORIAN_GUARD",new BattleAttackDef.BattleAttackDefBuilder("guard staff", true, 2, R.drawable.mini_staff_mandalorian_guard, new SwordWeapon(R.drawable.staff_mandlorian_guard, R.drawable.blue_sword_impact, R.raw.staff), 15).build());

        addWeapon("STAFF_PHASMA",new BattleAttackDef.BattleAttackDefBuilder("phasma's staff", true, 2, R.drawable.mini_staff_phasma, new SwordWeapon(R.drawable.phasma_staff, R.drawable.sword_impact, R.raw.staff), 15).build());
        addWeapon("WRENCH",new BattleAttackDef.BattleAttackDefBuilder("wrench", true, 1, R.drawable.mini_wrench, new SwordWeapon(R.drawable.wrench, R.drawable.sword_impact, R.raw.staff), 15).build());
        // PISTOL_KANAN has the label "fo pistol", the same as PISTOL_FIRST_ORDER just below, but
        // plays R.raw.dl_18_blaster. Labels repeat across unrelated keys.
        addWeapon("PISTOL_KANAN",new BattleAttackDef.BattleAttackDefBuilder("fo pistol", true, 1, R.drawable.mini_pistol_kanan, new PistolWeapon(R.drawable.pistol_kanan, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.dl_18_blaster), 20).build());
        addWeapon("PISTOL_FIRST_ORDER",new BattleAttackDef.BattleAttackDefBuilder("fo pistol", true, 1, R.drawable.mini_pistol_first_order, new PistolWeapon(R.drawable.fo_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.fo_pistol), 20).build());
        addWeapon("PISTOL_PHASMA",new BattleAttackDef.BattleAttackDefBuilder("phasma's pistol", true, 1, R.drawable.mini_pistol_phasma, new PistolWeapon(R.drawable.phasma_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.fo_pistol), 20).build());
        addWeapon("RIFLE_FIRST_ORDER",new BattleAttackDef.BattleAttackDefBuilder("fo rifle", true, 3, R.drawable.mini_rifle_first_order, new RifleWeapon(R.drawable.first_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.fo_medium_blaster), 10).build());
        addWeapon("RIFLE_PHASMA",new BattleAttackDef.BattleAttackDefBuilder("phasma's rifle", true, 3, R.drawable.mini_rifle_phasma, new RifleWeapon(R.drawable.capt_phasma_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.fo_medium_blaster), 10).build());
        // RIFLE_IMPERIAL_HEAVY is a RotaryWeapon with the rifle numbers 3 and 10.
        // HEAVY_GUN_FIRST_ORDER, the next entry, uses RotaryWeapon with 4 and 30.
        addWeapon("RIFLE_IMPERIAL_HEAVY",new BattleAttackDef.BattleAttackDefBuilder("empire heavy", true, 3, R.drawable.mini_rifle_heavy_imperial, new RotaryWeapon(R.drawable.heavy_stormtrooper_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.imperial_heavy2_rotary), 10).build());
        addWeapon("HEAVY_GUN_FIRST_ORDER",new BattleAttackDef.BattleAttackDefBuilder("fo heavy gun", true, 4, R.drawable.mini_heavy_first_order, new RotaryWeapon(R.drawable.first_order_heavy, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.fo_heavy_blaster), 30).build());
        addWeapon("RIFLE_CARA",new BattleAttackDef.BattleAttackDefBuilder("cara's rifle", true, 3, R.drawable.mini_rifle_cara, new RifleWeapon(R.drawable.cara_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt), 10).build());
        addWeapon("PISTOL_CARA",new BattleAttackDef.BattleAttackDefBuilder("cara's pistol", true, 1, R.drawable.mini_pistol_cara, new PistolWeapon(R.drawable.pistol_cara, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());
        // DEWBACK_CLAW passes 20 as its last builder argument, where the other claw entries pass
        // 15.
        addWeapon("DEWBACK_CLAW",new BattleAttackDef.BattleAttackDefBuilder("claws", true, 1, R.drawable.mini_claw_dewback, new SwordWeapon(R.drawable.dewback_claw, R.drawable.claw_impact, R.raw.claw), 20).build());
        // Both spears here are SpearWeapon with blaster_impact and R.raw.spear. CUT_SPEAR's
        // builder drawable is micro_cut_spear, not a mini_ one.
        addWeapon("GAMORREAN_SPEAR",new BattleAttackDef.BattleAttackDefBuilder("spear", true, 1, R.drawable.mini_spear_gamorrean, new SpearWeapon(R.drawable.gamorrean_spear, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("CUT_SPEAR",new BattleAttackDef.BattleAttackDefBuilder("spear", true, 1, R.drawable.micro_cut_spear, new SpearWeapon(R.drawable.spear_cut, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("GAMORREAN_AXE",new BattleAttackDef.BattleAttackDefBuilder("axe slash", true, 3, R.drawable.mini_staff_gamorrean_guard, new SwordWeapon(R.drawable.garmorean_axe, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        addWeapon("PISTOL_RESISTANCE",new BattleAttackDef.BattleAttackDefBuilder("resistance pistol", true, 1, R.drawable.mini_pistol_resistance, new PistolWeapon(R.drawable.pistol_resistance, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.resistance_pistol_glie_44), 20).build());
        addWeapon("PISTOL_FINN",new BattleAttackDef.BattleAttackDefBuilder("finn's pistol", true, 1, R.drawable.mini_pistol_finn, new PistolWeapon(R.drawable.pistol_finn, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.resistance_pistol_glie_44), 20).build());
        addWeapon("PISTOL_SATINE",new BattleAttackDef.BattleAttackDefBuilder("mini pistol", true, 1, R.drawable.mini_pistol_satine, new PistolWeapon(R.drawable.pistol_satine, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.satine_blaster), 20).build());
        addWeapon("BLASTER_FIRST_ORDER",new BattleAttackDef.BattleAttackDefBuilder("fo blaster", true, 2, R.drawable.mini_blaster_first_order, new BlasterWeapon(R.drawable.blaster_first_order, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.fo_medium_blaster), 15).build());
        // The FIRST_ORDER flamethrower passes 4 as the builder int and FireEffect(3). The other
        // flamethrowers pass 2 and FireEffect(2), except FLAMETHROWER_CLONE with 3 and
        // FireEffect(3).
        addWeapon("FLAMETHROWER_FIRST_ORDER",new BattleAttackDef.BattleAttackDefBuilder("fo flamethrower", true, 4, R.drawable.mini_first_order_flamethrower, new FlamethrowerWeapon(R.drawable.flamethrower_first_order, 0, 0), 30).withEffect(new FireEffect(3)).noDamage().build());
        // BORING_SPEECH uses DebuffEffect where the BackpackWeapon buffs use BuffEffect, and
        // passes true as the builder boolean where MUSIC and EWOK_HORN pass false.
        addWeapon("BORING_SPEECH",new BattleAttackDef.BattleAttackDefBuilder("boring speech", true, 5, R.drawable.boring_speech, new BackpackWeapon(R.drawable.boring_speech, false, true, R.raw.boring_speech), 20).withEffect(new DebuffEffect("boring", 1, 10, true)).noDamage().build());
        addWeapon("STAFF_REY",new BattleAttackDef.BattleAttackDefBuilder("staff swing", true, 2, R.drawable.mini_staff_rey, new SwordWeapon(R.drawable.rey_staff, R.drawable.sword_impact, R.raw.staff), 15).build());
        addWeapon("PISTOL_REY",new BattleAttackDef.BattleAttackDefBuilder("rey's pistol", true, 1, R.drawable.mini_pistol_rey, new PistolWeapon(R.drawable.rey_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.rey_pistol), 20).build());
        addWeapon("PISTOL_HERA",new BattleAttackDef.BattleAttackDefBuilder("hera's pistol", true, 1, R.drawable.mini_pistol_hera, new PistolWeapon(R.drawable.hera_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());
        // SWORD_GRIEVOUS_DOUBLE uses the mini_anakin_two_lightsabers drawable and
        // anakin_double_swords_impact, the same pair as SWORD_ANAKIN_DOUBLE_GEONOSIS, with the
        // blade order reversed.
        addWeapon("SWORD_GRIEVOUS_DOUBLE",new BattleAttackDef.BattleAttackDefBuilder("double slash", true, 3, R.drawable.mini_anakin_two_lightsabers, new SwordDoubleWeapon(R.drawable.green_lightsaber, R.drawable.blue_lightsaber, R.drawable.anakin_double_swords_impact), 15).build());
        // GrievousSwordsWeapon takes four blade drawables (green, blue, blue, green) followed by
        // an impact. With 4 and 40 it uses the largest numbers of any sword entry.
        addWeapon("GRIEVOUS_SWORDS",new BattleAttackDef.BattleAttackDefBuilder("4 swords", true, 4, R.drawable.mini_grievous_lightsabers_spin, new GrievousSwordsWeapon(R.drawable.green_lightsaber, R.drawable.blue_lightsaber, R.drawable.blue_lightsaber, R.drawable.green_lightsaber, R.drawable.grievous_four_swords_impact ), 40).build());
        addWeapon("SWORD_JAVA",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 1, R.drawable.mini_sword_java, new SwordWeapon(R.drawable.offworld_java_machete, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        // JawaRifleWeapon takes only the weapon drawable and a java_blaster_bolt drawable, with no
        // impact, and passes the blaster numbers 2 and 15.
        addWeapon("BLASTER_JAVA",new BattleAttackDef.BattleAttackDefBuilder("java blaster", true, 2, R.drawable.mini_blaster_jawa, new JawaRifleWeapon(R.drawable.java_blaster, R.drawable.java_blaster_bolt), 15).build());
        addWeapon("PISTOL_GREEDO",new BattleAttackDef.BattleAttackDefBuilder("pistol", true, 1, R.drawable.mini_pistol_gredoo, new PistolWeapon(R.drawable.greedo_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.dt12_greedo_pistol), 20).build());
        // RED_BOLT is a PistolWeapon whose weapon drawable is R.drawable.pustak and whose builder
        // drawable is R.drawable.red_bolt, with 1 and 20.
        addWeapon("RED_BOLT",new BattleAttackDef.BattleAttackDefBuilder("laser shot", true, 1, R.drawable.red_bolt, new PistolWeapon(R.drawable.pustak, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());

        addWeapon("WAMPA_CLAW",new BattleAttackDef.BattleAttackDefBuilder("claws", true, 1, R.drawable.mini_claw_wampa, new SwordWeapon(R.drawable.wampa_claw, R.drawable.claw_impact, R.raw.claw), 15).build());

        addWeapon("SWORD_ANAKIN_DOUBLE_GEONOSIS",new BattleAttackDef.BattleAttackDefBuilder("double slash", true, 3, R.drawable.mini_anakin_two_lightsabers, new SwordDoubleWeapon(R.drawable.blue_lightsaber, R.drawable.green_lightsaber, R.drawable.anakin_double_swords_impact), 15).build());
        addWeapon("SWORD_AHSOKA_DOUBLE_GREEN",new BattleAttackDef.BattleAttackDefBuilder("double slash", true, 3, R.drawable.mini_ahsoka_two_lightsabers, new SwordDoubleWeapon(R.drawable.ahsoka_lightsaber, R.drawable.ahsoka_small_lightsaber, R.drawable.ahsokas_double_swords_impact), 15).build());
        // HAND_MISSILE_SUPER_DROID and MISSILE_LAUNCHER both use MissileLauncherWeapon with
        // R.drawable.missile and 4 and 40, and differ only in the launcher drawables.
        addWeapon("HAND_MISSILE_SUPER_DROID",new BattleAttackDef.BattleAttackDefBuilder("missile launcher", true, 4, R.drawable.mini_hand_super_droid_missile_launcher, new MissileLauncherWeapon(R.drawable.super_hand_missile_launcher, R.drawable.missile), 40).build());
        addWeapon("HAND_BLASTER_SUPER_DROID",new BattleAttackDef.BattleAttackDefBuilder("super blaster", true, 1, R.drawable.mini_hand_super_battle_droid, new BlasterWeapon(R.drawable.hand_super, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.super_battle_droid), 20).build());
        // DoublePistolsWeaponDifferentPistols takes two pistol drawables, then impact, bolt and
        // sound. It shares R.raw.death_watch_blaster with the death-watch entries.
        addWeapon("DOUBLE_PISTOLS_SABINE",new BattleAttackDef.BattleAttackDefBuilder("sabine's pistols", true, 2, R.drawable.mini_double_pistols_sabine, new DoublePistolsWeaponDifferentPistols(R.drawable.sabine_pistol_orange, R.drawable.sabine_pistol_blue, R.drawable.double_blaster_impact, R.drawable.blaster_bolt, R.raw.death_watch_blaster), 25).build());
        // The THORN variant is labelled "hammer", as ARMORER_HAMMER is. Both Z6 entries use
        // RotaryWeapon without a sound.
        addWeapon("Z6_ROTARY_BLASTER_CANNON_THORN",new BattleAttackDef.BattleAttackDefBuilder("hammer", true, 4, R.drawable.mini_z6_thorn, new RotaryWeapon(R.drawable.z6_hammer, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 30).build());
        addWeapon("Z6_ROTARY_BLASTER_CANNON",new BattleAttackDef.BattleAttackDefBuilder("z6 cannon", true, 4, R.drawable.mini_z6, new RotaryWeapon(R.drawable.z6, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 30).build());
        // SWORD_MAUL_CW is a plain SwordWeapon slash with 2 and 15, despite sharing the SWORD_MAUL
        // prefix with the Maul-class entries.
        addWeapon("SWORD_MAUL_CW",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_red_double_lightsaber, new SwordWeapon(R.drawable.maul_cw_lightsaber, R.drawable.sword_impact), 15).build());
        // SWORD_MAUL_CIRCLE_LATE uses MaulSwordWeapon but passes 3 as the builder int, whereas the
        // other Maul-family circles pass 4.
        addWeapon("SWORD_MAUL_CIRCLE_LATE",new BattleAttackDef.BattleAttackDefBuilder("sword spin", true, 3, R.drawable.mini_red_double_lightsaber_spin, new MaulSwordWeapon(R.drawable.maul_cw_late_lightsaber, R.drawable.sword_impact), 25).build());
        // HEAL's BackpackWeapon receives the effect_heal drawable, true/false and R.raw.heal. The
        // builder gets false, 1 and 20 with no chained calls before build().
        addWeapon("HEAL",new BattleAttackDef.BattleAttackDefBuilder("heal", false, 1, R.drawable.mini_heal, new BackpackWeapon(R.drawable.effect_heal, true, false, R.raw.heal), 20).build());
        addWeapon("STAFF_AUCTIONEER",new BattleAttackDef.BattleAttackDefBuilder("staff swing", true, 2, R.drawable.zygerrian_staff, new SwordWeapon(R.drawable.zygerrian_staff, R.drawable.sword_impact, R.raw.staff), 15).build());
        addWeapon("STAFF_BOSUHH",new BattleAttackDef.BattleAttackDefBuilder("staff swing", true, 2, R.drawable.mini_staff_boush, new SwordWeapon(R.drawable.boush_staff, R.drawable.sword_impact, R.raw.staff), 15).build());
        addWeapon("STAFF_MAS_AMEDDA",new BattleAttackDef.BattleAttackDefBuilder("staff swing", true, 2, R.drawable.mini_staff_mas_amedda, new SwordWeapon(R.drawable.mas_ameda_staff, R.drawable.sword_impact, R.raw.staff), 15).build());
        addWeapon("STAFF_TUSKEN",new BattleAttackDef.BattleAttackDefBuilder("staff swing", true, 2, R.drawable.mini_staff_tusken, new SwordWeapon(R.drawable.tusken_staff, R.drawable.sword_impact, R.raw.staff), 15).build());

        // The two _REBELS Ahsoka slashes use white_sword_impact and pass their full-size blade
        // drawables as the builder drawable too.
        addWeapon("SWORD_AHSOKA_BIG_REBELS",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.ahsoka_rebels_lightsaber, new SwordWeapon(R.drawable.ahsoka_rebels_lightsaber, R.drawable.white_sword_impact), 15).build());
        addWeapon("SWORD_AHSOKA_SMALL_REBELS",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.ahsoka_rebels_small_lightsaber, new SwordWeapon(R.drawable.ahsoka_rebels_small_lightsaber, R.drawable.white_sword_impact), 15).build());
        // SWORD_NIGHTSISTER, SWORD_COMMANDO_DROID and SWORD_TOYDARIAN match SWORD_JAVA: "sword
        // slash", 1 and 15, SwordWeapon with sword_impact and the knife sound. They differ from
        // the saber slashes, which pass 2.
        addWeapon("SWORD_NIGHTSISTER",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 1, R.drawable.nightsister_sword, new SwordWeapon(R.drawable.nightsister_sword, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        addWeapon("SWORD_COMMANDO_DROID",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 1, R.drawable.mini_sword_commando_droid, new SwordWeapon(R.drawable.commando_droid_sword, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());
        addWeapon("SWORD_TOYDARIAN",new BattleAttackDef.BattleAttackDefBuilder("sword slash", true, 1, R.drawable.mini_sword_toydarian, new SwordWeapon(R.drawable.toydarian_sword, R.drawable.sword_impact, R.raw.knife_sword_axe_swing), 15).build());

        // SWORD_PRE_VIZSLA is the one saber slash here with its own R.raw.darksaber_swing sound
        // and white_sword_impact.
        addWeapon("SWORD_PRE_VIZSLA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_pre_vizsla_lightsaber, new SwordWeapon(R.drawable.pre_vizsla_lightsaber, R.drawable.white_sword_impact, R.raw.darksaber_swing), 15).build());
        addWeapon("SWORD_BOB",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.green_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("SWORD_LUKE_BLUE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.anakin_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_YADDLE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_yoda_lightsaber, new SwordWeapon(R.drawable.yaddle_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("SWORD_TIPLEE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.tiplee_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_TIPLAR",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.tiplar_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("SWORD_SHAAK",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.shaak_agen_adi_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_SAESSE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.saesee_tinn_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("SWORD_LUMINARA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.luminara_lightsaber, R.drawable.green_sword_impact), 15).build());
        // This registration is what the SWORD_FINN_ERTAY constant reaches, since that constant
        // holds "SWORD_FINN". It is built on the generic blue_lightsaber drawable.
        addWeapon("SWORD_FINN",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.blue_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_DRALLIG",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.green_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("SWORD_VENTRESS_LIGHT",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_green_lightsaber, new SwordWeapon(R.drawable.bultar_ventress_lightsaber, R.drawable.green_sword_impact), 15).build());
        addWeapon("SWORD_AHSOKA_SMALL_BLUE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.ahsoka_cw_small_lightsaber, new SwordWeapon(R.drawable.ahsoka_cw_small_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_AHSOKA_BIG_BLUE",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.ahsoka_cw_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_AGEN_KOLAR",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.shaak_agen_adi_lightsaber, R.drawable.blue_sword_impact), 15).build());
        addWeapon("SWORD_ADIGALLIA",new BattleAttackDef.BattleAttackDefBuilder("saber slash", true, 2, R.drawable.mini_blue_lightsaber, new SwordWeapon(R.drawable.shaak_agen_adi_lightsaber, R.drawable.blue_sword_impact), 15).build());

        // RIFLE_CLONE_SCUBA and RIFLE_CLONE share R.raw.clone_rifle and the blue impact and bolt,
        // and differ in drawables.
        addWeapon("RIFLE_CLONE_SCUBA",new BattleAttackDef.BattleAttackDefBuilder("scuba rifle", true, 3, R.drawable.mini_rifle_clone_scuba, new RifleWeapon(R.drawable.scuba_clone_rifle, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.clone_rifle), 10).build());
        addWeapon("RIFLE_CROSSHAIR",new BattleAttackDef.BattleAttackDefBuilder("sniper rifle", true, 3, R.drawable.mini_rifle_crosshair, new RifleWeapon(R.drawable.rifle_crosshair, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 10).build());
        // RIFLE_BOBA's drawables and sound are reused by RIFLE_SUGI on the next call, which swaps
        // only the label and impact and bolt colours.
        addWeapon("RIFLE_BOBA",new BattleAttackDef.BattleAttackDefBuilder("boba's rifle", true, 3, R.drawable.mini_rifle_boba, new RifleWeapon(R.drawable.boba_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.rifle_boba), 10).build());
        addWeapon("RIFLE_SUGI",new BattleAttackDef.BattleAttackDefBuilder("sugi's rifle", true, 3, R.drawable.mini_rifle_boba, new RifleWeapon(R.drawable.boba_rifle, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.rifle_boba), 10).build());
        addWeapon("RIFLE_THE_MANDALORIAN",new BattleAttackDef.BattleAttackDefBuilder("mando's rifle", true, 3, R.drawable.mini_rifle_djarin, new RifleWeapon(R.drawable.mandalorian_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.rifle_the_mandalorian), 10).build());
        addWeapon("RIFLE_ZAM",new BattleAttackDef.BattleAttackDefBuilder("zam's rifle", true, 3, R.drawable.mini_rifle_zam, new RifleWeapon(R.drawable.zam_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt), 10).build());
        addWeapon("RIFLE_BOSSK",new BattleAttackDef.BattleAttackDefBuilder("bossk's rifle", true, 3, R.drawable.mini_rifle_bossk, new RifleWeapon(R.drawable.bossk_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.bossk_rifle), 10).build());
        addWeapon("RIFLE_IMPERIAL",new BattleAttackDef.BattleAttackDefBuilder("empire rifle", true, 3, R.drawable.mini_rifle_imperial, new RifleWeapon(R.drawable.stormtrooper_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.imperial_mg34_heavy), 10).build());
        addWeapon("RIFLE_REBEL",new BattleAttackDef.BattleAttackDefBuilder("rebel rifle", true, 3, R.drawable.mini_rifle_rebel, new RifleWeapon(R.drawable.rebel_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.rebel_rifle_hoth_stg44), 10).build());
        addWeapon("RIFLE_TUSKEN",new BattleAttackDef.BattleAttackDefBuilder("tusken rifle", true, 3, R.drawable.mini_rifle_tusken, new RifleWeapon(R.drawable.tusken_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.tusken_rifle), 10).build());
        addWeapon("RIFLE_WOOKIE",new BattleAttackDef.BattleAttackDefBuilder("wookie rifle", true, 3, R.drawable.mini_rifle_wookie, new RifleWeapon(R.drawable.wookie_rifle, R.drawable.light_green_blaster_impact, R.drawable.light_green_blaster_bolt), 10).build());
        // RIFLE_STELLA passes stella_rifle as both builder and weapon drawable, with no separate
        // mini drawable.
        addWeapon("RIFLE_STELLA",new BattleAttackDef.BattleAttackDefBuilder("stella's rifle", true, 3, R.drawable.stella_rifle, new RifleWeapon(R.drawable.stella_rifle, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 10).build());
        addWeapon("RIFLE_AURA",new BattleAttackDef.BattleAttackDefBuilder("aurra's rifle", true, 3, R.drawable.mini_rifle_aurra, new RifleWeapon(R.drawable.aura_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt), 10).build());
        addWeapon("RIFLE_BANE",new BattleAttackDef.BattleAttackDefBuilder("bane's rifle", true, 3, R.drawable.mini_rifle_bane, new RifleWeapon(R.drawable.bane_rifle, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.bane_blaster), 10).build());
        addWeapon("RIFLE_CLONE",new BattleAttackDef.BattleAttackDefBuilder("clone rifle", true, 3, R.drawable.mini_rifle_clone, new RifleWeapon(R.drawable.long_rifle, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.clone_rifle), 10).build());

        // SPEAR_SANDTROOPER through SPEAR_EWOK are identical SpearWeapon entries apart from label
        // and drawables.
        addWeapon("SPEAR_SANDTROOPER",new BattleAttackDef.BattleAttackDefBuilder("empire spear", true, 1, R.drawable.mini_spear_sandtrooper, new SpearWeapon(R.drawable.sandtrooper_spear, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("SPEAR_GUNGAN",new BattleAttackDef.BattleAttackDefBuilder("gungan spear", true, 1, R.drawable.mini_gungan_spear, new SpearWeapon(R.drawable.gungan_spear, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("SPEAR_PEPPI",new BattleAttackDef.BattleAttackDefBuilder("peppi's spear", true, 1, R.drawable.mini_spear_peppi, new SpearWeapon(R.drawable.peppi_bow_spear, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("SPEAR_TALZ",new BattleAttackDef.BattleAttackDefBuilder("talz spear", true, 1, R.drawable.mini_spear_talz, new SpearWeapon(R.drawable.talz_spear, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("SPEAR_EMPERORS_GUARD",new BattleAttackDef.BattleAttackDefBuilder("guard spear", true, 1, R.drawable.mini_emperor_guard_spear, new SpearWeapon(R.drawable.imerial_guard_spear, R.drawable.blaster_impact, R.raw.spear), 10).build());
        addWeapon("SPEAR_EWOK",new BattleAttackDef.BattleAttackDefBuilder("ewok spear", true, 1, R.drawable.mini_ewok_spear, new SpearWeapon(R.drawable.spear, R.drawable.blaster_impact, R.raw.spear), 10).build());

        addWeapon("LIGHTNING",new BattleAttackDef.BattleAttackDefBuilder("lightning", true, 4, R.drawable.lightning, new LightningWeapon(R.drawable.activity_lightning, R.raw.force_lightning), 30).build());
        addWeapon("LIGHTNING_RED",new BattleAttackDef.BattleAttackDefBuilder("lightning", true, 4, R.drawable.lightning, new LightningWeapon(R.drawable.activity_lightning_red, R.raw.force_lightning), 30).build());
        // FLAMETHROWER_CLONE passes 3 as the builder int and FireEffect(3), matching the
        // FIRST_ORDER flamethrower's effect but not its builder int of 4.
        addWeapon("FLAMETHROWER_CLONE",new BattleAttackDef.BattleAttackDefBuilder("flamethrower", true, 3, R.drawable.mini_clone_flamethrower, new FlamethrowerWeapon(R.drawable.flamethrower, 0, 0), 30).withEffect(new FireEffect(3)).noDamage().build());
        // The hand-mounted flamethrowers from here on pass 2 and 30, FireEffect(2) and noDamage,
        // with each hand drawable given to FlamethrowerWeapon followed by 0 and 0.
        addWeapon("FLAMETHROWER_BOBA",new BattleAttackDef.BattleAttackDefBuilder("boba's flamethrower", true, 2, R.drawable.mini_hand_boba, new FlamethrowerWeapon(R.drawable.boba_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_JANGO",new BattleAttackDef.BattleAttackDefBuilder("jango's flamethrower", true, 2, R.drawable.mini_hand_jango, new FlamethrowerWeapon(R.drawable.jango_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_BANE",new BattleAttackDef.BattleAttackDefBuilder("bane's flamethrower", true, 2, R.drawable.mini_hand_bane, new FlamethrowerWeapon(R.drawable.bane_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_BO_KATAN",new BattleAttackDef.BattleAttackDefBuilder("katan's flamethrower", true, 2, R.drawable.mini_hand_bo_katan, new FlamethrowerWeapon(R.drawable.bo_katan_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_PRE_VIZSLA",new BattleAttackDef.BattleAttackDefBuilder("vizla's flamethrower", true, 2, R.drawable.mini_hand_vizsla_maul, new FlamethrowerWeapon(R.drawable.vizsla_maul_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_DEATH_WATCH",new BattleAttackDef.BattleAttackDefBuilder("dw flamethrower", true, 2, R.drawable.mini_hand_mandalorian, new FlamethrowerWeapon(R.drawable.death_watch_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_DEATH_WATCH_MAUL",new BattleAttackDef.BattleAttackDefBuilder("dw flamethrower", true, 2, R.drawable.mini_hand_vizsla_maul, new FlamethrowerWeapon(R.drawable.vizsla_maul_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());
        addWeapon("FLAMETHROWER_DIN_DJARRIN",new BattleAttackDef.BattleAttackDefBuilder("mando's flamethrower", true, 2, R.drawable.mini_hand_djarin, new FlamethrowerWeapon(R.drawable.the_mandalorian_hand, 0, 0), 30).withEffect(new FireEffect(2)).noDamage().build());

        // MISSILE_LAUNCHER has no sound argument, like HAND_MISSILE_SUPER_DROID.
        addWeapon("MISSILE_LAUNCHER",new BattleAttackDef.BattleAttackDefBuilder("missile launcher", true, 4, R.drawable.mini_missile_launcher, new MissileLauncherWeapon(R.drawable.missile_launcher, R.drawable.missile), 40).build());
        // BLASTER_COMMANDO, BLASTER_PYKE and BLASTER_ZYGGERIAN pass no sound. BLASTER_ZYGGERIAN
        // and BLASTER_UMBARAN also reuse their weapon drawable as the builder drawable.
        addWeapon("BLASTER_COMMANDO",new BattleAttackDef.BattleAttackDefBuilder("commando blaster", true, 2, R.drawable.mini_blaster_commando, new BlasterWeapon(R.drawable.commando_blaster, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 15).build());
        addWeapon("BLASTER_PYKE",new BattleAttackDef.BattleAttackDefBuilder("pyke blaster", true, 2, R.drawable.mini_blaster_pyke, new BlasterWeapon(R.drawable.pyke_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt), 15).build());
        addWeapon("BLASTER_ZYGGERIAN",new BattleAttackDef.BattleAttackDefBuilder("zyggerian blaster", true, 2, R.drawable.zyggerian_blaster, new BlasterWeapon(R.drawable.zyggerian_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt), 15).build());
        addWeapon("BLASTER_REBEL",new BattleAttackDef.BattleAttackDefBuilder("rebel blaster", true, 2, R.drawable.mini_blaster_rebel, new BlasterWeapon(R.drawable.rebel_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.dh_17_rebel_blaster), 15).build());
        addWeapon("BLASTER_STORMTROOPER",new BattleAttackDef.BattleAttackDefBuilder("empire blaster", true, 2, R.drawable.mini_blaster_imperial, new BlasterWeapon(R.drawable.stormtrooper_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.stormtrooper_blaster), 15).build());
        addWeapon("BLASTER_CLONE",new BattleAttackDef.BattleAttackDefBuilder("clone blaster", true, 2, R.drawable.mini_blaster_clone, new BlasterWeapon(R.drawable.blaster, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.clone_medium_blaster), 15).build());
        addWeapon("BLASTER_TOYDARIAN",new BattleAttackDef.BattleAttackDefBuilder("toydarian blaster", true, 2, R.drawable.mini_blaster_toydarian, new BlasterWeapon(R.drawable.toydarian_blaster, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 15).build());
        addWeapon("BLASTER_DROID",new BattleAttackDef.BattleAttackDefBuilder("cis blaster", true, 2, R.drawable.mini_blaster_droid, new BlasterWeapon(R.drawable.droid_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.droid_blaster), 15).build());
        addWeapon("BLASTER_UMBARAN",new BattleAttackDef.BattleAttackDefBuilder("umbaran blaster", true, 2, R.drawable.umbaran_blaster, new BlasterWeapon(R.drawable.umbaran_blaster, R.drawable.green_blaster_impact, R.drawable.green_blaster_bolt, R.raw.umbaran_blaster), 15).build());
        addWeapon("BLASTER_DEATH_WATCH_YELLOW",new BattleAttackDef.BattleAttackDefBuilder("dw blaster", true, 2, R.drawable.mini_blaster_mandalorian, new BlasterWeapon(R.drawable.mandalorian_blaster, R.drawable.yellow_blaster_impact, R.drawable.yellow_blaster_bolt, R.raw.death_watch_blaster), 15).build());
        addWeapon("BLASTER_DEATH_WATCH_BLUE",new BattleAttackDef.BattleAttackDefBuilder("dw blaster", true, 2, R.drawable.mini_blaster_mandalorian, new BlasterWeapon(R.drawable.mandalorian_blaster, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.death_watch_blaster), 15).build());
        addWeapon("BLASTER_DEATH_WATCH_RED",new BattleAttackDef.BattleAttackDefBuilder("dw blaster", true, 2, R.drawable.mini_blaster_mandalorian, new BlasterWeapon(R.drawable.mandalorian_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.death_watch_blaster), 15).build());
        // DOUBLE_PISTOLS_JANGO adds R.raw.pistol_jango and passes 2 and 25, like the other double
        // pistols.
        addWeapon("DOUBLE_PISTOLS_JANGO",new BattleAttackDef.BattleAttackDefBuilder("jango's pistols", true, 2, R.drawable.mini_double_pistols_jango, new DoublePistolsWeapon(R.drawable.jango_blaster, R.drawable.double_blaster_impact, R.drawable.blaster_bolt, R.raw.pistol_jango), 25).build());
        addWeapon("DOUBLE_PISTOLS_DEATH_WATCH_YELLOW",new BattleAttackDef.BattleAttackDefBuilder("dw pistols", true, 2, R.drawable.mini_double_pistols_mandalorian, new DoublePistolsWeapon(R.drawable.mandalorian_pistol, R.drawable.double_yellow_blaster_impact, R.drawable.yellow_blaster_bolt, R.raw.death_watch_blaster), 25).build());
        addWeapon("DOUBLE_PISTOLS_DEATH_WATCH_BLUE",new BattleAttackDef.BattleAttackDefBuilder("dw pistols", true, 2, R.drawable.mini_double_pistols_mandalorian, new DoublePistolsWeapon(R.drawable.mandalorian_pistol, R.drawable.double_blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.death_watch_blaster), 25).build());
        addWeapon("DOUBLE_PISTOLS_DEATH_WATCH_RED",new BattleAttackDef.BattleAttackDefBuilder("dw pistols", true, 2, R.drawable.mini_double_pistols_mandalorian, new DoublePistolsWeapon(R.drawable.mandalorian_pistol, R.drawable.double_blaster_impact, R.drawable.blaster_bolt, R.raw.death_watch_blaster), 25).build());
        addWeapon("DOUBLE_PISTOLS_BANE",new BattleAttackDef.BattleAttackDefBuilder("bane's pistols", true, 2, R.drawable.mini_double_pistols_bane, new DoublePistolsWeapon(R.drawable.bane_pistol, R.drawable.double_blaster_impact, R.drawable.blaster_bolt, R.raw.bane_blaster), 25).build());
        addWeapon("DOUBLE_PISTOLS_ZAM",new BattleAttackDef.BattleAttackDefBuilder("zam's pistols", true, 2, R.drawable.mini_double_pistols_zam, new DoublePistolsWeapon(R.drawable.zam_pistol, R.drawable.double_blaster_impact, R.drawable.blaster_bolt), 25).build());
        addWeapon("DOUBLE_PISTOLS_CLONE",new BattleAttackDef.BattleAttackDefBuilder("clone pistols", true, 2, R.drawable.mini_double_pistols_clone, new DoublePistolsWeapon(R.drawable.clone_blaster, R.drawable.double_blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.clone_pistol), 25).build());
        addWeapon("DOUBLE_PISTOLS_PANTORAN",new BattleAttackDef.BattleAttackDefBuilder("pantran pistols", true, 2, R.drawable.mini_double_pistols_pantoran, new DoublePistolsWeapon(R.drawable.pantoran_pistol, R.drawable.double_blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.pantoran_pistol), 25).build());

        // PISTOL_SCOUT and PISTOL_IMPERIAL share R.raw.stormtrooper_blaster with
        // BLASTER_STORMTROOPER, so changing that sound affects three keys.
        addWeapon("PISTOL_SCOUT",new BattleAttackDef.BattleAttackDefBuilder("scout pistol", true, 1, R.drawable.mini_pistol_scout, new PistolWeapon(R.drawable.scout_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.stormtrooper_blaster), 20).build());
        addWeapon("PISTOL_IMPERIAL",new BattleAttackDef.BattleAttackDefBuilder("empire pistol", true, 1, R.drawable.mini_pistol_imperial, new PistolWeapon(R.drawable.imperial_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.stormtrooper_blaster), 20).build());
        addWeapon("PISTOL_WEEQUAY",new BattleAttackDef.BattleAttackDefBuilder("pirate pistol", true, 1, R.drawable.mini_pistol_weequay, new PistolWeapon(R.drawable.weequay_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());
        addWeapon("PISTOL_LEIA",new BattleAttackDef.BattleAttackDefBuilder("leia's pistol", true, 1, R.drawable.mini_pistol_leia, new PistolWeapon(R.drawable.leia_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.leia_pistol), 20).build());
        addWeapon("PISTOL_BESPIN",new BattleAttackDef.BattleAttackDefBuilder("bespin pistol", true, 1, R.drawable.mini_pistol_bespin, new PistolWeapon(R.drawable.bespin_guard_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.dl_18_blaster), 20).build());
        addWeapon("PISTOL_THE_MANDALORIAN",new BattleAttackDef.BattleAttackDefBuilder("mando's pistol", true, 1, R.drawable.mini_pistol_djarin, new PistolWeapon(R.drawable.the_mandalorian_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt), 20).build());
        // PISTOL_NABOO uses the light_green impact and bolt with no sound.
        addWeapon("PISTOL_NABOO",new BattleAttackDef.BattleAttackDefBuilder("naboo pistol", true, 1, R.drawable.mini_pistol_naboo, new PistolWeapon(R.drawable.naboo_security_pistol, R.drawable.light_green_blaster_impact, R.drawable.light_green_blaster_bolt), 20).build());
        addWeapon("PISTOL_PANTORAN",new BattleAttackDef.BattleAttackDefBuilder("pantoran pistol", true, 1, R.drawable.mini_pistol_pantoran, new PistolWeapon(R.drawable.pantoran_pistol, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.pantoran_pistol), 20).build());

        addWeapon("PISTOL_PADME",new BattleAttackDef.BattleAttackDefBuilder("padme's pistol", true, 1, R.drawable.mini_pistol_padme, new PistolWeapon(R.drawable.padme_pistol, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.padme_pistol), 20).build());
        addWeapon("PISTOL_PADME_MINI",new BattleAttackDef.BattleAttackDefBuilder("mini pistol", true, 1, R.drawable.mini_pistol_padme_mini, new PistolWeapon(R.drawable.padme_mini_pistol, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.padme_pistol), 20).build());
        addWeapon("PISTOL_BAIL",new BattleAttackDef.BattleAttackDefBuilder("bail's pistol", true, 1, R.drawable.mini_pistol_bail, new PistolWeapon(R.drawable.bail_pistol, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.clone_pistol), 20).build());
        addWeapon("PISTOL_CORUSCANT_POLICE",new BattleAttackDef.BattleAttackDefBuilder("police pistol", true, 1, R.drawable.mini_pistol_coursant_police, new PistolWeapon(R.drawable.coruscant_police_pistol, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.clone_pistol), 20).build());
        // PISTOL_CLONE uses the clone_blaster drawable that DOUBLE_PISTOLS_CLONE also passes, and
        // adds no sound.
        addWeapon("PISTOL_CLONE",new BattleAttackDef.BattleAttackDefBuilder("clone pistol", true, 1, R.drawable.mini_pistol_clone, new PistolWeapon(R.drawable.clone_blaster, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt), 20).build());
        addWeapon("PISTOL_HAN",new BattleAttackDef.BattleAttackDefBuilder("dl-44 pistol", true, 1, R.drawable.mini_pistol_han, new PistolWeapon(R.drawable.han_blaster, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.han_pistol_dl_44), 20).build());
        addWeapon("PISTOL_DEATH_WATCH_YELLOW",new BattleAttackDef.BattleAttackDefBuilder("dw pistol", true, 1, R.drawable.mini_pistol_mandalorian, new PistolWeapon(R.drawable.mandalorian_pistol, R.drawable.yellow_blaster_impact, R.drawable.yellow_blaster_bolt, R.raw.death_watch_blaster), 20).build());
        addWeapon("PISTOL_DEATH_WATCH_BLUE",new BattleAttackDef.BattleAttackDefBuilder("dw pistol", true, 1, R.drawable.mini_pistol_mandalorian, new PistolWeapon(R.drawable.mandalorian_pistol, R.drawable.blue_blaster_impact, R.drawable.blue_blaster_bolt, R.raw.death_watch_blaster), 20).build());
        addWeapon("PISTOL_DEATH_WATCH_RED",new BattleAttackDef.BattleAttackDefBuilder("dw pistol", true, 1, R.drawable.mini_pistol_mandalorian, new PistolWeapon(R.drawable.mandalorian_pistol, R.drawable.blaster_impact, R.drawable.blaster_bolt, R.raw.death_watch_blaster), 20).build());
        // GRENADE_EXPLOSION uses the one-argument GrenadeWeapon, with no sound, and adds no
        // effect, unlike the other three grenades. It passes 5 and 50.
        addWeapon("GRENADE_EXPLOSION",new BattleAttackDef.BattleAttackDefBuilder("grenade", true, 5, R.drawable.mini_detonator, new GrenadeWeapon(R.drawable.activity_explosion), 50).build());
        // GRENADE_SMOKE adds a DebuffEffect and noDamage and passes R.raw.detonator_smoke to
        // GrenadeWeapon.
        addWeapon("GRENADE_SMOKE",new BattleAttackDef.BattleAttackDefBuilder("smoke grenade", true, 5, R.drawable.mini_detonator, new GrenadeWeapon(R.drawable.activity_smoke, R.raw.detonator_smoke), 50).withEffect(new DebuffEffect("smoke", 1, 20, true)).noDamage().build());
        // GRENADE_FIRE adds FireEffect(1), a smaller value than any flamethrower entry passes, and
        // passes 4 as the builder int.
        addWeapon("GRENADE_FIRE",new BattleAttackDef.BattleAttackDefBuilder("incendiary grenade", true, 4, R.drawable.mini_detonator, new GrenadeWeapon(R.drawable.activity_fire, R.raw.fire_grenade), 50).withEffect(new FireEffect(1)).noDamage().build());
        // GRENADE_ION is the only entry using StunEffect, and it passes 1 as the builder int. This
        // is the last registration, so the map is complete once this call returns.
        addWeapon("GRENADE_ION",new BattleAttackDef.BattleAttackDefBuilder("ion grenade", true, 1, R.drawable.mini_detonator, new GrenadeWeapon(R.drawable.activity_ion_grenade, R.raw.ion_grenade), 50).withEffect(new StunEffect(1)).noDamage().build());
    }

    /**
     * Registers one definition under a key. It is private and is called only from the static
     * block, so the set of keys is fixed once class initialization ends.
     */
    private static void addWeapon(String key, BattleAttackDef attackDef) {
        // HashMap.put would silently replace an existing value. This check turns a repeated
        // literal in the static block into a startup failure instead of letting the later entry
        // win. The exception message carries the offending key to help locate the duplicate.
        if (battleAttacks.containsKey(key))
            throw new RuntimeException("powielony klucz:" + key);
        // This runs only after the duplicate check has passed, so each key is written exactly
        // once.
        battleAttacks.put(key, attackDef);
    }

    /**
     * Returns the definition stored under key, matched with String.equals, so a string built at
     * runtime finds the entry. Any key not passed to addWeapon returns null, including null
     * itself, a constant whose value has no registration, and a case variant such as "skip".
     */
    public static BattleAttackDef getBattleAttackDef(String key) {
        // HashMap.get hands back the stored reference itself, so every call with the same key
        // returns the same BattleAttackDef object to all callers.
        return battleAttacks.get(key);
    }
}
