package com.solvenix.dogewars.dogewarsbattle.battle.weapon;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttackDef;

import java.util.HashMap;
import java.util.Map;

// String identifiers for the battle attacks, and the map that stores attack definitions by identifier.
public class BattleAttackDao {

    /**
     * The stored identifier is "POISON", not the constant's name, so anything matching on the text
     * must use "POISON". Renaming the constant leaves the identifier unchanged. Editing the string
     * changes the key that every user of this constant reads or writes.
     */
    public static final String POISON_LOTT_DOD = "POISON";

    /**
     * Each value here is used as a map key, so two constants with equal text address the same
     * definition. Keep the text distinct for attacks that need their own entry. These are static
     * final String literals, which Java treats as constant expressions. Classes that read them
     * hold their own copy of the text, so change a value only together with a rebuild of those
     * classes.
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
    public static final String RIFLE_PAZ = "RIFLE_PAZ";
    public static final String RIFLE_BOWCASTER = "RIFLE_BOWCASTER";
    public static final String RIFLE_BOSSK = "RIFLE_BOSSK";
    public static final String RIFLE_FENNEC = "RIFLE_FENNEC";
    public static final String RIFLE_MON_CAL = "RIFLE_MON_CAL";
    public static final String RIFLE_BOBA = "RIFLE_BOBA";
    /**
     * The string leaves out ONDERON, so the identifier is "RIFLE_LASER_LANCE". Code that matches
     * on the text must use that form, not the constant name.
     */
    public static final String RIFLE_ONDERON_LASER_LANCE = "RIFLE_LASER_LANCE";
    public static final String RIFLE_DENGAR = "RIFLE_DENGAR";
    public static final String RIFLE_CARA = "RIFLE_CARA";
    public static final String RIFLE_RESISTANCE = "RIFLE_RESISTANCE";
    public static final String RIFLE_THE_MANDALORIAN = "RIFLE_THE_MANDALORIAN";
    public static final String RIFLE_BOBA_BOOK = "RIFLE_BOBA_BOOK";
    public static final String RIFLE_WOOKIE = "RIFLE_WOOKIE";
    public static final String RIFLE_DROID = "RIFLE_DROID";
    public static final String RIFLE_ZAM = "RIFLE_ZAM";
    public static final String RIFLE_BANE = "RIFLE_BANE";
    public static final String RIFLE_FIRST_ORDER = "RIFLE_FIRST_ORDER";
    public static final String RIFLE_PHASMA = "RIFLE_PHASMA";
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
     * Spin and stab identifiers are separate from the matching SWORD_ entries below. Adding a spin
     * or stab move for an owner means adding both the constant and its definition.
     */
    public static final String QUI_SWORD_SPIN = "QUI_SWORD_SPIN";
    public static final String QUI_SWORD_STAB = "QUI_SWORD_STAB";
    public static final String REY_SWORD_SPIN = "REY_SWORD_SPIN";
    public static final String REY_SWORD_STAB = "REY_SWORD_STAB";

    /**
     * Sword identifiers. The suffixed forms (DOUBLE, CIRCLE, STAB, SLASH, LATE, REBELS, EP1,
     * SECOND) are separate keys with their own definitions. They are not modifiers applied to the
     * base string, so each needs its own entry.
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
    public static final String SWORD_VENTRESS_DOUBLE = "SWORD_VENTRESS_DOUBLE";
    public static final String SWORD_VENTRESS_DOUBLE_CIRCLE = "SWORD_VENTRESS_DOUBLE_CIRCLE";
    public static final String SWORD_VENTRESS_DOUBLE_STAB = "SWORD_VENTRESS_DOUBLE_STAB";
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
    public static final String SWORD_ANAKIN_DOUBLE_GEONOSIS = "SWORD_ANAKIN_DOUBLE_GEONOSIS";
    public static final String SWORD_ANAKIN_REBUILT = "SWORD_ANAKIN_REBUILT";
    public static final String SWORD_VENTRESS_LIGHT = "SWORD_VENTRESS_LIGHT";
    public static final String SWORD_LUKE_BLUE = "SWORD_LUKE_BLUE";
    public static final String SWORD_LUKE_GREEN = "SWORD_LUKE_GREEN";
    public static final String SWORD_MUNDI = "SWORD_MUNDI";
    public static final String SWORD_VENTRESS_CIRCLE = "SWORD_VENTRESS_CIRCLE";
    public static final String SWORD_DOOKU = "SWORD_DOOKU";
    public static final String SWORD_COMMANDO_DROID = "SWORD_COMMANDO_DROID";
    public static final String SWORD_INQUISITOR_STAB = "SWORD_INQUISITOR_STAB";
    public static final String SWORD_INQUISITOR_CIRCLE = "SWORD_INQUISITOR_CIRCLE";
    public static final String SWORD_INQUISITOR_SLASH = "SWORD_INQUISITOR_SLASH";
    public static final String SWORD_INQUISITOR_DOUBLE = "SWORD_INQUISITOR_DOUBLE";
    public static final String SWORD_KYLO = "SWORD_KYLO";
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
    public static final String SWORD_EZRA = "SWORD_EZRA";
    public static final String SWORD_EZRA_SECOND = "SWORD_EZRA_SECOND";
    /**
     * The identifier is "SWORD_FINN". The ERTAY part exists only in the Java name and never
     * reaches a map key.
     */
    public static final String SWORD_FINN_ERTAY = "SWORD_FINN";
    public static final String SWORD_ADIGALLIA = "SWORD_ADIGALLIA";
    public static final String SWORD_AHSOKA_REBELS_DOUBLE = "SWORD_AHSOKA_REBELS_DOUBLE";
    public static final String SWORD_AHSOKA_AHSOKA_SEASON7_DOUBLE = "SWORD_AHSOKA_AHSOKA_SEASON7_DOUBLE";
    public static final String SWORD_AHSOKA_SMALL_REBELS = "SWORD_AHSOKA_SMALL_REBELS";
    public static final String SWORD_AHSOKA_BIG_REBELS = "SWORD_AHSOKA_BIG_REBELS";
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
    public static final String SWORD_COLEMAN = "SWORD_COLEMAN";
    public static final String SWORD_PETRO = "SWORD_PETRO";
    public static final String SWORD_OPPO = "SWORD_OPPO";
    public static final String SWORD_KANAN = "SWORD_KANAN";

