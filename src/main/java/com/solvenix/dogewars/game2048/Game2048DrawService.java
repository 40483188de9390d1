/*
 * Sorts every card from the ItemDao into 17 buckets, one per tile value from 2 to 131072. It uses
 * the inclusive overall ranges returned by Rewards2048Presenter, in list order. The constructor
 * fills the buckets once, and drawCardFor2048 only reads them to pick a random card for a tile
 * exponent. Each range is tested on its own, so a card whose overall lies in overlapping ranges
 * sits in several buckets, and one outside every range sits in none.
 */
package com.solvenix.dogewars.game2048;

import android.util.Log;

import com.solvenix.dogewars.draw.DrawService;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Game2048DrawService {

    /**
     * The bucket for tile 2^(k+1) pairs with the reward at list index k, so the order of these
     * lists must follow the order of get2048RewardsList.
     */
    private List<Card> game2Cards = new ArrayList<>();
    private List<Card> game4Cards = new ArrayList<>();
    private List<Card> game8Cards = new ArrayList<>();
    private List<Card> game16Cards = new ArrayList<>();
    private List<Card> game32Cards = new ArrayList<>();
    private List<Card> game64Cards = new ArrayList<>();
    private List<Card> game128Cards = new ArrayList<>();
    private List<Card> game256Cards = new ArrayList<>();
    private List<Card> game512Cards = new ArrayList<>();
    private List<Card> game1024Cards = new ArrayList<>();
    private List<Card> game2048Cards = new ArrayList<>();
    private List<Card> game4096Cards = new ArrayList<>();
    private List<Card> game8192Cards = new ArrayList<>();
    private List<Card> game16384Cards = new ArrayList<>();
    private List<Card> game32768Cards = new ArrayList<>();
    private List<Card> game65536Cards = new ArrayList<>();
    private List<Card> game131072Cards = new ArrayList<>();

    public Game2048DrawService(ItemDao itemDao) {
        // A new presenter is created only to read the reward list, which must hold at least 17
        // entries or the indexed lookups below throw IndexOutOfBoundsException.
        Rewards2048Presenter rewards2048Presenter = new Rewards2048Presenter();
        List<Reward2048> rewards2048s =rewards2048Presenter.get2048RewardsList();

        for (Card card : itemDao.getCards()) {

            // There is no else between these checks. With the ranges from Rewards2048Presenter, a
            // card of overall 86 goes into the 2048, 4096, 8192, 16384 and 32768 buckets, while a
            // card of overall 44 or 91 goes into none.
            if (isBetween(card.overall, rewards2048s.get(0))) {
                game2Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(1))) {
                game4Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(2))) {
                game8Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(3))) {
                game16Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(4))) {
                game32Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(5))) {
                game64Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(6))) {
                game128Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(7))) {
                game256Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(8))) {
                game512Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(9))) {
                game1024Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(10))) {
                game2048Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(11))) {
                game4096Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(12))) {
                game8192Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(13))) {
                game16384Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(14))) {
                game32768Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(15))) {
                game65536Cards.add(card);
            }

            if (isBetween(card.overall, rewards2048s.get(16))) {
                game131072Cards.add(card);
            }
        }

        // Logs each bucket's size under the tag "smok", from the 2 bucket up to the 131072 bucket.
        Log.i("smok", "" + game2Cards.size());
        Log.i("smok", "" + game4Cards.size());
        Log.i("smok", "" + game8Cards.size());
        Log.i("smok", "" + game16Cards.size());
        Log.i("smok", "" + game32Cards.size());
        Log.i("smok", "" + game64Cards.size());
        Log.i("smok", "" + game128Cards.size());
        Log.i("smok", "" + game256Cards.size());
        Log.i("smok", "" + game512Cards.size());
        Log.i("smok", "" + game1024Cards.size());
        Log.i("smok", "" + game2048Cards.size());
        Log.i("smok", "" + game4096Cards.size());
        Log.i("smok", "" + game8192Cards.size());
        Log.i("smok", "" + game16384Cards.size());
        Log.i("smok", "" + game32768Cards.size());
        Log.i("smok", "" + game65536Cards.size());
        Log.i("smok", "" + game131072Cards.size());
    }

    /**
     * Both bounds are inclusive: for the range 45 to 47, overalls 45 and 47 match but 48 does not,
     * and a single-value reward such as 90 matches only exactly 90.
     */
    private boolean isBetween(int cardOverall, Reward2048 reward2048s) {
        return cardOverall >= reward2048s.getOverallOne() && cardOverall <= reward2048s.getOverallTwo();
    }

    /**
     * Maps the exponent number to its bucket, so 1 draws from the 2 bucket and 11 from the 2048
     * bucket. It then hands that list, a fresh empty list and the caller's Random to
     * DrawService.drawRandomCard and returns its result.
     */
    public Card drawCardFor2048(Random rand, int number) {
        Card randomCard = null;
        List<Card> toGenerate = new ArrayList<>();

        switch (number) {
            case 1:
                randomCard = DrawService.drawRandomCard(game2Cards, toGenerate, rand);
                break;
            case 2:
                randomCard = DrawService.drawRandomCard(game4Cards, toGenerate, rand);
                break;
            case 3:
                randomCard = DrawService.drawRandomCard(game8Cards, toGenerate, rand);
                break;
            case 4:
                randomCard = DrawService.drawRandomCard(game16Cards, toGenerate, rand);
                break;
            case 5:
                randomCard = DrawService.drawRandomCard(game32Cards, toGenerate, rand);
                break;
            case 6:
                randomCard = DrawService.drawRandomCard(game64Cards, toGenerate, rand);
                break;
            case 7:
                randomCard = DrawService.drawRandomCard(game128Cards, toGenerate, rand);
                break;
            case 8:
                randomCard = DrawService.drawRandomCard(game256Cards, toGenerate, rand);
                break;
            case 9:
                randomCard = DrawService.drawRandomCard(game512Cards, toGenerate, rand);
                break;
            case 10:
                randomCard = DrawService.drawRandomCard(game1024Cards, toGenerate, rand);
                break;
            case 11:
                randomCard = DrawService.drawRandomCard(game2048Cards, toGenerate, rand);
                break;
            case 12:
                randomCard = DrawService.drawRandomCard(game4096Cards, toGenerate, rand);
                break;
            case 13:
                randomCard = DrawService.drawRandomCard(game8192Cards, toGenerate, rand);
                break;
            case 14:
                randomCard = DrawService.drawRandomCard(game16384Cards, toGenerate, rand);
                break;
            case 15:
                randomCard = DrawService.drawRandomCard(game32768Cards, toGenerate, rand);
                break;
            case 16:
                randomCard = DrawService.drawRandomCard(game65536Cards, toGenerate, rand);
                break;
            case 17:
                randomCard = DrawService.drawRandomCard(game131072Cards, toGenerate, rand);
                break;
            // Any number outside 1 to 17, including 0 and negatives, falls back to the 131072
            // bucket, the same as 17.
            default:
                randomCard = DrawService.drawRandomCard(game131072Cards, toGenerate, rand);
                break;
        }

        toGenerate.add(randomCard);

        return randomCard;
    }
}
