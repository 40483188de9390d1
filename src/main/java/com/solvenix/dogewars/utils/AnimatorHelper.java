package com.solvenix.dogewars.utils;

import com.solvenix.dogewars.framework.utils.AnimationHelper;

/**
 * The same animators under the name the upgrader uses; AnimationHelper holds them.
 */
public class AnimatorHelper extends AnimationHelper {
}
