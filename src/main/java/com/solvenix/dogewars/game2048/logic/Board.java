/*
 * Holds a 4×4 grid whose cells store exponents: 0 is empty, new tiles get 1 or 2, and a merge
 * stores the pair's value plus one. A swipe runs swipeLine once per row or column. swipeLine
 * copies the line into an order where index 0 is the edge tiles move toward, then merges it. It
 * then either writes the line back while recording moves and merge spots into a SwipeResult, or,
 * in validate mode, only reports whether anything would change. Points grow by 2 to the power of
 * each merged cell's new value. New tiles are placed by a Random built from a stored seed, so
 * clone and setState reproduce the next placement.
 */
package com.solvenix.dogewars.game2048.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Board {


    public static final int COL = 4;
    /**
     * Indexed board[row][column]; 0 marks an empty cell.
     */
    private int[][] board = new int[COL][COL];
    public static final int ANTI_HACK = 3532;
    /**
     * Kept offset by ANTI_HACK: getPoints subtracts it and setState adds it, so the raw field
     * never equals the score.
     */
    private int points = ANTI_HACK;
    /**
     * Only used to draw the next placement seed; each Board, clones included, has its own
     * instance.
     */
    private Random rand = new Random();

    /**
     * Seed for the Random that picks the next new tile's cell; replaced after every draw.
     */
    private int nextSeedTwoOrFour;

    public Board() {
        nextSeedTwoOrFour = rand.nextInt();
    }


    public boolean canSwipe() {
        return canSwipe(SwipeType.SWIPE_LEFT) || canSwipe(SwipeType.SWIPE_RIGHT) || canSwipe(SwipeType.SWIPE_UP) || canSwipe(SwipeType.SWIPE_DOWN);
    }

    public SwipeResult swipeLeft() {
        return swipe(SwipeType.SWIPE_LEFT);
    }


    public SwipeResult swipeRight() {
        return swipe(SwipeType.SWIPE_RIGHT);
    }


    public SwipeResult swipeUp() {
        return swipe(SwipeType.SWIPE_UP);
    }


    public SwipeResult swipeDown() {
        return swipe(SwipeType.SWIPE_DOWN);
    }

    /**
     * Processes all four lines in write mode, then scores each merge: a merged cell holding 3 adds
     * 8 points. Holds this board's lock for the whole swipe; no other method here takes it.
     */
    public SwipeResult swipe(SwipeType swipeType) {
        synchronized (this) {
            SwipeResult result = new SwipeResult();
            result.popUpList = new ArrayList<>();
            result.translationList = new ArrayList<>();
            for (int i = 0; i < COL; i++) {
                swipeLine(i, swipeType, false, result);
            }
            // Must run after the loop above, because popup cells are read from the already merged
            // board.
            for (PopUpInfo popUpInfo : result.popUpList) {
                points += Math.pow(2, getValue(popUpInfo.row, popUpInfo.column));
            }
            return result;
        }
    }


    /**
     * Validate only: stops at the first line whose merged form differs from its current cells, and
     * never writes the board.
     */
    public boolean canSwipe(SwipeType swipeType) {
        for (int i = 0; i < COL; i++) {
            if (canSwipeLine(i, swipeType)) {
                return true;
            }
        }
        return false;
    }

    private boolean canSwipeLine(int line, SwipeType swipeType) {
        return swipeLine(line, swipeType, true, null);
    }

    /**
     * Requires at least one empty cell, since the loop only ends on a zero cell. The cell chosen
     * depends only on the stored seed and the board, so a clone draws the same cell; the seed is
     * then replaced from rand.
     */
    public PopUpInfo drawTwoOrFour(boolean allowTwo) {
        Random seedRand = new Random(nextSeedTwoOrFour);
        nextSeedTwoOrFour = rand.nextInt();

        int randX;
        int randY;

        do {
            randX = seedRand.nextInt(COL);
            randY = seedRand.nextInt(COL);
        } while (board[randY][randX] != 0);

        board[randY][randX] = allowTwo ? 2 : 1;
        PopUpInfo popUpInfo = new PopUpInfo();
        popUpInfo.row = randY;
        popUpInfo.column = randX;
        return popUpInfo;
    }

    /**
     * Walks the original line with i and the merged line with oldPosition. A nonzero tile whose
     * value equals line2[oldPosition] just slides. Otherwise it is the first of a merged pair,
     * because a merge result is always one above its sources, so its move, a popup and its
     * partner's move are recorded. Example: line [1,0,1,2] and line2 [2,2,0,0]: tile 0 merges in
     * place, tile 2 moves 2→0, then tile 3 slides to 1.
     */
    private void addTranslations(int[] line, int[] line2, SwipeResult swipeResult, SwipeType swipeType, int lineNumber) {
        int oldPosition = 0;
        int i = 0;
        do {
            if (line[i] != 0) {
                if (line[i] == line2[oldPosition]) {
                    if (i != oldPosition) {
                        addTranslation(i, oldPosition, swipeResult, swipeType, lineNumber, line[i]);
                    }
                } else {
                    if (i != oldPosition) {
                        addTranslation(i, oldPosition, swipeResult, swipeType, lineNumber, line[i]);
                    }
                    addPopup(oldPosition, swipeResult, swipeType, lineNumber);
                    // skip to the tile that was merged into this one
                    do {
                        i++;
                    } while (line[i] == 0);
                    addTranslation(i, oldPosition, swipeResult, swipeType, lineNumber, line[i]);
                }
                oldPosition++;
            }
        } while (++i < COL);
    }

    /**
     * Maps line-local indexes back to board coordinates, and reversed directions mirror them: for
     * SWIPE_RIGHT, index 0 is column 3. number holds the source value before merging.
     */
    private void addTranslation(int from, int to, SwipeResult swipeResult, SwipeType swipeType, int lineNumber, int item) {
        TranslationInfo info = new TranslationInfo();
        switch (swipeType) {
            case SWIPE_LEFT:
                info.oldRow = lineNumber;
                info.oldCol = from;
                info.newRow = lineNumber;
                info.newCol = to;
                break;
            case SWIPE_RIGHT:
                info.oldRow = lineNumber;
                info.oldCol = COL - (from) - 1;
                info.newRow = lineNumber;
                info.newCol = COL - to - 1;
                break;
            case SWIPE_UP:
                info.oldRow = from;
                info.oldCol = lineNumber;
                info.newRow = to;
                info.newCol = lineNumber;
                break;
            case SWIPE_DOWN:
                info.oldRow = COL - (from) - 1;
                info.oldCol = lineNumber;
                info.newRow = COL - to - 1;
                info.newCol = lineNumber;
                break;
        }

        info.number = item;

        swipeResult.translationList.add(info);
    }

    /**
     * Uses the same mapping as addTranslation, applied to the position of the merged cell.
     */
    private void addPopup(int position, SwipeResult swipeResult, SwipeType swipeType, int lineNumber) {
        PopUpInfo popUpInfo = new PopUpInfo();
        switch (swipeType) {
            case SWIPE_LEFT:
                popUpInfo.row = lineNumber;
                popUpInfo.column = position;
                break;
            case SWIPE_RIGHT:
                popUpInfo.row = lineNumber;
                popUpInfo.column = COL - (position) - 1;
                break;
            case SWIPE_UP:
                popUpInfo.row = position;
                popUpInfo.column = lineNumber;
                break;
            case SWIPE_DOWN:
                popUpInfo.row = COL - (position) - 1;
                popUpInfo.column = lineNumber;
                break;
        }

        swipeResult.popUpList.add(popUpInfo);
    }


    /**
     * Copies line by (a row for left and right, a column for up and down) into line, collects its
     * nonzero values, and merges equal neighbours once each from the leading edge. In write mode
     * it records animations and rewrites the cells, returning false. In validate mode it returns
     * true at the first cell that would change. swipeResult may be null only in validate mode.
     */
    private boolean swipeLine(int by, SwipeType swipeType, boolean onlyValidate, SwipeResult swipeResult) {
        List<Integer> numbers = new ArrayList<>();
        List<Integer> numbers2 = new ArrayList<>();
        int[] line = new int[COL];


        switch (swipeType) {
            case SWIPE_LEFT:
                for (int i = 0; i < COL; i++) {
                    if (board[by][i] != 0) {
                        numbers.add(board[by][i]);
                    }
                    line[i] = board[by][i];
                }
                break;
            case SWIPE_RIGHT:
                for (int i = 0; i < COL; i++) {
                    if (board[by][COL - i - 1] != 0) {
                        numbers.add(board[by][COL - i - 1]);
                    }
                    line[i] = board[by][COL - i - 1];
                }
                break;
            case SWIPE_UP:
                for (int i = 0; i < COL; i++) {
                    if (board[i][by] != 0) {
                        numbers.add(board[i][by]);
                    }
                    line[i] = board[i][by];
                }
                break;
            case SWIPE_DOWN:
                for (int i = 0; i < COL; i++) {
                    if (board[COL - i - 1][by] != 0) {
                        numbers.add(board[COL - i - 1][by]);
                    }
                    line[i] = board[COL - i - 1][by];
                }
                break;
        }
        int i = 0;

        // Each pair merges once and both values are skipped: [1,1,1] gives [2,1], and [1,1,2,2]
        // gives [2,3].
        while (i < numbers.size() - 1) {
            if (numbers.get(i).intValue() == numbers.get(i + 1).intValue()) {
                numbers2.add(numbers.get(i) + 1);
                i += 2;
            } else {
                numbers2.add(numbers.get(i));
                i++;
            }
        }
        // Adds the last value when no merge consumed it; for an empty line size()-1 is -1, so
        // nothing is added.
        if (i == numbers.size() - 1) {
            numbers2.add(numbers.get(i));
        }


        if (!onlyValidate) {
            int[] line2 = new int[COL];
            for (i = 0; i < numbers2.size(); i++) {
                line2[i] = numbers2.get(i);
            }
            for (i = numbers2.size(); i < COL; i++) {
                line2[i] = 0;
            }

            // Works on the copies line and line2, so it can run before the board is rewritten.
            addTranslations(line, line2, swipeResult, swipeType, by);
        }


        switch (swipeType) {
            case SWIPE_LEFT:
                for (int n = 0; n < numbers2.size(); n++) {
                    if (changeCell(by, n, numbers2.get(n), onlyValidate))
                        return true;
                }
                // Cells past the merged values are cleared in write mode, or must already be 0 in
                // validate mode.
                for (int n = numbers2.size(); n < COL; n++) {
                    if (changeCell(by, n, 0, onlyValidate))
                        return true;
                }
                break;
            case SWIPE_RIGHT:
                for (int n = 0; n < numbers2.size(); n++) {
                    if (changeCell(by, COL - n - 1, numbers2.get(n), onlyValidate))
                        return true;
                }
                for (int n = numbers2.size(); n < COL; n++) {
                    if (changeCell(by, COL - n - 1, 0, onlyValidate))
                        return true;
                }
                break;
            case SWIPE_UP:
                for (int n = 0; n < numbers2.size(); n++) {
                    if (changeCell(n, by, numbers2.get(n), onlyValidate))
                        return true;
                }
                for (int n = numbers2.size(); n < COL; n++) {
                    if (changeCell(n, by, 0, onlyValidate))
                        return true;
                }
                break;
            case SWIPE_DOWN:
                for (int n = 0; n < numbers2.size(); n++) {
                    if (changeCell(COL - n - 1, by, numbers2.get(n), onlyValidate))
                        return true;
                }
                for (int n = numbers2.size(); n < COL; n++) {
                    if (changeCell(COL - n - 1, by, 0, onlyValidate))
                        return true;
                }
                break;
        }
        return false;
    }

    /**
     * In write mode it always returns false, so the callers' loops run to the end; in validate
     * mode it reports whether the cell would change.
     */
    private boolean changeCell(int by, int index, int newValue, boolean onlyValidate) {
        int oldValue = board[by][index];
        if (!onlyValidate) {
            board[by][index] = newValue;
            return false;
        }
        return oldValue != newValue;
    }

    /**
     * x is the row index and y the column, matching board[row][column].
     */
    public int getValue(int x, int y) {
        return board[x][y];
    }

    public int getPoints() {
        return points - ANTI_HACK;
    }


    @Override
    public Board clone() {
        Board newBoard = new Board();
        newBoard.points = this.points;
        newBoard.nextSeedTwoOrFour = this.nextSeedTwoOrFour;
        for (int i = 0; i < COL; i++) {
            for (int n = 0; n < COL; n++) {
                newBoard.board[i][n] = this.board[i][n];
            }
        }
        return newBoard;
    }

    /**
     * Returns the live array; writes through it change this board.
     */
    public int[][] getBoard() {
        return board;
    }

    /**
     * Keeps the given array itself rather than a copy. points is the plain score, and the offset
     * is added here.
     */
    public void setState(int[][] board, int points, int nextSeedTwoOrFour) {
        this.board = board;
        this.points = points + ANTI_HACK;
        this.nextSeedTwoOrFour = nextSeedTwoOrFour;

    }


    public int getNextSeedTwoOrFour() {
        return nextSeedTwoOrFour;
    }

    /**
     * Returns the largest stored value, which is an exponent, or 0 for an empty board.
     */
    public int getMaxTile() {
        int max = 0;
        for (int i = 0; i < COL; i++) {
            for (int n = 0; n < COL; n++) {
                if (board[i][n] > max) {
                    max = board[i][n];
                }
            }
        }
        return max;
    }


}
