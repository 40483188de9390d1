/*
 * Holds the player's seven appearance choices as string preference values, one per slot such as
 * head, eyes or glasses. readState loads all of them from the SharedPreferences object the base
 * class supplies, and each getter and setter pair forwards to its slot's value object.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.framework.SharedPrefBase;

public class StateServiceClothes extends SharedPrefBase {

    /**
     * The second argument is the default for that key; every slot but skin passes null, while skin
     * falls back to "SKIN_DEFAULT".
     */
    private StringPreferenceValue head = new StringPreferenceValue("head", null);
    private StringPreferenceValue body = new StringPreferenceValue("body", null);
    private StringPreferenceValue eyes = new StringPreferenceValue("eyes", null);
    private StringPreferenceValue eyebrows = new StringPreferenceValue("eyebrows", null);
    private StringPreferenceValue marks = new StringPreferenceValue("marks", null);
    private StringPreferenceValue skin = new StringPreferenceValue("skin", "SKIN_DEFAULT");
    private StringPreferenceValue glasses = new StringPreferenceValue("glasses", null);

    public StateServiceClothes(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        // One SharedPreferences object serves all seven reads; a slot added as a field is only
        // loaded here if it also gets its own readValue call.
        SharedPreferences sharedPref = this.getSharedPreferences();

        head.readValue(sharedPref);
        body.readValue(sharedPref);
        eyes.readValue(sharedPref);
        eyebrows.readValue(sharedPref);
        marks.readValue(sharedPref);
        skin.readValue(sharedPref);
        glasses.readValue(sharedPref);
    }

    public String getHead() {
        return head.getValue();
    }

    public void setHead(String value) {
        head.setValue(value);
    }

    public String getBody() {
        return body.getValue();
    }

    public void setBody(String value) {
        body.setValue(value);
    }

    public String getEyes() {
        return eyes.getValue();
    }

    public void setEyes(String value) {
        eyes.setValue(value);
    }

    public String getEyebrows() {
        return eyebrows.getValue();
    }

    public void setEyebrows(String value) {
        eyebrows.setValue(value);
    }

    public String getMarks() {
        return marks.getValue();
    }

    public void setMarks(String value) {
        marks.setValue(value);
    }

    public String getSkin() {
        return skin.getValue();
    }

    /**
     * The string is stored as given; nothing here checks it against the default or any list of
     * skins.
     */
    public void setSkin(String value) {
        skin.setValue(value);
    }

    public String getGlasses() {
        return glasses.getValue();
    }

    public void setGlasses(String value) {
        glasses.setValue(value);
    }
}
