/*
 * Animation data from one swipe, filled by Board: merge positions and tile moves.
 */
package com.solvenix.dogewars.game2048.logic;

import java.util.List;

public class SwipeResult {

    public List<PopUpInfo> popUpList;
    public List<TranslationInfo> translationList;
}
