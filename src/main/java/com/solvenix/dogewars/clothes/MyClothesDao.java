/*
 * Records which cloth is worn in each slot. It stores the cloth's code in the StateServiceClothes
 * taken from MainActivity, in the setter that matches the cloth's ClothType. Each slot holds one
 * code, so equipping a cloth replaces whatever that slot held, and removing a cloth sets the slot
 * to null. getMyClothes reads the slots back in a fixed layering order and resolves them through
 * ClothDao.
 */
package com.solvenix.dogewars.clothes;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateServiceClothes;

import java.util.ArrayList;
import java.util.List;

public class MyClothesDao {

    private StateServiceClothes stateServiceClothes;

    public MyClothesDao(MainActivity mainActivity) {
        this.stateServiceClothes = mainActivity.getStateManager().getStateServiceClothes();
    }

    /**
     * Any value of the enum is handled, so every ClothType has a matching slot.
     */
    public void addCloth(ClothDef clothDef) {
        switch(clothDef.getClothType()) {
            case BODY:
                stateServiceClothes.setBody(clothDef.getCode());
                break;
            case EYES:
                stateServiceClothes.setEyes(clothDef.getCode());
                break;
            case EYEBROWS:
                stateServiceClothes.setEyebrows(clothDef.getCode());
                break;
            case GLASSES:
                stateServiceClothes.setGlasses(clothDef.getCode());
                break;
            case HEAD:
                stateServiceClothes.setHead(clothDef.getCode());
                break;
            case MARKS:
                stateServiceClothes.setMarks(clothDef.getCode());
                break;
            case SKIN:
                stateServiceClothes.setSkin(clothDef.getCode());
                break;
        }
    }

    /**
     * Clears a slot by type alone, because a slot holds only one cloth.
     */
    public void removeCloth(ClothType type) {
        switch(type) {
            case BODY:
                stateServiceClothes.setBody(null);
                break;
            case EYES:
                stateServiceClothes.setEyes(null);
                break;
            case EYEBROWS:
                stateServiceClothes.setEyebrows(null);
                break;
            case GLASSES:
                stateServiceClothes.setGlasses(null);
                break;
            case HEAD:
                stateServiceClothes.setHead(null);
                break;
            case MARKS:
                stateServiceClothes.setMarks(null);
                break;
            case SKIN:
                stateServiceClothes.setSkin(null);
                break;
        }
    }


    /**
     * The order is the drawing order: ClothHelper adds views one after another, so skin is at the
     * bottom and head ends up on top. Example: a worn skin and helmet give [skin, helmet], and the
     * helmet is drawn over the skin.
     */
    public List<ClothDef> getMyClothes() {
        List<ClothDef> myClothes = new ArrayList<>();
        addClothToSet(myClothes, stateServiceClothes.getSkin());
        addClothToSet(myClothes, stateServiceClothes.getMarks());
        addClothToSet(myClothes, stateServiceClothes.getBody());
        addClothToSet(myClothes, stateServiceClothes.getEyes());
        addClothToSet(myClothes, stateServiceClothes.getEyebrows());
        addClothToSet(myClothes, stateServiceClothes.getGlasses());
        addClothToSet(myClothes, stateServiceClothes.getHead());


        return myClothes;
    }

    /**
     * Empty slots and codes missing from the catalogue are both skipped, so the list holds only
     * clothes that can be drawn.
     */
    private void addClothToSet(List<ClothDef> myClothes, String clothCode) {
        if(clothCode!=null) {
            ClothDef clothDef = ClothDao.getCloth(clothCode);
            if(clothDef!=null) {
                myClothes.add(clothDef);
            }
        }
    }


}
