/*
 * A reward that grants a pack, identified by a code string that comes either directly or from a
 * PackReward. Each method looks the code up through the app manager's pack DAO. fillReward builds
 * a pack view, getDescription returns the pack's localized name, and insertReward stores an owned
 * pack through a MyPacksDao.
 */
package com.solvenix.dogewars.rewardItems;

import android.view.ViewGroup;

import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.CardUtils;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.myPacks.PackReward;
import com.solvenix.dogewars.packs.Pack;

public class PackRewardItem implements RewardItem {
    private String packCode;

    public PackRewardItem(PackReward packReward) {
        this.packCode = packReward.getPackCode();
    }

    public PackRewardItem(String packCode) {
        this.packCode = packCode;
    }

    @Override
    public void fillReward(MainActivity activity, ViewGroup view, boolean noAlphaMask) {
        AppManager appManager = activity.getAppManager();

        Pack pack = appManager.getPackDao().findByCode(getPackCode());
        CardUtils.createAndAddPackView(activity, pack, view);
    }

    @Override
    public String getDescription(MainActivity activity) {
        Pack pack = activity.getAppManager().getPackDao().findByCode(getPackCode());
        // nameResId is a string resource id, so the name text is resolved through the activity's
        // resources.
        return activity.getString(pack.nameResId);
    }


    @Override
    public Object insertReward(MainActivity activity) {
        AppManager appManager = activity.getAppManager();
        // A new MyPacksDao and a new EventService are built on each call, so nothing is cached
        // between inserts. The insertCase result is returned to the caller as the inserted reward.
        MyPacksDao dao = new MyPacksDao(activity, appManager.getPackDao());
        return dao.insertCase(new EventService(activity), getPackCode());
    }

    public Pack getPack(MainActivity activity) {
        return activity.getAppManager().getPackDao().findByCode(getPackCode());
    }

    public String getPackCode() {
        return packCode;
    }
}
