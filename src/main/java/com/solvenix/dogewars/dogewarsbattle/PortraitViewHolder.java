/*
 * Holds the views of one battle portrait cell and drives what they show: HP text, up to five
 * effect icons, and a floating damage or effect label. The constructor looks up every child view
 * once by id from the given root. setEffects and setHpText then update those views.
 * getDamageTextAnimator colours and fills the label and returns an Animator that the caller must
 * start. The UPPER_VIEWS and LOWER_VIEWS id tables are exposed to the package.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleSpecialEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.SpecialEffect;
import com.solvenix.dogewars.framework.OnAnimationEndListener;

import java.util.ArrayList;
import java.util.List;

public class PortraitViewHolder {
    ImageView portraitImage;

    TextView hp;

    ProgressBar progressBar;

    TextView damageText;

    ImageView blinkView;

    View innerFrame;

    ViewGroup mainView;

    /**
     * Ids of the five effect icon slots in display order; the length of this array fixes how many
     * icons can ever show.
     */
    private static final int[] EFFECT_VIEWS = new int[]{
            R.id.effect1,
            R.id.effect2,
            R.id.effect3,
            R.id.effect4,
            R.id.effect5
    };

    /**
     * Ids of five upper portrait views, exposed to the package.
     */
    static final int[] UPPER_VIEWS = new int[]{
            R.id.upper_portrait1,
            R.id.upper_portrait2,
            R.id.upper_portrait3,
            R.id.upper_portrait4,
            R.id.upper_portrait5
    };

    static final int[] LOWER_VIEWS = new int[]{
            R.id.lower_portrait1,
            R.id.lower_portrait2,
            R.id.lower_portrait3,
            R.id.lower_portrait4,
            R.id.lower_portrait5
    };

    /**
     * Filled in the constructor in the same order as EFFECT_VIEWS. An id missing from the layout
     * leaves a null slot, and setEffects would then throw.
     */
    View[] effectViews = new View[EFFECT_VIEWS.length];
    private int MAX_EFFECT_COUNT = effectViews.length;


    public PortraitViewHolder(ViewGroup mainView) {
        this.hp = mainView.findViewById(R.id.hp_text);
        this.portraitImage = mainView.findViewById(R.id.portrait_cell);
        this.progressBar = mainView.findViewById(R.id.progress_bar);
        this.damageText = mainView.findViewById(R.id.damage_text);
        this.blinkView = mainView.findViewById(R.id.blink_view);
        this.innerFrame = mainView.findViewById(R.id.current_attacker_highlight);
        this.mainView = mainView;

        for(int i=0; i<effectViews.length; i++) {
            effectViews[i] = mainView.findViewById(EFFECT_VIEWS[i]);
        }
    }

    public ViewGroup getMainView() {
        return mainView;
    }

    /**
     * Walks the effects in list order and keeps the first resource id seen for each effect type,
     * comparing types with equals through contains. For example, [poison A, poison B, shield]
     * gives the icons of A and shield, and slots 3 to 5 are cleared. Distinct types beyond the
     * fifth are not shown.
     */
    void setEffects(List<BattleSpecialEffect> currentEffects) {
        // one icon per distinct effect type
        List<Object> effectTypes = new ArrayList<>();
        List<Integer> resIds = new ArrayList<>();
        for(int i=0;i<currentEffects.size();i++) {
            if(!effectTypes.contains(currentEffects.get(i).getEffectType())) {
                effectTypes.add(currentEffects.get(i).getEffectType());
                resIds.add(currentEffects.get(i).getResId());
            }
        }

        for(int i=0; i<effectViews.length; i++) {
            if(i < resIds.size()) {
                ((ImageView) effectViews[i]).setImageResource(resIds.get(i));
            }
            else {
                ((ImageView) effectViews[i]).setImageResource(0);
            }
        }
    }

    void setHpText(int hp, int maxHp) {
        // Shown as current over max, e.g. hp 35 and maxHp 120 give "35/120".
        this.hp.setText(hp + "/" + maxHp);
    }

    /**
     * Colours the label black for an error, red for a damage label and green otherwise, then picks
     * one of four cases. An error shows the skipped-turn text. effectOnly shows the effect name
     * coloured by good or bad. An effect that is not shown separately gives a two-step set. Any
     * other input gives a single float of the text. customDamageView replaces the holder's own
     * damage label when it is non-null.
     */
    Animator getDamageTextAnimator(boolean damageLabel, String text, final SpecialEffect effect, TextView customDamageView, boolean showBothSeparate, boolean effectOnly, boolean error) {
        TextView textView = customDamageView == null ? damageText : customDamageView;
        if(error) {
            textView.setTextColor(Color.parseColor("#000000"));
        } else if(damageLabel) {
            textView.setTextColor(Color.parseColor("#FF0000"));
        }
        else {
            textView.setTextColor(Color.parseColor("#00FF00"));
        }
        textView.setText(text);
        // The animator only moves and fades the view, so it shows whatever text the view holds
        // when it plays. That is why the branches below can still replace the text after it is
        // built.
        Animator animator = getDamageTextAnimator(textView);
        if(error){
            // Replaces the text set above, so an error shows only the skipped-turn message, in
            // black.
            textView.setText(R.string.battle_skipped_turn);
        }
        else if(effectOnly) {
            // With effectOnly and a null effect, the text and colour set above are kept.
            if(effect != null) {
                if(effect.getEffectType().isGoodEffect()) {
                    textView.setTextColor(Color.parseColor("#00FF00"));
                }
                else {
                    textView.setTextColor(Color.parseColor("#FF0000"));
                }
                textView.setText(effect.getNameId());
            }
        }
        else if(effect != null && !showBothSeparate) {
            // Combined case: the first float shows the damage text. When it ends, the listener
            // swaps in the effect name and its colour, and a second float plays. Each float has a
            // 500 ms delay and lasts 1000 ms, so the whole set takes about 3000 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            OnAnimationEndListener listener = new OnAnimationEndListener() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.i("smoczek", "pokazuje polaczone damage: " + text);
                    if(effect.getEffectType().isGoodEffect()) {
                        textView.setTextColor(Color.parseColor("#00FF00"));
                    }
                    else {
                        textView.setTextColor(Color.parseColor("#FF0000"));
                    }
                    textView.setText(effect.getNameId());
                }
            };
            animator.addListener(listener);
            animatorSet.playSequentially(animator, getDamageTextAnimator(textView));
            return animatorSet;
        }
        else {
            Log.i("smoczek", "pokazuje pojedynczy damage: " + text);
        }

        return animator;
    }


    /**
     * Plays two animations together: the view rises 50 px and fades from alpha 1 to 0 over 1000
     * ms, after a 500 ms start delay.
     */
    private AnimatorSet getDamageTextAnimator(TextView textView) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator translation = ObjectAnimator.ofFloat(textView, "translationY", 0, -50);
        Animator alpha = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);

        animatorSet.playTogether(translation, alpha);

        animatorSet.setDuration(1000);
        animatorSet.setStartDelay(500);
        return animatorSet;
    }
}