    /**
     * Same pattern: owner name, then SWORD_SPIN or SWORD_STAB, each a key of its own. Copying a
     * line to add an owner means replacing the owner part in both the name and the string, because
     * only the string is used for lookup.
     */
    public static final String SHAAK_AGEN_ADI_SWORD_SPIN = "SHAAK_AGEN_ADI_SWORD_SPIN";
    public static final String SHAAK_AGEN_ADI_SWORD_STAB = "SHAAK_AGEN_ADI_SWORD_STAB";
    public static final String PLO_KOON_SWORD_SPIN = "PLO_KOON_SWORD_SPIN";
    public static final String PLO_KOON_SWORD_STAB = "PLO_KOON_SWORD_STAB";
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
    public static final String TIPLAR_SWORD_STAB = "TIPLEE_SWORD_STAB";
    public static final String STAFF_AUCTIONEER = "STAFF_AUCTIONEER";
    public static final String YODA_SWORD_SPIN = "YODA_SWORD_SPIN";
    public static final String YODA_SWORD_STAB = "YODA_SWORD_STAB";
    public static final String YADDLE_SWORD_SPIN = "YADDLE_SWORD_SPIN";
    public static final String YADDLE_SWORD_STAB = "YADDLE_SWORD_STAB";
    public static final String WINDU_SWORD_SPIN = "WINDU_SWORD_SPIN";
    public static final String WINDU_SWORD_STAB = "WINDU_SWORD_STAB";
    public static final String VENTRESS_SWORD_STAB = "VENTRESS_SWORD_STAB";
    public static final String SAVAGE_SWORD_SPIN = "SAVAGE_SWORD_SPIN";
    public static final String SAVAGE_SWORD_STAB = "SAVAGE_SWORD_STAB";

    public static final String SPEAR_PEPPI = "SPEAR_PEPPI";
    public static final String SPEAR_EWOK = "SPEAR_EWOK";
    public static final String SHIELD_EMBO_HAT = "SHIELD_EMBO_HAT";
    public static final String SPEAR_TALZ = "SPEAR_TALZ";
    public static final String SPEAR_EMPERORS_GUARD = "SPEAR_EMPERORS_GUARD";
    public static final String SPEAR_GUNGAN = "SPEAR_GUNGAN";
    public static final String SHIELD_GUNGAN = "SHIELD_GUNGAN";
    /**
     * The string is spelled ZYGERRIAN, unlike the constant name. Only the string spelling takes
     * part in key comparison.
     */
    public static final String WHIP_ZYGGERIAN = "WHIP_ZYGERRIAN";
    public static final String SKIFF_STAFF = "SKIFF_STAFF";
    public static final String SKIP = "SKIP";

    public static final String STAFF_REY = "STAFF_REY";
    public static final String STAFF_PHASMA = "STAFF_PHASMA";

    public static final String SWORD_GANODI = "SWORD_GANODI";
    public static final String SHIELD_MANDALORIAN_POLICE = "SHIELD_MAND_POLIOCE";
    public static final String SHIELD_DEATH_WATCH = "SHIELD_MAND_POLIOCE";
    public static final String POLICE_BATTON = "POLICE_BATTON";
    public static final String STAFF_CHIRPA = "STAFF_CHIRPA";

    public static final String STAFF_MANDALORIAN_GUARD = "STAFF_MANDALORIAN_GUARD";
    public static final String SHIELD_CLONE = "SHIELD_CLONE";
    public static final String WRENCH = "WRENCH";
    public static final String RED_BOLT = "RED_BOLT";
    public static final String SHIELD_DROID = "SHIELD_DROID";
    public static final String STAFF_MAS_AMEDDA = "STAFF_MAS_AMEDDA";

    public static final String STAFF_TUSKEN = "STAFF_TUSKEN";
    public static final String STAFF_BOSUHH = "STAFF_BOSUHH";
    public static final String SPEAR_SANDTROOPER = "SPEAR_SANDTROOPER";
    

    /**
     * One map serves the whole class. Its keys are the identifier strings above, not the Java
     * constant names. As a HashMap, it holds one definition per distinct string. A put with a key
     * already present replaces the earlier definition, and a get for an identifier never stored
     * returns null.
     */
    static private Map<String, BattleAttackDef> battleAttacks = new HashMap<>();

}
