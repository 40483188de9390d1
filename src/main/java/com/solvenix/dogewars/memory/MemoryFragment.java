/*
 * Runs a 4x4 memory card game: sixteen tile views are matched to a shuffled list of paired
 * MemoryTile entries, and each tap flips a tile, asking the host interface for its card view on
 * the first reveal. Fields track the first pick of the current pair, the matched tiles, and a lock
 * that blocks taps while mismatched tiles wait to flip back. Every two flips count as one move.
 * Once all tiles are matched, finishGame awards a pack, slides the board out for the results
 * panel, and plays fireworks on a new best score.
 */
package com.solvenix.dogewars.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.GameConfig;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnAnimationEndListener;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.packs.PackDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoryFragment extends FiveDragonsFragment {
    /**
     * Callbacks the host supplies; scores are move counts where lower is better, and getBestScore
     * returns 0 when no best exists yet.
     */
    interface FragmentInterface {
        int getBestScore();

        void submitScore(int score);

        View addViewAtPos(int num, boolean first, ViewGroup parentView);

        void playAgain();

        void showLeaderboard();

        void gotoHowToPlay();

        String getPackFileName();
        void openPack();

        void addPack(int score);
    }

    /**
     * The index into this array is the tile position also used for hens and shownHens, so all
     * three must have the same length.
     */
    private int[] views = new int[]{
            R.id.hen,
            R.id.hen2,
            R.id.hen3,
            R.id.hen4,
            R.id.hen5,
            R.id.hen6,
            R.id.hen7,
            R.id.hen8,
            R.id.hen9,
            R.id.hen10,
            R.id.hen11,
            R.id.hen12,
            R.id.hen13,
            R.id.hen14,
            R.id.hen15,
            R.id.hen16
    };

    /**
     * True for tiles already matched, which then ignore taps.
     */
    private boolean[] shownHens = new boolean[views.length];
    /**
     * Shuffled pair data, one entry per tile position.
     */
    private List<MemoryTile> hens = new ArrayList<>();
    /**
     * Position and card number of the first pick in the current pair, or -1 when no pick is
     * pending.
     */
    private int previousPos = -1;
    private int previousHen = -1;
    /**
     * Set while a tap is handled and kept set until a mismatched pair has flipped back, so taps
     * during that wait are dropped.
     */
    private boolean inProgress = false;
    /**
     * Counts every flip; the score is half of it.
     */
    private int moves = 0;
    private TextView scoreView;
    private FragmentInterface fragmentInterface;
    private TextView bestScoreView;
    private View boardView;
    private View finishView;
    private ImageView fireworkView;
    private ImageView fireworkView2;
    private ImageView fireworkView3;
    private TextView henFinishTextView;

    /**
     * The callback is held in a plain field rather than in fragment arguments, so the fragment
     * must be built through this method.
     */
    public static MemoryFragment newInstance(FragmentInterface fragmentInterface) {
        MemoryFragment memoryFragment = new MemoryFragment();
        memoryFragment.fragmentInterface = fragmentInterface;
        return memoryFragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_memory, container, false);
        return v;
    }

    /**
     * bestScoreView must be looked up before refreshBestScore writes to it.
     */
    @Override
    protected void initFragment() {
        finishView = mainView.findViewById(R.id.finish_game);
        boardView = mainView.findViewById(R.id.board);
        scoreView = mainView.findViewById(R.id.score);
        bestScoreView = mainView.findViewById(R.id.best_score);

        henFinishTextView = mainView.findViewById(R.id.hen_finish_text);

        refreshBestScore();

        scoreView.setText("0");

        // Tile i gets number i/2 and is first when i is even, so numbers 0 to 7 each appear on
        // exactly two tiles before the shuffle spreads the pairs around.
        for (int i = 0; i < views.length; i++) {
            hens.add(new MemoryTile(i / 2, i % 2 == 0));
        }
        Collections.shuffle(hens);

        for (int i = 0; i < views.length; i++) {
            addOnClick(i);
        }

        fireworkView = mainView.findViewById(R.id.firework1);
        fireworkView2 = mainView.findViewById(R.id.firework2);
        fireworkView3 = mainView.findViewById(R.id.firework3);
    }

    /**
     * Shows a dash when there is no best score yet.
     */
    private void refreshBestScore() {
        int bestScore = fragmentInterface.getBestScore();

        if (bestScore == 0) {
            bestScoreView.setText("-");
        } else {
            bestScoreView.setText(String.valueOf(bestScore));
        }
    }

    /**
     * Plays the image's frame animation once; a null drawable is skipped.
     */
    private void startFirework(ImageView imageView) {
        AnimationDrawable fireworkAnimation = (AnimationDrawable) imageView.getDrawable();
        if(fireworkAnimation !=null){
            fireworkAnimation.setOneShot(true);
            fireworkAnimation.start();
        }
    }

    private void addOnClick(final int pos) {
        final ViewGroup tileView = mainView.findViewById(views[pos]);
        // Whenever GameConfig.ADS_ENABLED is false, tapping the best score ends the game at once
        // as a new best.
        bestScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GameConfig.ADS_ENABLED) {
                    finishGame(true);
                }
            }
        });
        tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = hens.get(pos).num;
                boolean first = hens.get(pos).first;

                // Taps on the pending first pick, on matched tiles, or during a pending flip-back
                // are ignored and do not count as moves.
                if (pos == previousPos) {
                    return;
                }
                if (shownHens[pos]) {
                    return;
                }
                if (inProgress) {
                    return;
                }
                inProgress = true;
                // Each flip counts, so a flawless game of 16 flips scores 8.
                moves++;
                scoreView.setText(String.valueOf(getCurrentScore()));

                Log.i("smok", "test");

                // The card view is created on the first reveal only and starts hidden; flipHen
                // shows it at the midpoint of the flip, and later flips reuse child 0.
                if (tileView.getChildCount() == 0) {
                    View view = fragmentInterface.addViewAtPos(num, first, tileView);
                    view.setVisibility(View.GONE);
                }

                flipHen(tileView, false);
                // previousHen is -1 while no pick is pending, so a first pick never matches; only
                // a second pick with the same number does.
                boolean matched = previousHen == num;
                previousHen = num;

                if (!matched) {
                    // On a mismatched second pick both tiles flip back after 1500 ms, and the lock
                    // stays until those callbacks clear it; a first pick unlocks at once.
                    if (previousPos != -1) {
                        final ViewGroup previousTileView = mainView.findViewById(views[previousPos]);

                        tileView.postDelayed(() -> {
                            flipHen(tileView, true);
                            inProgress = false;
                        }, 1500);

                        previousTileView.postDelayed(() -> {
                            flipHen(previousTileView, true);
                            inProgress = false;
                        }, 1500);
                    } else {
                        inProgress = false;
                    }
                } else {
                    inProgress = false;
                }

                if (matched) {
                    if (previousPos != -1) {
                        shownHens[pos] = true;
                        shownHens[previousPos] = true;

                        if (finished()) {
                            // The best is read before submitScore runs, so finishGame compares
                            // against the old best; the submission is posted 3000 ms later.
                            boolean isNewBestScore = fragmentInterface.getBestScore() == 0 || getCurrentScore() < fragmentInterface.getBestScore();
                            if (isNewBestScore) {
                                boardView.postDelayed(() -> {
                                    Log.i("maja", "score: " + getCurrentScore());
                                    fragmentInterface.submitScore(getCurrentScore());
                                    refreshBestScore();
                                }, 3000);
                            }
                            finishGame(isNewBestScore);
                        }
                    }
                }

                // After the first pick its position is remembered; after the second, both markers
                // reset so the next tap starts a new pair.
                if (previousPos == -1) {
                    previousPos = pos;
                } else {
                    previousPos = -1;
                    previousHen = -1;
                }
            }
        });
    }


    /**
     * Without a new best the message depends on the gap: with a best of 9, a score of 11 counts as
     * close (gap 2) and 12 as weak.
     */
    private void finishGame(boolean newBestScore) {

        int currentScore = getCurrentScore();
        int bestScore = fragmentInterface.getBestScore();

        if (newBestScore) {
            henFinishTextView.setText(R.string.memory_great);
        } else {
            if (currentScore - bestScore < 3) {
                henFinishTextView.setText(R.string.memory_close);
            } else {
                henFinishTextView.setText(R.string.memory_weak);
            }
        }

        // The reward pack is granted first, so getPackFileName can return its code for the pack
        // image below.
        fragmentInterface.addPack(currentScore);

        PackDao packDao = new PackDao();
        ImageView packView = mainView.findViewById(R.id.pack);
        Pack pack1 = packDao.findByCode(fragmentInterface.getPackFileName());
        packView.setImageResource(pack1.imgResId);

        mainView.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentInterface.playAgain();
            }
        });

        mainView.findViewById(R.id.open_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentInterface.openPack();
            }
        });


        // The board slides right by the full view width over 1000 ms; the results panel is then
        // placed just off screen and slides in over another 1000 ms.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(boardView, "translationX", mainView.getWidth());
        translationX.setDuration(1000);
        translationX.start();

        translationX.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishView.setTranslationX(mainView.getWidth());
                finishView.setVisibility(View.VISIBLE);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(finishView, "translationX", mainView.getWidth(), 0);
                translationX.setDuration(1000);
                translationX.start();
            }
        });

        // Fireworks fire 2000, 3000 and 4000 ms after finishing, each timer posted from the
        // previous one.
        if (newBestScore) {
            fireworkView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFirework(fireworkView);
                    fireworkView2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFirework(fireworkView2);
                            fireworkView3.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startFirework(fireworkView3);
                                }
                            }, 1000);
                        }
                    }, 1000);
                }
            }, 2000);
        }
    }

    private boolean finished() {
        for (boolean shownHen : shownHens) {
            if (!shownHen) {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer division rounds an odd flip count down: 17 flips score 8.
     */
    private int getCurrentScore() {
        return moves / 2;
    }

    /**
     * Squeezes scaleX to 0 over 500 ms, swaps the face, then grows it back over 500 ms. showHen
     * true shows the tile back and hides the card, and false reveals the card. Child 0 must exist,
     * which the click handler ensures before the first flip.
     */
    private void flipHen(final ViewGroup tileView, final boolean showHen) {
        Log.i("smok", "sound card turned");

        // Sound plays only while the fragment is active and resumed.
        if(isInActiveState() && isResumed()) {
            playQuickSound(R.raw.card_turn);
        }

        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(tileView, "scaleX", 1, 0);
        final ObjectAnimator growAnimator = ObjectAnimator.ofFloat(tileView, "scaleX", 0, 1);

        shrinkAnimator.setInterpolator(new DecelerateInterpolator());
        growAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the fragment has left its active state in the meantime, the face swap and the
                // growing half are skipped.
                if (!isInActiveState()) {return;}
                if (showHen) {
                    tileView.setBackgroundResource(R.drawable.memory);
                    tileView.getChildAt(0).setVisibility(View.GONE);
                } else {
                    tileView.setBackgroundResource(0);
                    tileView.getChildAt(0).setVisibility(View.VISIBLE);
                }
                growAnimator.start();
            }
        });
        shrinkAnimator.setDuration(500);
        growAnimator.setDuration(500);
        shrinkAnimator.start();
    }
}
