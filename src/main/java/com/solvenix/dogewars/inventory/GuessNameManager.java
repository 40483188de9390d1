/*
 * Runs a small puzzle over a name view. The first two letters of a shortened, upper-cased name are
 * hidden, and the player rebuilds them by tapping two of six letter buttons. The constructor only
 * stores the inputs and shortens the name; init must then be called to find the views, show the
 * blanks and bind the buttons. A correct pair in the right order reveals the full original name,
 * fades the letter area out and calls the OnFinishListener; a wrong pair shakes it and resets. The
 * buttons share the place and chosenLetters state through their click listeners.
 */
package com.solvenix.dogewars.inventory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.items.AnimatorFinishListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GuessNameManager {

    private View changeName;
    private TextView nameView;
    private TextView letter1View;
    private TextView letter2View;
    private TextView restNameView;
    /**
     * Listed in the same order as letters, so button i shows and yields letters.get(i).
     */
    private int[] letterViewIds = new int[]{
            R.id.guess_letter1,
            R.id.guess_letter2,
            R.id.guess_letter3,
            R.id.guess_letter4,
            R.id.guess_letter5,
            R.id.guess_letter6
    };
    /**
     * 0 while waiting for the first letter, 1 while waiting for the second.
     */
    private int place = 0;
    private char[] chosenLetters = new char[2];
    private View letterContainer;
    private List<Character> letters;
    private ViewGroup view;
    private String originalName;
    /**
     * The upper-cased, shortened form whose first two letters must be guessed.
     */
    private String name;
    private int textColor;
    private int dialogHeight;
    private OnFinishListener onFinishListener;
    private boolean forCard;

    public GuessNameManager(ViewGroup view, String originalName, int textColor, int dialogHeight, OnFinishListener onFinishListener, boolean forCard) {
        this.view = view;
        this.originalName = originalName;
        this.name = getShortcutName(originalName.toUpperCase());
        this.textColor = textColor;
        this.dialogHeight = dialogHeight;
        this.onFinishListener = onFinishListener;
        this.forCard = forCard;
    }

    /**
     * Requires name to have at least two characters, because charAt(1) throws otherwise.
     */
    public void init() {
        changeName = view.findViewById(R.id.dialog_change_name);
        changeName.setVisibility(View.GONE);

        letterContainer = view.findViewById(R.id.letter_container);
        letterContainer.setVisibility(View.VISIBLE);

        nameView = (TextView) (forCard ? view.findViewById(R.id.card_name) : view.findViewById(R.id.name));
        nameView.setVisibility(View.INVISIBLE);

        letter1View = view.findViewById(R.id.letter1);
        letter1View.setVisibility(View.VISIBLE);
        letter2View = view.findViewById(R.id.letter2);
        letter2View.setVisibility(View.VISIBLE);

        view.findViewById(R.id.space1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.space2).setVisibility(View.VISIBLE);


        restNameView = view.findViewById(R.id.card_guess_name);
        restNameView.setTextColor(textColor);
        restNameView.setVisibility(View.VISIBLE);

        // Shows the name without its first two letters, so ABCDEFGHI... shows CDEFGHI...
        restNameView.setText(name.substring(2));
        // Pixel size taken from the dialog height: 1200 px gives 40 px.
        int textSize = dialogHeight / 30;

        // The decoy letters depend only on the name's hash, but the shuffle in getRandomLetters is
        // unseeded, so the button order can differ between calls.
        letters = getRandomLetters(name.charAt(0), name.charAt(1), name.hashCode());
        for (int i = 0; i < 6; i++) {
            TextView letterView = view.findViewById(letterViewIds[i]);
            letterView.setOnClickListener(getOnClickListener(letters.get(i), letterView));
        }


        initLettersTextView();

        letter1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letter2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        restNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        List<Character> letterList = getRandomLetters(name.charAt(0), name.charAt(1), name.hashCode());

    }

    private void initLettersTextView() {
        for (int i = 0; i < letterViewIds.length; i++) {
            TextView letterView = view.findViewById(letterViewIds[i]);
            letterView.setText(String.valueOf(letters.get(i)));
        }
    }

    /**
     * Each listener keeps the letter its button had when bound; resets restore the same letters,
     * so this pairing stays fixed.
     */
    private View.OnClickListener getOnClickListener(Character character, TextView clickedView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First pick: fills slot one and blanks the tapped button.
                if (place == 0) {
                    letter1View.setText(String.valueOf(character));
                    place++;
                    chosenLetters[0] = character;
                    clickedView.setText("");

                } else {
                    if (!"".equals(clickedView.getText())) {
                        clickedView.setText("");
                        letter2View.setText(String.valueOf(character));
                        chosenLetters[1] = character;

                        // Order matters: for a name starting LU, picking U and then L fails.
                        if (chosenLetters[0] == name.charAt(0) && chosenLetters[1] == name.charAt(1)) {
                            changeName.setVisibility(View.GONE);
                            nameView.setVisibility(View.VISIBLE);
                            // Reveals originalName as given, not the shortened upper-case form.
                            nameView.setText(originalName);

                            letter1View.setVisibility(View.GONE);
                            letter2View.setVisibility(View.GONE);
                            restNameView.setVisibility(View.GONE);

                            // The listener is called only after the 1500 ms fade ends and the
                            // container has been hidden.
                            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(letterContainer, "alpha", 1f, 0f);
                            fadeOutAnimator.setDuration(1500);
                            fadeOutAnimator.start();
                            fadeOutAnimator.addListener(new AnimatorFinishListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    letterContainer.setVisibility(View.GONE);

                                    onFinishListener.onFinish();
                                }

                            });
                        } else {
                            // Shakes the container with offsets shrinking from 25 to 6 px over
                            // 1000 ms; the reset waits until the shake ends.
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.playTogether(
                                    ObjectAnimator.ofFloat(letterContainer, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                            );
                            bouncer.setDuration(1000);
                            bouncer.start();
                            bouncer.addListener(new AnimatorFinishListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Restores all six letters and empties both slots, so a fresh
                                    // attempt starts at place 0.
                                    initLettersTextView();
                                    place = 0;
                                    letter1View.setText("");
                                    letter2View.setText("");
                                }
                            });
                        }
                    }
                }
            }
        };
    }


    /**
     * Returns six letters: the two given ones, plus random A–Z letters not yet in the list until
     * six are held, then shuffled. Equal first and second letters stay as two entries.
     */
    public static List<Character> getRandomLetters(Character first, Character second, int seed) {
        Random rand = new Random(seed);
        List<Character> list = new ArrayList<>();
        list.add(first);
        list.add(second);

        String possible = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        while (list.size() < 6) {
            char nextChar = possible.charAt(rand.nextInt(26));
            if (!list.contains(nextChar)) {
                list.add(nextChar);
            }
        }
        Collections.shuffle(list);
        return list;
    }


    /**
     * Cuts at the first "(" and trims, then truncates names longer than nine characters:
     * "ABCDEFGHIJK (X)" becomes "ABCDEFGHI...".
     */
    private String getShortcutName(String name) {
        String shortendName = getShortName(name);
        if (shortendName.length() > 9) {
            shortendName = shortendName.substring(0, 9).trim() + "...";
        }
        return shortendName;
    }

    private String getShortName(String name) {
        int i = name.indexOf("(");
        if (i != -1) {
            name = name.substring(0, i).trim();
        }
        return name;
    }

    public interface OnFinishListener {
        public void onFinish();
    }
}
