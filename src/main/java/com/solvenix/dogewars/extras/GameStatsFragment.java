/*
 * Shows a read-only statistics screen. Once the view exists, onViewCreated reads every figure once
 * from an ActivityInterface and writes a label, an icon and a formatted value into each row of
 * seven cells in the layout. The data source is a package-private field that
 * GameStatsPresenter.createFragment assigns, so it must be set before onViewCreated runs. The
 * private change* helpers fill a layout block by its id instead, with a percent label and a
 * progress bar whose width follows that percent.
 */
package com.solvenix.dogewars.extras;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ActivityUtils;

public class GameStatsFragment extends FiveDragonsFragment {

    /**
     * Every getter on this is called in onViewCreated, so it must be non-null by the time that
     * method runs with no saved state.
     */
    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated root is returned unattached and the fragment
        // framework adds it to container itself.
        return (ViewGroup) inflater.inflate(R.layout.fragment_game_stats, container, false);
    }

    /**
     * Nothing to prepare here, because all content is written in onViewCreated once mainView
     * exists.
     */
    @Override
    protected void initFragment() {

    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation from saved state the method stops here, so the cells are not filled and
        // activityInterface is never read.
        if(savedInstanceState!=null){
            return;
        }
        // All figures are read up front, one call each, before any view is touched.
        int cardsCount = activityInterface.getCardsCount();
        int myUniqueCardsCount = activityInterface.getMyUniqueCardsCount();
        int shipsCount = activityInterface.getShipsCount();
        int myUniqueShipsCount = activityInterface.getMyUniqueShipsCount();

        int openedPacks = activityInterface.getOpenedPacks();
        int openedFSPacks = activityInterface.getOpenedFSPacks();

        int myCardsCount = activityInterface.getMyCardsCount();
        int myShipsCount= activityInterface.getMyShipsCount();

        long creditsInCards = activityInterface.getCreditsInCards();
        long creditsInShips = activityInterface.getCreditsInShips();

        int codesUsed = activityInterface.getCodesUsed();
        int rewardsClaimed = activityInterface.getRewardsClaimed();

        int best2048Score = activityInterface.getBest2048Score();
        int bestFSScore = activityInterface.getBestFSScore();

        // A best memory score of zero shows as "-" instead of a number, so 0 gives "-" and 1500
        // gives formatPrice(1500).
        int memoScore = activityInterface.getBestMemoryScore();
        String memoText;
        if(memoScore==0) {
            memoText="-";
        } else {
            memoText=ActivityUtils.formatPrice(memoScore);
        }
        long credits = activityInterface.getCredits();

        // Each cell is a ViewGroup whose children reuse the same ids as its sibling cells.
        // Children are therefore looked up inside the cell rather than in mainView, so each lookup
        // gets that cell's own views.
        ViewGroup first = mainView.findViewById(R.id.cell1);


        ImageView imageView1 = first.findViewById(R.id.image);
        TextView textView1 = first.findViewById(R.id.text);
        TextView percentTextView = first.findViewById(R.id.quantity);
        textView1.setText(R.string.stats_unique_cards);
        // Shown as owned over total: 3 unique cards out of 120 gives formatPrice(3) + "/" +
        // formatPrice(120).
        percentTextView.setText(ActivityUtils.formatPrice(myUniqueCardsCount)+"/"+ ActivityUtils.formatPrice(cardsCount));
        imageView1.setImageResource(R.drawable.mini_christophsis);


        ViewGroup second = mainView.findViewById(R.id.cell2);

        ImageView imageView2 = second.findViewById(R.id.image);
        TextView textView2 = second.findViewById(R.id.text);
        TextView percentTextView2 = second.findViewById(R.id.quantity);
        textView2.setText(R.string.stats_credits);
        percentTextView2.setText(ActivityUtils.formatPrice(credits));
        imageView2.setImageResource(R.drawable.credits_small);

        // Two-row cells use image/text/quantity for the first row and image2/text2/quantity2 for
        // the second.
        ImageView imageView2_2 = second.findViewById(R.id.image2);
        TextView textView2_2 = second.findViewById(R.id.text2);
        TextView percentTextView2_2 = second.findViewById(R.id.quantity2);
        textView2_2.setText(R.string.stats_cards);
        percentTextView2_2.setText(ActivityUtils.formatPrice(myCardsCount));
        imageView2_2.setImageResource(R.drawable.mini_corusant);


        // Three-row cells use a different id scheme, image1/decs1/quantity1 through
        // image3/decs3/quantity3.
        ViewGroup third = mainView.findViewById(R.id.cell3);

        ImageView imageView3 = third.findViewById(R.id.image1);
        TextView textView3 = third.findViewById(R.id.decs1);
        TextView percentTextView3 = third.findViewById(R.id.quantity1);
        textView3.setText(R.string.stats_all_opened);
        // The first row shows the sum of both pack counts, so 12 card packs and 5 FS packs show
        // 17. The next two rows show each count on its own.
        percentTextView3.setText(ActivityUtils.formatPrice(openedPacks+openedFSPacks));
        imageView3.setImageResource(R.drawable.all_opened);

        ImageView imageView3_2 = third.findViewById(R.id.image2);
        TextView textView3_2 = third.findViewById(R.id.decs2);
        TextView percentTextView3_2 = third.findViewById(R.id.quantity2);
        textView3_2.setText(R.string.stats_opened_packs);
        percentTextView3_2.setText(ActivityUtils.formatPrice(openedPacks));
        imageView3_2.setImageResource(R.drawable.pack_free);

        ImageView imageView3_3 = third.findViewById(R.id.image3);
        TextView textView3_3 = third.findViewById(R.id.decs3);
        TextView percentTextView3_3 = third.findViewById(R.id.quantity3);
        textView3_3.setText(R.string.stats_opened_ships);
        percentTextView3_3.setText(ActivityUtils.formatPrice(openedFSPacks));
        imageView3_3.setImageResource(R.drawable.myships);

        ViewGroup fourth = mainView.findViewById(R.id.cell4);

        ImageView imageView4 = fourth.findViewById(R.id.image);
        TextView textView4 = fourth.findViewById(R.id.text);
        TextView percentTextView4 = fourth.findViewById(R.id.quantity);
        textView4.setText(R.string.stats_credits_in_cards);
        // Credit totals are long, as the interface returns them, and are passed to formatPrice
        // without narrowing to int.
        percentTextView4.setText(ActivityUtils.formatPrice(creditsInCards));
        imageView4.setImageResource(R.drawable.credits_in_cards);

        ImageView imageView4_2 = fourth.findViewById(R.id.image2);
        TextView textView4_2 = fourth.findViewById(R.id.text2);
        TextView percentTextView4_2 = fourth.findViewById(R.id.quantity2);
        textView4_2.setText(R.string.stats_credits_in_ships);
        percentTextView4_2.setText(ActivityUtils.formatPrice(creditsInShips));
        imageView4_2.setImageResource(R.drawable.credits_in_ships);

        ViewGroup fifth = mainView.findViewById(R.id.cell5);


        ImageView imageView5 = fifth.findViewById(R.id.image);
        TextView textView5 = fifth.findViewById(R.id.text);
        TextView percentTextView5 = fifth.findViewById(R.id.quantity);
        textView5.setText(R.string.stats_unique_ships);
        // Same owned/total form as the unique cards row, using the ship counts.
        percentTextView5.setText(ActivityUtils.formatPrice(myUniqueShipsCount)+"/"+ ActivityUtils.formatPrice(shipsCount));
        imageView5.setImageResource(R.drawable.anakin_starfighter);

        ViewGroup sixth = mainView.findViewById(R.id.cell6);

        ImageView imageView6 = sixth.findViewById(R.id.image);
        TextView textView6 = sixth.findViewById(R.id.text);
        TextView percentTextView6 = sixth.findViewById(R.id.quantity);
        textView6.setText(R.string.stats_rewards_claimed);
        percentTextView6.setText(ActivityUtils.formatPrice(rewardsClaimed));
        imageView6.setImageResource(R.drawable.achievment3);

        ImageView imageView6_2 = sixth.findViewById(R.id.image2);
        TextView textView6_2 = sixth.findViewById(R.id.text2);
        TextView percentTextView6_2 = sixth.findViewById(R.id.quantity2);
        textView6_2.setText(R.string.stats_codes_used);
        percentTextView6_2.setText(ActivityUtils.formatPrice(codesUsed));
        imageView6_2.setImageResource(R.drawable.codes_stats);

        ViewGroup seventh = mainView.findViewById(R.id.cell7);


        ImageView imageView7 = seventh.findViewById(R.id.image1);
        TextView textView7 = seventh.findViewById(R.id.decs1);
        TextView percentTextView7 = seventh.findViewById(R.id.quantity1);
        textView7.setText(R.string.stats_fs_best);
        percentTextView7.setText(ActivityUtils.formatPrice(bestFSScore));
        imageView7.setImageResource(R.drawable.x_wing);

        ImageView imageView7_2 = seventh.findViewById(R.id.image2);
        TextView textView7_2 = seventh.findViewById(R.id.decs2);
        TextView percentTextView7_2 = seventh.findViewById(R.id.quantity2);
        textView7_2.setText(R.string.stats_2048_best);
        percentTextView7_2.setText(ActivityUtils.formatPrice(best2048Score));
        imageView7_2.setImageResource(R.drawable.game_2048);

        ImageView imageView7_3 = seventh.findViewById(R.id.image3);
        TextView textView7_3 = seventh.findViewById(R.id.decs3);
        TextView percentTextView7_3 = seventh.findViewById(R.id.quantity3);
        textView7_3.setText(R.string.stats_memory_best);
        percentTextView7_3.setText(memoText);
        imageView7_3.setImageResource(R.drawable.memory);
    }

    /**
     * Sets the progress_bar child's width as a fraction of its PercentRelativeLayout parent,
     * scaled so 100 percent fills 0.7 of it. For example, percent 50 gives 0.7 * 0.5 = 0.35. The
     * value is not clamped. The params are mutated in place and then passed back through
     * setLayoutParams, which requests a new layout so the width takes effect.
     */
    private void changeProgressBarSize(int achievementLayoutId, long percent) {
        final ViewGroup achievement1 = mainView.findViewById(achievementLayoutId);
        View viewPB = achievement1.findViewById(R.id.progress_bar);
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) viewPB.getLayoutParams();
        layoutParams.getPercentLayoutInfo().widthPercent = (float) (0.7f*(percent*0.01f));
        viewPB.setLayoutParams(layoutParams);
    }

    /**
     * Writes the percent as text, so 42 gives "42%". It then resizes the bar with the same value,
     * so the label and the bar match.
     */
    private void changePercent(int achievementLayoutId, long percent) {
        final ViewGroup achievement1 = mainView.findViewById(achievementLayoutId);
        TextView percentTextView = achievement1.findViewById(R.id.percent_text);
        percentTextView.setText(String.valueOf(percent)+"%");

        changeProgressBarSize(achievementLayoutId, percent);
    }

    /**
     * This helper and the next two each find the block by its id under mainView on every call,
     * then set a single child: stat_name here, stats_number in changeNumber and stat_icon in
     * changeImage.
     */
    private void changeText(int achievementLayoutId, String text) {
        final ViewGroup achievement1 = mainView.findViewById(achievementLayoutId);

        TextView percentTextView = achievement1.findViewById(R.id.stat_name);
        percentTextView.setText(text);
    }
    private void changeNumber(int achievementLayoutId, String text) {
        final ViewGroup achievement1 = mainView.findViewById(achievementLayoutId);

        TextView percentTextView = achievement1.findViewById(R.id.stats_number);
        percentTextView.setText(text);
    }

    private void changeImage(int achievementLayoutId, int imageResource) {
        final ViewGroup achievement1 = mainView.findViewById(achievementLayoutId);

        ImageView percentTextView = achievement1.findViewById(R.id.stat_icon);
        percentTextView.setImageResource(imageResource);
    }


    /**
     * The contract that GameStatsPresenter implements. Counts come back as int and credit totals
     * as long, and onViewCreated calls each method once per fill.
     */
    interface ActivityInterface{
         int getMyCardsCount();
         int getCardsCount();
         int getMyUniqueCardsCount();

        long getCreditsInCards();

         int getMyShipsCount();
         int getShipsCount();
         int getMyUniqueShipsCount();

        long getCreditsInShips();

         long getCredits();

         int getOpenedPacks();

         int getCodesUsed();
         int getRewardsClaimed();

         int getOpenedFSPacks();

         int getBestMemoryScore();
         int getBest2048Score();
         int getBestFSScore();
    }
}
