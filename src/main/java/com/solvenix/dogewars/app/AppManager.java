/*
 * Builds the app's data layer once at startup and hands it out through getters, which return null
 * until initialize has run. Startup loads saved state, parses the bundled heroes.csv asset into
 * cards and takes the ship list from ShipDao. One ItemDao built from these cards and ships is
 * shared by the inventory DAOs and services. The card parser validates each row as it reads it and
 * aborts the whole load on the first bad row.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.solvenix.dogewars.dogewarsbattle.battle.weapon.BattleAttackDao;
import com.solvenix.dogewars.fs.InventoryShipDao;
import com.solvenix.dogewars.fs.InventoryShipsService;
import com.solvenix.dogewars.fs.PlanetDao;
import com.solvenix.dogewars.fs.ShipDao;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.inventory.InventoryDao;
import com.solvenix.dogewars.items.BattleStyle;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.ItemDao;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.packs.PackDao;
import com.solvenix.dogewars.ranks.GameTaskService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private StateManager stateManager;
    private ItemDao itemDao;
    private PackDao packDao;
    private InventoryCardService inventoryCardService;
    private InventoryShipsService inventoryShipsService;
    private GameTaskService gameTaskService;
    private PlanetDao planetDao;

    private Context context;

    public void initialize(Context applicationContext) {
        // The context must be stored first because readCards() reads the asset through it; itemDao
        // must exist before the inventory DAOs and services that take it.
        this.context = applicationContext;

        stateManager = new StateManager(applicationContext);
        stateManager.readState();

        itemDao = new ItemDao(readCards(), readShips());
        planetDao = new PlanetDao();
        packDao = new PackDao();

        InventoryDao inventoryCardDao = new InventoryDao(applicationContext, itemDao);
        InventoryShipDao inventoryShipDao = new InventoryShipDao(applicationContext, itemDao);
        inventoryCardService = new InventoryCardService(itemDao, inventoryCardDao);
        inventoryShipsService = new InventoryShipsService(itemDao, inventoryShipDao);
        gameTaskService = new GameTaskService(applicationContext);
    }

    /**
     * Wraps an IOException in a RuntimeException, so a missing or unreadable asset makes
     * initialize fail.
     */
    private List<Card> readCards() {
        List<Card> dogesList;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open("heroes.csv");
            dogesList = readCards(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return dogesList;
    }

    public List<Ship> readShips() {
        return ShipDao.getShips();
    }

    /**
     * Each line is one card with '|'-separated fields: 0 id, 1 file name, 2 name, 3 overall, 4
     * quote, 5 force side, 6 planet, 7 character id, 8 episodes, 9 repeat flag, 10 mission tree
     * code, 11 battle style, 12 position, 13–16 attacks, 17 card type, 18 optional badge. No
     * header row is skipped. A blank line or a line with fewer fields fails with an index error.
     */
    public static List<Card> readCards(InputStream inputstream) throws IOException {
        List<Card> cards = new ArrayList<Card>();


        BufferedReader br = new BufferedReader(new InputStreamReader(inputstream));

        // i is the 1-based number of the line being parsed; it advances only after a row succeeds,
        // so the error log names the failing line.
        int i = 1;
        String line = null;
        while ((line = br.readLine()) != null) {

            try {

            // The bracketed pipe matches a literal '|'; a bare "|" regex would split between every
            // character. String.split also drops trailing empty fields.
            String[] split = line.split("[|]");

            Card doge = new Card();
                {
                    // Each character becomes one list entry; for example, "ab" becomes ['a', 'b'].
                    List<Character> flavourlist = new ArrayList<Character>();

                    String flavours = split[12];
                    for (int j = 0; j < flavours.length(); j++) {
                        flavourlist.add(flavours.charAt(j));

                    }
                    doge.position = flavourlist;
                }

            {
                List<Character> episodes = new ArrayList<Character>();
                String episodestring = split[8];
                for (int j = 0; j < episodestring.length(); j++) {
                    episodes.add(episodestring.charAt(j));

                }

                doge.episodes = episodes;
            }


                doge.id = Integer.valueOf(split[0]);
                doge.fileName = split[1];
                doge.name = split[2];
                doge.overall = Integer.valueOf(split[3]);
                doge.quote = split[4];
                String forceSide = split[5];

                switch(forceSide) {
                    case "light": doge.forceSide = ForceSide.LIGHT; break;
                    case "dark": doge.forceSide = ForceSide.DARK; break;
                    case "neutral": doge.forceSide = ForceSide.NEUTRAL; break;
                    default:
                        throw new RuntimeException("nieznany forceside: [" + forceSide + "]");
                }
                String cardType = split[17];
                // Apart from "UNK", the text must match a CardType constant exactly, or valueOf
                // throws and the load stops.
                if(cardType.equals("UNK")) {
                    doge.cardType = CardType.MUSTAFAR;
                } else {
                    doge.cardType = CardType.valueOf(cardType);
                }
                // Because split drops a trailing empty field, a line ending in "|" has 18 fields
                // and gets a null badge.
                if(split.length > 18) {
                    doge.badge = split[18];
                } else {
                    doge.badge = null;
                }

                // Thresholds by overall: 90+ mythic, 85–89 legendary, 75–84 epic, 65–74 rare,
                // 55–64 uncommon, anything lower common; for example, 85 gives LEGENDARY and 84
                // gives EPIC.
                if (doge.overall > 89) {
                    doge.rarity = Rarity.MYTHIC;
                } else if (doge.overall > 84) {
                    doge.rarity = Rarity.LEGENDARY;
                } else if (doge.overall > 74) {
                    doge.rarity = Rarity.EPIC;
                } else if (doge.overall > 64) {
                    doge.rarity = Rarity.RARE;
                } else if (doge.overall > 54) {
                    doge.rarity = Rarity.UNCOMMON;
                } else {
                    doge.rarity = Rarity.COMMON;
                }

                doge.characterId = Integer.valueOf(split[7]);

                // A character id of 0 means the card is its own character, so its card id is used.
                if(doge.characterId == 0) {
                    doge.characterId = doge.id;
                }
                doge.planet = split[6];
                // Only 0 marks a card as repeatable in a team; any other integer makes it
                // non-repeatable.
                doge.repeatableInTeam = (Integer.valueOf(split[9]) == 0);
                doge.missionTreeCode = split[10];

                String battleStyle = split[11];

                switch(battleStyle) {
                    case "DAMAGE_DEALER": doge.battleStyle = BattleStyle.DAMAGE_DEALER; break;
                    case "TANK": doge.battleStyle = BattleStyle.TANK; break;
                    case "HEALER": doge.battleStyle = BattleStyle.HEALER; break;
                    case "AVERAGE": doge.battleStyle = BattleStyle.AVERAGE; break;
                    default:
                        throw new RuntimeException("nieznany battlestyle: [" + battleStyle + "]");
                }

                doge.attacks = new ArrayList<>();
                // Columns 13 to 16 hold up to four attack names. Empty columns are skipped, and
                // any non-empty name must be known to BattleAttackDao.
                for(int j = 13; j < 17; j++) {
                    String attack = split[j];
                    if(!attack.equals("")) {
                        if(BattleAttackDao.getBattleAttackDef(attack) == null) {
                            throw new RuntimeException("nieznany battleattackDef: [" + attack + "]");
                        }
                        doge.attacks.add(attack);
                    }
                }

            cards.add(doge);
                i++;
            } catch (Exception e) {
                Log.e("smok", "blad w linii: "+i);
                throw new RuntimeException(e);
            }
        }
        br.close();

        return cards;
    }

    public ItemDao getItemDao() {
        return itemDao;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public PackDao getPackDao() {
        return packDao;
    }

    public PlanetDao getPlanetDao() {
        return planetDao;
    }

    public InventoryCardService getInventoryCardService() {
        return inventoryCardService;
    }

    public InventoryShipsService getInventoryShipsService() {
        return inventoryShipsService;
    }

    public GameTaskService getGameTaskService() {
        return gameTaskService;
    }
}
