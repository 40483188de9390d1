/*
 * Drives the tutorial overlay inside a given container: it shows the overlay, positions a bouncing
 * arrow by constraint biases, and optionally shows a character picture with a hint text. Both
 * public show methods go through makeArrow, which starts an endless back-and-forth animation and
 * stores it in the arrow's tag. hideTutorial hides the overlay and cancels that stored animation,
 * so show and hide must be given the same container.
 */
package com.solvenix.dogewars.tutorial;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;

public class TutorialHelper {

    /**
     * Shows only the arrow: both character containers are hidden after makeArrow has set it up.
     */
    public static void makeTutorialArrow(final View fadeContainer, ViewGroup view, float horizontalBias, float bias, boolean flip, boolean vertical, boolean showGlass) {
        ViewGroup tutorial = makeArrow(fadeContainer, view, horizontalBias, bias, flip, vertical, showGlass);
        tutorial.findViewById(R.id.doge_container).setVisibility(View.GONE);
        tutorial.findViewById(R.id.doge_container2).setVisibility(View.GONE);
    }

    /**
     * first picks the primary character container and text view, otherwise the second set; the
     * unused container is hidden and the chosen one gets characterBias as its vertical bias. The
     * picture is the hero card image ResourcesManager returns for heroName, and textId is a string
     * resource.
     */
    public static void makeTutorial(Activity activity, final View fadeContainer, ViewGroup view, int textId, float horizontalBias, float bias, boolean flip, float characterBias, boolean first, String heroName, boolean vertical, boolean showGlass) {
        ViewGroup tutorial = makeArrow(fadeContainer, view, horizontalBias, bias, flip, vertical, showGlass);

        TextView text;
        ImageView character;

        if (first) {
            ConstraintLayout.LayoutParams characterLayoutParams = (ConstraintLayout.LayoutParams) tutorial.findViewById(R.id.doge_container).getLayoutParams();
            characterLayoutParams.verticalBias = characterBias;
            tutorial.findViewById(R.id.doge_container).setLayoutParams(characterLayoutParams);
            tutorial.findViewById(R.id.doge_container2).setVisibility(View.GONE);
            tutorial.findViewById(R.id.doge_container).setVisibility(View.VISIBLE);

            text = tutorial.findViewById(R.id.tutorial_text);
            character = tutorial.findViewById(R.id.tutorial_character);
        } else {
            text = tutorial.findViewById(R.id.tutorial_text2);
            character = tutorial.findViewById(R.id.tutorial_character2);
            tutorial.findViewById(R.id.doge_container2).setVisibility(View.VISIBLE);
            tutorial.findViewById(R.id.doge_container).setVisibility(View.GONE);

            ConstraintLayout.LayoutParams characterLayoutParams = (ConstraintLayout.LayoutParams) tutorial.findViewById(R.id.doge_container2).getLayoutParams();
            characterLayoutParams.verticalBias = characterBias;
            tutorial.findViewById(R.id.doge_container2).setLayoutParams(characterLayoutParams);
        }

        ResourcesManager resourcesManager = new ResourcesManager(activity);
        Drawable cardImage = resourcesManager.getCardHeroImage(heroName);
        character.setImageDrawable(cardImage);
        text.setText(textId);
    }

    private static ViewGroup makeArrow(final View fadeContainer, ViewGroup view, float horizontalBias, float verticalBias, boolean flip, boolean vertical, boolean showGlass) {
        // setTranslationZ exists from API 21 on, so older devices skip raising the fade container.
        if (fadeContainer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fadeContainer.setTranslationZ(1);
        }

        ViewGroup tutorial = view.findViewById(R.id.tutorial);
        tutorial.setVisibility(View.VISIBLE);

        final View glassView = view.findViewById(R.id.glass);
        // When showGlass is false the glass view is left in whatever visibility it already had.
        if (showGlass && glassView != null) {
            glassView.setVisibility(showGlass ? View.VISIBLE : View.INVISIBLE);
        }

        ImageView arrow = tutorial.findViewById(R.id.arrow);
        // A scaleY of -1 mirrors the arrow top to bottom; it is set back to 1 otherwise because
        // the same view is reused across calls.
        if (flip) {
            arrow.setScaleY(-1);
        } else {
            arrow.setScaleY(1);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrow.getLayoutParams();
        layoutParams.verticalBias = verticalBias;
        layoutParams.horizontalBias = horizontalBias;
        arrow.setLayoutParams(layoutParams);

        ObjectAnimator animation;

        // The offset range reuses verticalBias as a pixel value: a bias of 0.3 bounces between
        // -19.7 and 20.3. Vertical arrows are turned 90 degrees and move along X, others stay
        // unrotated and move along Y.
        if (vertical) {
            arrow.setRotation(90f);
            animation = ObjectAnimator.ofFloat(arrow,
                    "translationX", verticalBias - 20, verticalBias + 20);

        } else {
            arrow.setRotation(0);
            animation = ObjectAnimator.ofFloat(arrow,
                    "translationY", verticalBias - 20, verticalBias + 20);
        }
        // The running animator is kept in the arrow's tag so it can be cancelled on the next call
        Object oldAnimation = arrow.getTag();
        if (oldAnimation instanceof ObjectAnimator) {
            ((ObjectAnimator) oldAnimation).cancel();
        }
        arrow.setTag(animation);
        // Bounces back and forth until the next call or hideTutorial cancels it through the tag.
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        animation.start();

        return tutorial;
    }

    public static void hideTutorial(ViewGroup view) {
        // Expects the container to hold the tutorial overlay; the arrow's stored animator is
        // cancelled and its tag cleared so the next makeArrow starts fresh.
        ViewGroup tutorial = view.findViewById(R.id.tutorial);
        tutorial.setVisibility(View.GONE);
        View arrow = tutorial.findViewById(R.id.arrow);
        if (arrow != null && arrow.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) arrow.getTag()).cancel();
            arrow.setTag(null);
        }
    }
}
