/*
 * Runs a 2048-style board inside a fragment, with tile values kept as small integers that
 * setNumber turns into tile images. At startup a saved board is restored, or a new one gets two
 * starting tiles. Each swipe clones the board for a one-step undo and changes it. It then animates
 * temporary overlay tiles for slides, merges and the new tile, and hands each final value to its
 * grid cell in finalizeAnimation. The boardLocked flag gates every touch and button while the
 * board is starting up, a dialog is open or the game has ended. Finishing slides the tiles off,
 * draws one card per tile through the host interface, puts the cards inside the tiles and slides
 * them back.
 */
package com.solvenix.dogewars.game2048;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.game2048.logic.Board;
import com.solvenix.dogewars.game2048.logic.PopUpInfo;
import com.solvenix.dogewars.game2048.logic.SwipeResult;
import com.solvenix.dogewars.game2048.logic.SwipeType;
import com.solvenix.dogewars.game2048.logic.TranslationInfo;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Game2048Fragment extends FiveDragonsFragment {

    /**
     * Durations are in milliseconds: popups grow over POPUP_DURATION and slides take
     * TRANSLATION_DURATION. The two starting tiles of a new game wait FIRST_POPUP_DELAY before
     * they appear.
     */
    private static final long POPUP_DURATION = 200;
    private static final long TRANSLATION_DURATION = 200;
    /**
     * The swipe threshold is in dp and is turned into pixels on every finger lift, so the required
     * distance scales with screen density.
     */
    private static final int MIN_DISTANCE_IN_DP = 40;
    private static final long FIRST_POPUP_DELAY = 300;

    private TextView scoreView;
    private Map<Integer, Drawable> cardImages = new HashMap<>();

    private Board board;
    /**
     * Holds the board as it was before the last swipe, which is the single undo step. It is null
     * on a new game and after an undo, and both cases make the undo button show a toast.
     */
    private Board oldBoard = null;
    /**
     * Holds the grid cell views indexed [row][column]. Each cell keeps a number layout at child 0,
     * and the background of that layout shows the tile image.
     */
    private ViewGroup[][] views = new ViewGroup[Board.COL][Board.COL];
    private ViewGroup mainGameView;
    private Game2048FragmentInterface activityInterface;
    private boolean gameOver = false;
    /**
     * Starts as true so that touches and buttons are ignored until createGrid finishes. The
     * dialogs, game over and finishGame set it again.
     */
    private boolean boardLocked = true;
    /**
     * True from the start of a swipe's animation until its end listener runs. Together with
     * currentAnimationSet, it lets a new swipe or an undo end the running animation early.
     */
    private boolean inSwipe = false;
    /**
     * Set when the reward cards have slid back in. Together with gameOver, it turns the finish
     * button into a restart.
     */
    private boolean rewardShown = false;
    /**
     * Pixel geometry computed in createGrid and shared by every tile position and slide distance.
     */
    private int topMargin;
    private int leftMargin;
    private int rectWidth;
    private AnimatorSet currentAnimationSet = null;
    private Random rand = new SecureRandom();
    private ViewGroup finishButton;
    private ViewGroup leaderboardButton;
    private ViewGroup undoButton;
    private TextView finishGameTextView;
    private TextView gameOverTextView;
    private TextView okTextView;
    /**
     * The finger-down position is stored on ACTION_DOWN and compared with the lift position on
     * ACTION_UP.
     */
    private float x1, x2;
    private float y1, y2;
    private TextView yesTextView;
    private ViewGroup rewardsListButton;
    private TextView noTextView;
    private BoardSharedPreferences boardSharedPreferences;
    private ActivityUtils activityUtils;
    /**
     * True when no saved board was found, so createGrid must pop the starting tiles instead of
     * redrawing a saved game.
     */
    private boolean isBeginning;

    /**
     * Stores the host callbacks on the new instance. Every reward, toast and navigation call in
     * this fragment goes through them.
     */
    public static Game2048Fragment newInstance(Game2048FragmentInterface activityInterface) {
        Game2048Fragment fragment = new Game2048Fragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_2048, container, false);
    }

    @Override
    protected void initFragment() {

        activityUtils = new ActivityUtils(activity);

        mainGameView = mainView.findViewById(R.id.mainView);

        scoreView = mainView.findViewById(R.id.score);

        finishGameTextView = mainView.findViewById(R.id.finishGameText);

        gameOverTextView = mainView.findViewById(R.id.gameOverText);

        okTextView = mainView.findViewById(R.id.okButton);

        yesTextView = mainView.findViewById(R.id.yesButton);

        noTextView = mainView.findViewById(R.id.noButton);

        undoButton = mainView.findViewById(R.id.undoButton);

        finishButton = mainView.findViewById(R.id.finishGameButton);

        rewardsListButton = mainView.findViewById(R.id.rewardsButton);

        boardSharedPreferences = new BoardSharedPreferences(activity);

        // Touches on the board area go to onTouchEvent. Its return value decides whether the rest
        // of the same gesture is delivered here.
        mainGameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onTouchEvent(motionEvent);
            }
        });

        // A saved board resumes the last game. Otherwise a fresh Board is made and left empty, and
        // createGrid adds its two first tiles.
        board = boardSharedPreferences.deserializeBoard();

        if (board == null) {
            board = new Board();
            isBeginning = true;
        } else {
            isBeginning = false;
        }


        ButtonHelper.addScaleOnPress(rewardsListButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityInterface.goTo2048RewardsPresenter();
            }
        });

        ButtonHelper.addScaleOnPress(finishButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After game over, once the rewards have been shown, this button restarts the
                // game. Before that, boardLocked is still true, so the tap is ignored below.
                if (gameOver && rewardShown) {
                    startOver();
                    return;
                }

                if (boardLocked) {
                    return;
                }

                showFinishGameInfo();
            }
        });

        ButtonHelper.addScaleOnPress(undoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running move is jumped to its end first, so its overlays and end listeners
                // are done before the restored board is drawn.
                if (!boardLocked && oldBoard != null && inSwipe && currentAnimationSet != null) {
                    currentAnimationSet.end();
                }
                // Undo covers one step only, because oldBoard is cleared after it is restored. If
                // ending the running move above leaves no possible swipe, that move's end listener
                // runs showGameOver, which locks the board, and so this branch refuses the undo.
                // The restored board is saved right away so that reopening the screen matches what
                // is drawn.
                if (!boardLocked && oldBoard != null) {
                    board = oldBoard;
                    boardSharedPreferences.serializeBoard(board);
                    oldBoard = null;
                    refreshScore();
                    refreshBoard();
                } else {
                    activityInterface.showToast(R.string.cant_undo_move);
                }
            }
        });

        // The grid is built only after layout, because tile sizes come from mainGameView's width,
        // which is zero before the first layout pass.
        initOnGlobalLayout(() ->
                createGrid(isBeginning));
    }

    /**
     * Starts a new game after the rewards. It removes every child of the board view, including the
     * card tiles left by finishGame, then builds a fresh grid with two popping tiles. boardLocked
     * stays true from finishGame until createGrid's popup ends. The new board is not saved until
     * its first swipe.
     */
    public void startOver() {
        inSwipe = false;
        rewardShown = false;
        gameOver = false;
        currentAnimationSet = null;
        mainGameView.removeAllViews();
        board = new Board();
        oldBoard = null;
        refreshScore();
        createGrid(true);
    }

    /**
     * Ends the game in two slide phases: tiles slide off to the right, cards are drawn and placed
     * inside them, and then they slide back. gameOver and boardLocked are set first, so no input
     * reaches the board while this runs.
     */
    public void finishGame() {
        gameOver = true;
        boardLocked = true;

        // The host gets the final score and board before any animation starts.
        activityInterface.onFinishGame(board.getPoints(), board);

        List<Animator> animationList = new ArrayList<>();
        List<Animator> animationList2 = new ArrayList<>();

        ViewGroup[][] finalCards = new ViewGroup[Board.COL][Board.COL];

        for (int icol = 0; icol < Board.COL; icol++) {
            for (int jcol = 0; jcol < Board.COL; jcol++) {
                int val = board.getValue(icol, jcol);
                if (val != 0) {
                    // Each non-empty cell gets a background-less overlay tile showing its value.
                    // The grid cell beneath loses its number layout, so later setNumber calls on
                    // that cell return early.
                    ViewGroup tile = createTileLayout(icol, jcol, true);

                    // Value 11 is drawn with the game_2048 image. The host is called once per tile
                    // at 11 or higher, so two such tiles give two calls.
                    if (val >= 11) {
                        activityInterface.onGetTile11();
                    }

                    setNumber(tile, val);

                    // The first animator moves the tile right by the fragment view's width, off
                    // the board. The second gives only an end value, so when it starts it reads
                    // the current off-board translationX and slides the tile back to 0.
                    ObjectAnimator animation1 = ObjectAnimator.ofFloat(tile, "translationX", mainView.getWidth());
                    ObjectAnimator animation2 = ObjectAnimator.ofFloat(tile, "translationX", 0);
                    animationList.add(animation1);
                    animationList2.add(animation2);
                    mainGameView.addView(tile);
                    views[icol][jcol].removeAllViews();
                    finalCards[icol][jcol] = tile;
                }
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationList);
        animatorSet.setDuration(600);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // After the slide-out, one card is drawn for each non-empty cell, with the cell's
                // value passed as it is. The card view is built inside the overlay's number layout
                // at child 0, so it comes back with the tile.
                List<Integer> cardIds = new ArrayList<>();

                for (int icol = 0; icol < Board.COL; icol++) {
                    for (int jcol = 0; jcol < Board.COL; jcol++) {
                        int val = board.getValue(icol, jcol);
                        if (val != 0) {
                            Log.i("smok", "Choose card: "+val);
                            Card card = activityInterface.drawCardFor2048(val);
                            Log.i("smok", "Choose card end");
                            cardIds.add(card.id);
                            CardUtils.createAndAddSBCardView2048(activity, activityInterface.getCardService(),
                                    card, (ViewGroup) finalCards[icol][jcol].getChildAt(0));
                        }
                    }
                }

                // All drawn card ids go to the inventory in one call. The saved board is then
                // cleared so that the next start does not resume the finished game.
                activityInterface.addToInventory(cardIds);

                boardSharedPreferences.clearBoard();

                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(animationList2);
                animatorSet2.setDuration(600);
                // The slide back starts after a 200 ms pause. Its end shows the toast and sets
                // rewardShown, which turns the finish button into a restart.
                animatorSet2.setStartDelay(200);

                animatorSet2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isInActiveState()) {
                            return;
                        }
                        activityInterface.showToast(R.string.you_have_new_cards);
                        rewardShown = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    /**
     * Lays out empty grid cells from the measured width, then either pops the starting tiles or
     * redraws a restored board. Five 10-pixel gaps are reserved and the rest is split evenly. For
     * example, a 1050 px width leaves 1000 px, which is divided by Board.COL.
     */
    private void createGrid(boolean addNumbers) {

        int totalWidth = mainGameView.getWidth();
        leftMargin = 10;
        int sumLeftRightMargin = leftMargin * 5;
        rectWidth = (totalWidth - sumLeftRightMargin) / Board.COL;

        topMargin = 10;

        for (int icol = 0; icol < Board.COL; icol++) {
            for (int jcol = 0; jcol < Board.COL; jcol++) {
                ViewGroup tile = createTileLayout(icol, jcol, false);
                setNumber(tile, 0);
                views[icol][jcol] = tile;
                mainGameView.addView(tile);
            }
        }

        if (addNumbers) {
            List<BoardAnimationInfo> animationList = new ArrayList<>();

            // For a new game, two tiles of value 1 (the game_2 image) are placed on the board now.
            // Their overlays grow together after FIRST_POPUP_DELAY, and the grid cells keep
            // showing 0 until the end listener finalizes them.
            PopUpInfo tile1 = board.drawTwoOrFour(false);
            PopUpInfo tile2 = board.drawTwoOrFour(false);

            AnimatorSet set1 = createPopupAnimator(tile1.row, tile1.column, 1, animationList);
            AnimatorSet set2 = createPopupAnimator(tile2.row, tile2.column, 1, animationList);

            AnimatorSet fourAddedAnimationSet = new AnimatorSet();
            fourAddedAnimationSet.setDuration(POPUP_DURATION);
            fourAddedAnimationSet.setStartDelay(FIRST_POPUP_DELAY);
            fourAddedAnimationSet.playTogether(set1, set2);
            fourAddedAnimationSet.start();

            fourAddedAnimationSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isInActiveState()) {
                        return;
                    }

                    finalizeAnimation(animationList);
                    // Input is unlocked only after the starting tiles have landed, so a swipe
                    // cannot act on cells that are still blank.
                    boardLocked = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // For a restored game, the cells and score are drawn directly with no animation, and
            // input opens at once.
            refreshBoard();
            refreshScore();
            boardLocked = false;
        }
    }

    /**
     * Builds a square tile positioned by margins for row icol and column jcol. For example, with
     * jcol 2 and rectWidth 250, left is 3*10 + 2*250 = 530 px. Grid cells get the rounded
     * background, while overlays and end-of-game tiles pass true and show only their image. Every
     * tile gets a full-size ConstraintLayout as child 0, which setNumber and card placement rely
     * on.
     */
    private ViewGroup createTileLayout(final int icol, final int jcol, final boolean skipNumberLayout) {
        RelativeLayout tile = new RelativeLayout(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rectWidth, rectWidth);
        int left = (jcol + 1) * leftMargin + jcol * rectWidth;
        int top = (icol + 1) * topMargin + icol * rectWidth;
        params.setMargins(left, top, 0, 0);

        tile.setLayoutParams(params);

        if (!skipNumberLayout) {
            tile.setBackgroundResource(R.drawable.elem_rounded);
        }

        ConstraintLayout numberLayout = new ConstraintLayout(activity);

        numberLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        tile.addView(numberLayout);

        return tile;
    }

    /**
     * Redraws every grid cell straight from the board. It is used after an undo and on restore,
     * where no overlays are animating.
     */
    private void refreshBoard() {
        for (int icol = 0; icol < Board.COL; icol++) {
            for (int jcol = 0; jcol < Board.COL; jcol++) {
                int val = board.getValue(icol, jcol);
                setNumber(views[icol][jcol], val);
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {

        // While locked, the event is not consumed, so no gesture starts.
        if (boardLocked) {
            return false;
        }

        switch (event.getAction()) {
            // Returning true on the down event keeps this view receiving the rest of the gesture,
            // including ACTION_UP.
            case MotionEvent.ACTION_DOWN: {
                x1 = event.getX();
                y1 = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                x2 = event.getX();
                y2 = event.getY();

                int minDistance = activityUtils.dpToPixel(MIN_DISTANCE_IN_DP);

                float changex = Math.abs(x2 - x1);
                float changey = Math.abs(y2 - y1);

                // A horizontal swipe needs to pass the threshold and to be strictly longer than
                // the vertical move. Otherwise a vertical swipe is taken if it passes the
                // threshold, and if neither passes nothing happens. With a 100 px threshold: dx
                // 150 and dy 90 gives horizontal, dx 150 and dy 150 gives vertical, and dx 60 and
                // dy 80 gives no swipe.
                if (changex > minDistance && changex > changey) {
                    // Screen x grows to the right and y grows downward, so x1 < x2 means right and
                    // y1 < y2 below means down.
                    if (x1 < x2) {
                        swipe(SwipeType.SWIPE_RIGHT);
                    } else {
                        swipe(SwipeType.SWIPE_LEFT);
                    }
                } else if (changey > minDistance) {
                    if (y1 < y2) {
                        swipe(SwipeType.SWIPE_DOWN);
                    } else {
                        swipe(SwipeType.SWIPE_UP);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one move to the board and chains its animations: slides, then merge popups, then the
     * new random tile. It saves the board and checks for game over when the chain ends.
     */
    private void swipe(SwipeType swipeType) {
        if (boardLocked) {
            return;
        }

        // A blocked direction returns before anything changes, so it neither overwrites the undo
        // board nor adds a tile.
        if (!board.canSwipe(swipeType)) {
            return;
        }

        // A previous move that is still running is forced to its end. Its end listeners then write
        // the final numbers into the grid cells and remove its overlays before this move clears
        // and overlays cells.
        if (inSwipe && currentAnimationSet != null) {
            currentAnimationSet.end();
        }

        currentAnimationSet = null;
        inSwipe = true;

        // The clone is taken before board.swipe changes the board, and it becomes the undo state.
        oldBoard = board.clone();

        SwipeResult swipeResult = board.swipe(swipeType);

        List<BoardAnimationInfo> transitionAnimationInfoList = new ArrayList<>();
        List<Animator> transitionAnimatorList = new ArrayList<>();

        // Each moving tile gets an overlay at its old cell, and the old cell is cleared at once.
        for (TranslationInfo translationInfo : swipeResult.translationList) {
            Animator animator =
                    createTransitionAnimator(translationInfo.oldRow, translationInfo.oldCol,
                            translationInfo.newRow, translationInfo.newCol, translationInfo.number,
                            transitionAnimationInfoList);
            transitionAnimatorList.add(animator);
        }

        List<BoardAnimationInfo> animationList = new ArrayList<>();
        List<Animator> animatorList = new ArrayList<>();

        for (PopUpInfo popUpInfo : swipeResult.popUpList) {
            // A popup reads the cell's value after the swipe, which is the merged value.
            int number = board.getValue(popUpInfo.row, popUpInfo.column);
            Animator animator = createPopupAnimator(popUpInfo.row, popUpInfo.column, number, animationList);
            animatorList.add(animator);
        }

        // The arguments are passed as slide animators, popup animators, popup infos and slide
        // infos. This matches the parameters animatorList, animatorList2, animationList2 and
        // animationList1.
        AnimatorSet transitionAnimationSet = playAllAnimations(transitionAnimatorList, animatorList, animationList,
                transitionAnimationInfoList);

        PopUpInfo tile;
        // One new tile in ten gets value 2 (the game_4 image), and the rest get value 1.
        boolean isFour = rand.nextInt(10) == 0;
        tile = board.drawTwoOrFour(isFour);

        // The board is saved, with the new tile, before the animation plays. The stored game and
        // the score already reflect the whole move while the views catch up.
        boardSharedPreferences.serializeBoard(board);

        int row = tile.row;
        int column = tile.column;

        refreshScore();

        AnimatorSet autoAddTileSet = new AnimatorSet();

        List<BoardAnimationInfo> animationList2 = new ArrayList<>();

        // The slide-and-merge set plays first and then the new tile grows. The new tile's popup
        // set is given no duration here, so its animators keep their own default duration instead
        // of POPUP_DURATION.
        autoAddTileSet.playSequentially(transitionAnimationSet, createPopupAnimator(row, column,
                isFour ? 2 : 1, animationList2));
        autoAddTileSet.start();
        currentAnimationSet = autoAddTileSet;

        autoAddTileSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isInActiveState()) {
                    return;
                }

                inSwipe = false;
                finalizeAnimation(animationList2);

                // After each move, a board where none of the four directions can move ends the
                // game.
                if (!board.canSwipe(SwipeType.SWIPE_RIGHT) && !board.canSwipe(SwipeType.SWIPE_LEFT)
                        && !board.canSwipe(SwipeType.SWIPE_UP) && !board.canSwipe(SwipeType.SWIPE_DOWN)) {
                    showGameOver();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Hands each overlay's value to its grid cell and removes the overlay from the board view.
     * Running it twice on the same list writes the same numbers again.
     */
    private void finalizeAnimation(List<BoardAnimationInfo> animationList) {
        for (BoardAnimationInfo animationInfo : animationList) {
            setNumber(animationInfo.gridView, animationInfo.number);

            mainGameView.removeView(animationInfo.animationView);
        }
    }

    /**
     * Locks the board, dims it and fades in the game-over text and then the OK button. The sound
     * plays only when the fragment is active and resumed.
     */
    private void showGameOver() {
        if (isInActiveState() && isResumed()) {
            playQuickSound(R.raw.loss_sound);
        }

        boardLocked = true;
        gameOver = true;

        mainGameView.setAlpha(0.4f);
        gameOverTextView.setAlpha(0);

        // The text size is an eighth of the board height in pixels, using integer division. For
        // example, an 800 px board gives 100 px text.
        gameOverTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainGameView.getHeight() / 8);
        gameOverTextView.setVisibility(View.VISIBLE);

        okTextView.setAlpha(0);
        okTextView.setVisibility(View.VISIBLE);
        // OK leads straight to finishGame. boardLocked and gameOver stay set from above.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainGameView.setAlpha(1f);
                okTextView.setVisibility(View.GONE);
                gameOverTextView.setVisibility(View.GONE);

                finishGame();
            }
        });

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(gameOverTextView, "alpha", 1);
        alphaAnimator1.setDuration(1000);
        alphaAnimator1.start();

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(okTextView, "alpha", 1);
        alphaAnimator2.setStartDelay(300);
        alphaAnimator2.setDuration(1000);
        alphaAnimator2.start();
    }

    /**
     * Asks whether to end the game now. The board is locked and dimmed while the question and the
     * Yes and No buttons fade in.
     */
    private void showFinishGameInfo() {
        boardLocked = true;

        mainGameView.setAlpha(0.4f);
        finishGameTextView.setAlpha(0);

        finishGameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainGameView.getHeight() / 8);
        finishGameTextView.setVisibility(View.VISIBLE);

        yesTextView.setAlpha(0);
        yesTextView.setVisibility(View.VISIBLE);
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noTextView.setVisibility(View.GONE);
                yesTextView.setVisibility(View.GONE);
                finishGameTextView.setVisibility(View.GONE);
                mainGameView.setAlpha(1f);
                // Yes leaves the board locked, since finishGame keeps it locked for good.
                finishGame();
            }
        });

        noTextView.setAlpha(0);
        noTextView.setVisibility(View.VISIBLE);
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noTextView.setVisibility(View.GONE);
                yesTextView.setVisibility(View.GONE);
                finishGameTextView.setVisibility(View.GONE);
                mainGameView.setAlpha(1f);
                // No gives control back to the player and leaves the board, the score and the undo
                // state untouched.
                boardLocked = false;
            }
        });

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(finishGameTextView, "alpha", 1);
        alphaAnimator1.setDuration(1000);
        alphaAnimator1.start();

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(yesTextView, "alpha", 1);
        alphaAnimator2.setStartDelay(300);
        alphaAnimator2.setDuration(1000);
        alphaAnimator2.start();

        ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(noTextView, "alpha", 1);
        alphaAnimator3.setStartDelay(300);
        alphaAnimator3.setDuration(1000);
        alphaAnimator3.start();
    }

    private void refreshScore() {
        scoreView.setText(String.valueOf(board.getPoints()));
    }

    /**
     * Builds a two-step set: all slides play together over TRANSLATION_DURATION, then all merge
     * popups over POPUP_DURATION. animationList1 holds the slide infos and animationList2 holds
     * the popup infos.
     */
    private AnimatorSet playAllAnimations(List<Animator> animatorList, List<Animator> animatorList2,
                                    final List<BoardAnimationInfo> animationList2, List<BoardAnimationInfo> animationList1) {
        final AnimatorSet fullSet = new AnimatorSet();

        AnimatorSet set1 = new AnimatorSet();
        set1.setDuration(TRANSLATION_DURATION);

        set1.playTogether(animatorList);

        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isInActiveState()) {
                    return;
                }

                // After the slides, the moved tiles land in their grid cells and the merge cells
                // are blanked. The merged popup then grows over an empty cell instead of over the
                // image the slide has just written.
                finalizeAnimation(animationList1);
                for (BoardAnimationInfo animationInfo : animationList2) {
                    setNumber(animationInfo.gridView, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet set2 = new AnimatorSet();
        set2.setDuration(POPUP_DURATION);

        set2.playTogether(animatorList2);

        fullSet.playSequentially(set1, set2);

        fullSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isInActiveState()) {
                    return;
                }

                // At the end both lists are finalized. The slide infos were already handled after
                // the first step, so they only get the same numbers again, and the popups write
                // the merged values.
                finalizeAnimation(animationList1);
                finalizeAnimation(animationList2);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return fullSet;
    }

    /**
     * Creates an overlay at the old cell that slides along one axis to the new cell, at rectWidth
     * plus one gap per cell moved. For example, rectWidth 250 and column 0 to column 3 gives 3*250
     * + 3*10 = 780 px, and the distance is negative for left or up. Rows use leftMargin as the
     * gap, which createGrid sets equal to topMargin.
     */
    private Animator createTransitionAnimator(int oldRow, int oldCol, int newRow, int newCol, int number,
                                              List<BoardAnimationInfo> animationInfoList) {
        final ViewGroup gridView = views[newRow][newCol];

        ViewGroup animationView = createTileLayout(oldRow, oldCol, true);

        setNumber(animationView, number);

        mainGameView.addView(animationView);

        // The old cell is cleared now, so the overlay is the only image that moves.
        setNumber(views[oldRow][oldCol], 0);

        ObjectAnimator animator;

        int colDif = newCol - oldCol;
        int rowDif = newRow - oldRow;

        if (colDif != 0) {
            animator = ObjectAnimator.ofFloat(animationView, "translationX",
                    rectWidth * colDif + colDif * leftMargin);
        } else {
            animator = ObjectAnimator.ofFloat(animationView, "translationY",
                    rectWidth * rowDif + rowDif * leftMargin);
        }

        BoardAnimationInfo animationInfo = new BoardAnimationInfo();
        animationInfo.animationView = animationView;
        animationInfo.gridView = gridView;
        animationInfo.number = number;
        animationInfoList.add(animationInfo);

        return animator;
    }

    /**
     * Creates an overlay at the cell that starts at scale 0 and grows to 1 with an overshoot. The
     * enclosing set supplies the duration. The grid cell keeps its current image until
     * finalizeAnimation writes the number.
     */
    public AnimatorSet createPopupAnimator(int row, int column, int number,
                                           List<BoardAnimationInfo> animationInfoList) {
        final ViewGroup gridView = views[row][column];

        ViewGroup animationView = createTileLayout(row, column, true);
        animationView.setScaleX(0);
        animationView.setScaleY(0);

        setNumber(animationView, number);

        mainGameView.addView(animationView);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(animationView, "scaleX", 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(animationView, "scaleY", 1);

        AnimatorSet set = new AnimatorSet();

        set.setInterpolator(new OvershootInterpolator());

        set.playTogether(animator1, animator2);

        BoardAnimationInfo animationInfo = new BoardAnimationInfo();
        animationInfo.animationView = animationView;
        animationInfo.gridView = gridView;
        animationInfo.number = number;
        animationInfoList.add(animationInfo);

        return set;
    }

    /**
     * Value 0 clears the image, and values 1 through 17 pick game_2 up to game_131072, each step
     * doubling. Other values leave the background unchanged. The method returns early when the
     * tile has no child, as with the grid cells that finishGame empties.
     */
    private void setNumber(ViewGroup tile, int number) {

        View numberLayout = tile.getChildAt(0);

        if (numberLayout == null) {
            return;
        }

        switch (number) {
            case 0:
                numberLayout.setBackgroundResource(0);
                break;
            case 1:
                numberLayout.setBackgroundResource(R.drawable.game_2);
                break;
            case 2:
                numberLayout.setBackgroundResource(R.drawable.game_4);
                break;
            case 3:
                numberLayout.setBackgroundResource(R.drawable.game_8);
                break;
            case 4:
                numberLayout.setBackgroundResource(R.drawable.game_16);
                break;
            case 5:
                numberLayout.setBackgroundResource(R.drawable.game_32);
                break;
            case 6:
                numberLayout.setBackgroundResource(R.drawable.game_64);
                break;
            case 7:
                numberLayout.setBackgroundResource(R.drawable.game_128);
                break;
            case 8:
                numberLayout.setBackgroundResource(R.drawable.game_256);
                break;
            case 9:
                numberLayout.setBackgroundResource(R.drawable.game_512);
                break;
            case 10:
                numberLayout.setBackgroundResource(R.drawable.game_1024);
                break;
            case 11:
                numberLayout.setBackgroundResource(R.drawable.game_2048);
                break;
            case 12:
                numberLayout.setBackgroundResource(R.drawable.game_4096);
                break;
            case 13:
                numberLayout.setBackgroundResource(R.drawable.game_8192);
                break;
            case 14:
                numberLayout.setBackgroundResource(R.drawable.game_16384);
                break;
            case 15:
                numberLayout.setBackgroundResource(R.drawable.game_32768);
                break;
            case 16:
                numberLayout.setBackgroundResource(R.drawable.game_65536);
                break;
            case 17:
                numberLayout.setBackgroundResource(R.drawable.game_131072);
                break;
        }
    }

    /**
     * Callbacks the host supplies. drawCardFor2048 is called once per non-empty tile with that
     * tile's value, and addToInventory is called once per finished game with all drawn ids.
     */
    public interface Game2048FragmentInterface {
        void onFinishGame(int score, Board board);

        void showToast(int resId);

        InventoryCardService getCardService();

        Card drawCardFor2048(int forTile);

        void addToInventory(List<Integer> cardIds);

        void goTo2048RewardsPresenter();

        void showBest2048Leaderboard();

        void onGetTile11();
    }
}
