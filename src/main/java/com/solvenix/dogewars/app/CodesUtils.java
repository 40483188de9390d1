/*
 * Resolves redeem codes typed by the player to reward items. getGameCodes builds the code table,
 * with a coin reward or a pack reward for each code. checkCode uppercases the input and treats
 * everything before the first "X" as the base code. A public match returns its GameCode, and null
 * means the code is not accepted. generateCode produces a player-specific form: the base code, an
 * "X", then five characters of a hash of the code and the uppercased player id.
 */
package com.solvenix.dogewars.app;

import com.solvenix.dogewars.framework.utils.SimpleHash;
import com.solvenix.dogewars.myPacks.PackReward;
import com.solvenix.dogewars.rewardItems.CoinsRewardItem;
import com.solvenix.dogewars.rewardItems.PackRewardItem;
import com.solvenix.dogewars.rewardItems.RewardItem;

import java.util.HashMap;
import java.util.Map;

public class CodesUtils {


    /**
     * A new map is built on every call, so changing the returned map affects no other caller.
     */
    public static Map<String, GameCode> getGameCodes() {
        Map<String, GameCode> gameCodes = new HashMap<>();

        addPublicCode(gameCodes, "DOGEWARSSTART", new CoinsRewardItem(1_000));
        addPublicCode(gameCodes, "HELLOTHERE", new PackRewardItem(PackReward.JEDI));

        addPublicCode(gameCodes, "GALACTICDOGE", new PackRewardItem(PackReward.EMPIRE));
        addPublicCode(gameCodes, "DOGEWALKER", new PackRewardItem(PackReward.LIGHT));
        addPublicCode(gameCodes, "DOGEPOWER", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "DOGESIDE", new PackRewardItem(PackReward.LIGHT));
        addPublicCode(gameCodes, "MAYDOGEBEWITHU", new PackRewardItem(PackReward.REPUBLIC));
        addPublicCode(gameCodes, "UNLIMITEDDOGES", new PackRewardItem(PackReward.EMPIRE));
        addPublicCode(gameCodes, "DARKDOGE", new PackRewardItem(PackReward.DARK));
        addPublicCode(gameCodes, "GROUNDHIGH", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "HELPMEDOGE", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "IAMYOURDOGE", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "YUBDOGENUB", new PackRewardItem(PackReward.LIGHT));
        addPublicCode(gameCodes, "DOGENEGOTIATIONS", new PackRewardItem(PackReward.REPUBLIC));

        addPublicCode(gameCodes, "DOGEBATCH", new PackRewardItem(PackReward.PLUS_65));
        addPublicCode(gameCodes, "DOGEORDER", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "DOGEEMPIRE", new PackRewardItem(PackReward.EMPIRE));
        addPublicCode(gameCodes, "GENERALDOGEOBI", new PackRewardItem(PackReward.JEDI));

        addPublicCode(gameCodes, "GOODDOGE", new PackRewardItem(PackReward.PLUS_65));
        addPublicCode(gameCodes, "BABYDOGE", new PackRewardItem(PackReward.PLUS_65));

        addPublicCode(gameCodes, "DOGE75", new PackRewardItem(PackReward.PLUS_75));
        addPublicCode(gameCodes, "ITSATRAP", new PackRewardItem(PackReward.PLUS_75));
        addPublicCode(gameCodes, "CANTINA", new PackRewardItem(PackReward.PLUS_75));
        addPublicCode(gameCodes, "FUNBEGINS", new PackRewardItem(PackReward.PLUS_75));
        addPublicCode(gameCodes, "MASTER", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "DOGETALES", new PackRewardItem(PackReward.JEDI));
        addPublicCode(gameCodes, "IAMTHESENATE", new PackRewardItem(PackReward.DARK));

        return gameCodes;
    }

    /**
     * The key is the uppercased code so that uppercased input matches it; a repeated code would
     * replace the earlier entry.
     */
    private static void addPublicCode(Map<String, GameCode> gameCodes, String code, RewardItem rewardItem) {
        GameCode gameCode = new GameCode(code.toUpperCase(), rewardItem, false);
        gameCodes.put(gameCode.code, gameCode);
    }


    /**
     * codeText and playerId must be non-null, since both are used without checks.
     */
    public static GameCode checkCode(String codeText, String playerId) {

        codeText = codeText.toUpperCase();

        String wholeCode = null;
        // Anything from the first "X" on is ignored for the base lookup; for example,
        // "dogepowerx123" becomes "DOGEPOWER" and returns the JEDI pack code.
        int foundIndex = codeText.indexOf("X");
        if(foundIndex != -1) {
            wholeCode = codeText.substring(0, foundIndex);
        } else {
            wholeCode = codeText;
        }

        GameCode gameCode = getGameCodes().get(wholeCode);

        if(gameCode == null) {
            // If the base lookup fails, the full text is tried, so a code that itself contains an
            // X, such as "BOX" (base "BO"), can still match.
            gameCode = getGameCodes().get(codeText);

            if(gameCode == null) {
                return null;
            } else {
                if(!gameCode.isPrivate) {
                    return gameCode;
                }
            }

            return null;
        } else {
            if(!gameCode.isPrivate) {
                return gameCode;
            }
        }

        String generatedCode = generateCode(wholeCode, playerId);

        if(generatedCode.equals(codeText)) {
            return gameCode;
        } else {
            return null;
        }
    }

    public static String generateCode(String code, String playerId) {
        int subLength = 5;
        // For example, code "ABC" gives "ABCX" plus the first five hash characters, all
        // uppercased; playerId is uppercased so its case does not change the result.
        String result = code + "X" + SimpleHash.calcHash(code+playerId.toUpperCase()).substring(0, subLength);
        return result.toUpperCase();
    }

    /**
     * One redeemable code with its reward and private flag. The constructor is package-private, so
     * instances are created only within this package.
     */
    public static class GameCode {
        public String code;
        public RewardItem rewardItem;
        public boolean isPrivate;
        public Integer value;

        GameCode(String code, RewardItem rewardItem, boolean isPrivate) {
            this.code = code;
            this.rewardItem = rewardItem;
            this.isPrivate = isPrivate;
        }
    }



}
