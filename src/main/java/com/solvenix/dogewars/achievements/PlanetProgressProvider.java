/*
 * Measures progress for one planet: distinct owned cards whose planet string equals the given one,
 * against catalogue cards with that planet.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.Card;

public class PlanetProgressProvider implements ProgressProvider {

    String planet;

    PlanetProgressProvider(String planet) {
        this.planet = planet;
    }

    @Override
    public long getCount(MainActivity mainActivity) {
        int count = 0;
        for (Card card : mainActivity.getAppManager().getInventoryCardService().getUniqueCards().values()) {
            // equals is called on the card's planet, so each card needs a non-null planet. The
            // match is exact and case-sensitive.
            if (card.planet.equals(planet)) {
                count++;
            }
        }

        return count;
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        int count = 0;
        for (Card card : mainActivity.getAppManager().getItemDao().getCards()) {
            if (card.planet.equals(planet)) {
                count++;
            }
        }

        return count;
    }
}
