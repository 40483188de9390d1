/*
 * Holds a fixed catalogue of three planets built when each instance is created, kept both as an
 * ordered list and as a map by code. Construction fails with a RuntimeException if two planets
 * share a code.
 */
package com.solvenix.dogewars.fs;

import com.solvenix.dogewars.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanetDao {

    /**
     * Returned as is by getList, so callers share and can modify this list.
     */
    private List<Planet> list = new ArrayList<>();
    private Map<String, Planet> map = new HashMap<>();
    {
        Planet tatuin = new Planet();
        // Each instance builds its own Planet objects, so ownership flags are not shared between
        // instances.
        tatuin.owned=false;
        tatuin.code = "tat";
        tatuin.nameResId = R.string.planet_tat;
        tatuin.imgResId = R.drawable.skin_default;
        tatuin.price = 1000;
        list.add(tatuin);

        Planet coruscant = new Planet();
        coruscant.owned=false;
        coruscant.code = "cor";
        coruscant.nameResId = R.string.planet_cor;
        coruscant.imgResId = R.drawable.skin_default;
        coruscant.price = 5000;
        list.add(coruscant);

        Planet hot = new Planet();
        hot.owned=true;
        hot.code = "hot";
        hot.nameResId = R.string.planet_hot;
        hot.imgResId = R.drawable.skin_default;
        hot.price = 10000;
        list.add(hot);

        // Builds the code lookup after the list is complete and rejects a repeated code, since a
        // second entry would overwrite the first in the map.
        for(Planet planet: list) {
            if(map.containsKey(planet.code)) {
                throw new RuntimeException("powielony code PLANETY: " + planet.code);
            }
            map.put(planet.code, planet);
        }
    }

    public List<Planet> getList() {
        return list;
    }

    public Planet findByCode(String code) {
        // Returns null for a code that is not in the catalogue.
        return map.get(code);
    }


}
