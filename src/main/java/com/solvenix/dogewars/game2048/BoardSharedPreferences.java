/*
 * Saves a Board's cell values, points and next seed into the private preferences file
 * "board_file", along with a CRC32 checksum of those values, and rebuilds a Board from them later.
 * serializeBoard writes everything through one editor and commits it. deserializeBoard reads the
 * values back, recomputes the checksum with crc, and returns null when nothing is stored or the
 * sums differ. The "board" key holds the points and also marks that a save exists.
 */
package com.solvenix.dogewars.game2048;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.game2048.logic.Board;

import java.util.zip.CRC32;

public class BoardSharedPreferences {

    private static final String PREF_NAME = "board_file";
    private static final String PREF_BOARD = "board";
    private static final String PREF_SEED = "seed";
    private static final String PREF_CRC = "player";
    private Context context;

    public BoardSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * Writes each cell under "board" plus its row and column digits, so row 1, column 2 becomes
     * "board12"; these keys stay distinct only while Board.COL is at most 10.
     */
    private void saveList(int[][] list, SharedPreferences.Editor editor) {
        for (int i = 0; i < Board.COL; i++) {
            for (int j = 0; j < Board.COL; j++) {
                editor.putInt(PREF_BOARD + i + j, list[i][j]);
            }
        }
    }

    public void serializeBoard(Board board) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        saveList(board.getBoard(), editor);
        editor.putInt(PREF_BOARD, board.getPoints());
        editor.putInt(PREF_SEED, board.getNextSeedTwoOrFour());
        editor.putLong(PREF_CRC, crc(board.getBoard(), board.getPoints(), board.getNextSeedTwoOrFour()));
        // commit writes synchronously, so the values are persisted when this returns.
        editor.commit();
    }

    /**
     * Only the presence key is removed; the cell, seed and checksum entries stay, but
     * deserializeBoard never reads them once that key is gone.
     */
    public void clearBoard() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(PREF_BOARD);
        editor.commit();
    }

    public Board deserializeBoard() {
        Board board = new Board();
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences.contains(PREF_BOARD)) {
            int[][] boardValues = new int[Board.COL][Board.COL];
            for (int i = 0; i < Board.COL; i++) {
                for (int j = 0; j < Board.COL; j++) {
                    boardValues[i][j] = sharedPreferences.getInt(PREF_BOARD + i + j, 0);
                }
            }
            int points = sharedPreferences.getInt(PREF_BOARD, 0);
            int seed = sharedPreferences.getInt(PREF_SEED, 0);
            long crcValue = sharedPreferences.getLong(PREF_CRC, 0);

            // Stored state whose checksum doesn't match is discarded
            if (crcValue != crc(boardValues, points, seed)) {
                return null;
            }

            board.setState(boardValues, points, seed);
            return board;
        } else {
            return null;
        }
    }

    /**
     * Joins the cells row by row, then the points and the seed, as comma-separated decimals ending
     * in "&", and returns the CRC32 of those bytes. For example, cells 2,0,… with 12 points and
     * seed 2 give "2,0,…,12,2&". Saving and loading both go through this method, so any change to
     * the format makes every stored board fail the check.
     */
    public static long crc(int[][] board, int points, int seeds) {
        StringBuilder stringBuilder = new StringBuilder();


        for (int i = 0; i < Board.COL; i++) {
            for (int j = 0; j < Board.COL; j++) {
                stringBuilder.append(board[i][j]);
                stringBuilder.append(",");
            }
        }
        stringBuilder.append(points);
        stringBuilder.append(",");
        stringBuilder.append(seeds);
        stringBuilder.append("&");

        CRC32 crc32 = new CRC32();
        crc32.update(stringBuilder.toString().getBytes());

        return crc32.getValue();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
