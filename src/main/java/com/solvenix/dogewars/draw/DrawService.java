/*
 * Draws cards for a pack in two steps. The constructor keeps only cards matching the pack's
 * episode, force side and position, and groups them by overall rating. It then loads a
 * RandomCollection with each present overall from 45 to 99, weighted by (100 - overall) squared
 * times the pack's weight for that rating band. draw picks an overall from that collection, then a
 * random card within its group. The static drawRandomCard stands apart: it rejection-samples from
 * any list, favouring lower overalls.
 */
package com.solvenix.dogewars.draw;

import com.solvenix.dogewars.dogewarsbattle.battle.CollectionUtils;
import com.solvenix.dogewars.framework.utils.RandomCollection;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.packs.Pack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DrawService {
    private Collection<Card> cards;
    private Random rand;
    private Map<Integer, List<Card>> overallMap;
    private final RandomCollection<Integer> randomCollection;
    private Pack pack;

    public DrawService(Pack pack, Collection<Card> cards, Random rand) {
        this.pack = pack;
        this.cards = cards;
        this.rand = rand;
        this.randomCollection = new RandomCollection<>(rand);
        overallMap = new HashMap<>();

        for(Card c : cards) {
            if(isEpisodeOk(c.episodes, pack.episode) &&
                    isForcesideOk(c.forceSide, pack.forceSide) &&
                    isPositionOk(c.position, pack.position)) {
                // Grouping by overall lets draw choose uniformly among equally rated cards.
                if(overallMap.containsKey(c.overall)) {
                    List<Card> list = overallMap.get(c.overall);
                    list.add(c);

                    overallMap.put(c.overall, list);
                } else {
                    List<Card> list = new ArrayList<>();
                    list.add(c);
                    overallMap.put(c.overall, list);
                }
            }
        }



        // Only overalls 45..99 that have cards enter the collection, so draw never returns cards
        // outside that range. E.g. overall 80 gets 20 squared = 400 times pack.weights[2].
        for(int i = 45; i<100; i++) {

            if(overallMap.containsKey(i)) {
                int fullWeight = getWeight(i)*getPackWeight(i);
                // A band weight of zero or below in the pack removes every overall in that band.
                if(fullWeight > 0) {
                    randomCollection.add(fullWeight, i);
                }
            }
        }
    }

    /**
     * A null pack value means no filter, and the same rule holds for the force-side and episode
     * checks below.
     */
    private boolean isPositionOk(List<Character> positions, Character position) {
        if (position != null) {
            return positions.contains(position);
        } else {
            return true;
        }
    }

    private boolean isForcesideOk(ForceSide forceSide, ForceSide packForceside) {
        if(packForceside != null) {
            return packForceside.equals(forceSide);
        } else {
            return true;
        }
    }

    private boolean isEpisodeOk(List<Character> episodes, Character episode) {
        if(episode != null) {
            return episodes.contains(episode);
        } else {
            return true;
        }
    }

    /**
     * Lower ratings weigh far more: 70 gives 900, 90 gives 100.
     */
    public static int getWeight(int overall) {
        return (int) Math.pow(100-overall, 2);
    }

    /**
     * Bands <65, 65-74, 75-84, 85-89 and 90+ index pack.weights 0 to 4, so the pack needs at least
     * five weights.
     */
    private int getPackWeight(int i) {
        if(i<65) {
            return pack.weights[0];
        } else if(i<75) {
            return pack.weights[1];
        } else if(i<85) {
            return pack.weights[2];
        } else if(i<90) {
            return pack.weights[3];
        } else {
            return pack.weights[4];
        }
    }

    public Card draw() {
        int n = randomCollection.next();
        if(!overallMap.containsKey(n)) {
            n = getNewOverall(n, overallMap);
        }

        List<Card> list = overallMap.get(n);
        return CollectionUtils.randomListItem(list, rand);
    }

    // Picks the nearest existing overall above or below, weighted by price distance
    private int getNewOverall(int n, Map<Integer, List<Card>> overallMap) {
        // Each search returns -1 when no stored overall lies on that side. The chance of going up
        // equals how far n's price sits along the span from downN's price to upN's. E.g. if
        // Card.getPrice(n) is three quarters of the way up, upN gets weight 0.75.
        int upN = getHigher(n, overallMap);
        int downN = getLower(n, overallMap);

        if(downN!=-1) {
            if(upN!=-1) {
                double priceAboveLower = Card.getPrice(n) - Card.getPrice(downN);
                double priceSpan = Card.getPrice(upN) - Card.getPrice(downN);
                double ratio = priceAboveLower / priceSpan;

                RandomCollection<Boolean> r = new RandomCollection<>(rand);
                r.add(ratio, true);
                r.add(1.0-ratio, false);
                Boolean b = r.next();
                if(b) {
                    return upN;
                } else {
                    return downN;
                }
            } else {
                return downN;
            }
        }

        // With no lower neighbour the result is upN, which is -1 if nothing lies above either.
        return upN;
    }

    /**
     * Scans down from n-1 and gives -1 once it passes below 0.
     */
    private int getLower(int n, Map<Integer, List<Card>> overallMap) {
        int down = n-1;
        while(!overallMap.containsKey(down)) {
            down--;
            if(down < 0) {
                down = -1;
                break;
            }
        }
        return down;
    }

    /**
     * Scans up from n+1 and gives -1 once it passes 99.
     */
    private int getHigher(int n, Map<Integer, List<Card>> overallMap) {
        int up = n+1;
        while(!overallMap.containsKey(up)) {
            up ++;
            if(up > 99) {
                up = - 1;
                break;
            }
        }
        return up;
    }

    /**
     * Picks a uniform card and keeps it with probability chance/1000, retrying otherwise or when
     * the card is excluded. E.g. overall 88 gives chance 50, so a pick survives 5% of the time,
     * while overall 80 or below always survives. The loop never ends if every card is excluded.
     */
    public static Card drawRandomCard(List<Card> cards, List<Card> excludedCards, Random rand) {
        Card c;
        int chance;
        do {
            c = randomFromList(cards, rand);

            if(c.overall>96) {
                chance = 2;
            } else if(c.overall>95) {
                chance = 4;
            } else if(c.overall>90) {
                chance = 16;
            } else if(c.overall>87) {
                chance = 50;
            } else if(c.overall>85) {
                chance = 80;
            } else if(c.overall>82) {
                chance = 150;
            } else if(c.overall>81) {
                chance = 300;
            } else if(c.overall>80) {
                chance = 600;
            } else {
                chance = 1000;
            }

            if(chance == 0) {
                chance = 1;
            }
        } while (excludedCards.contains(c) || rand.nextInt(1000) + 1 > chance);

        return c;
    }

    /**
     * An empty list makes nextInt throw IllegalArgumentException.
     */
    public static <T> T randomFromList(List<T> cards, Random rand) {
        return cards.get(rand.nextInt(cards.size()));
    }
}
