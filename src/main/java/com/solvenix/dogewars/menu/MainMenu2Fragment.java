/*
 * Builds the second main-menu screen, a hub whose scaled buttons open other presenters through
 * mainActivity.gotoPresenter. It also hosts two dialogs. One has two sliders that save music and
 * effects volume through SoundVolumeStateService and update the speaker icon. The other redeems
 * typed codes through CodeManager and shows the reward. The rate button only sets showReward;
 * onResume later turns that flag into a one-time coin reward. Every handler uses the mainActivity
 * captured in createMainView, so that must run before any button is tapped.
 */
package com.solvenix.dogewars.menu;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementsPresenter;
import com.solvenix.dogewars.app.CodeManager;
import com.solvenix.dogewars.app.CodesUtils;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.app.SocialMediaHelper;
import com.solvenix.dogewars.app.StateServiceGameStats;
import com.solvenix.dogewars.extras.DailyRewardsPresenter;
import com.solvenix.dogewars.extras.GameStatsPresenter;
import com.solvenix.dogewars.extras.HelpPresenter;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.minigames.MinigamesPresenter;
import com.solvenix.dogewars.multisell.MultisellPresenter;
import com.solvenix.dogewars.music.SoundVolumeStateService;
import com.solvenix.dogewars.rewardItems.CoinsRewardItem;
import com.solvenix.dogewars.rewardItems.RewardItem;
import com.solvenix.dogewars.tutorial.TutorialHelper;

public class MainMenu2Fragment extends FiveDragonsFragment {

    /**
     * Handle to the open sound-options dialog; the OK button inside that dialog closes it through
     * this field.
     */
    MyDialogFragment dialog;
    private MainActivity mainActivity;

    private TextView creditsTextView;
    private ImageView soundImage;
    /**
     * Set when the rate button is tapped while the game is not yet marked as rated; onResume reads
     * it when the user comes back to the screen.
     */
    private boolean showReward;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        // Assumes the host activity is a MainActivity; the cast fails for any other host.
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.menu_main2, container, false);
    }

    /**
     * Guards against opening a second sound dialog on repeated taps; it is cleared only by the
     * dismiss listener registered after showDialog.
     */
    boolean dialogShown = false;

    @Override
    protected void initFragment() {

        soundImage = mainView.findViewById(R.id.sound_image);
        // Sets the icon at once, so it reflects the stored volumes before the user touches
        // anything.
        setSoundImageResource();

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.rate)).setOnClickListener(
                view -> {
                    SocialMediaHelper.rateThisApp(mainActivity);
                    // Only records intent here; the coins and setWasRated happen in onResume. Once
                    // the game is marked as rated, tapping rate again sets nothing.
                    if (!mainActivity.getStateManager().getStateServiceGameStats().wasRated()) {
                        showReward = true;
                    }
                }
        );


        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.stats)).setOnClickListener(
                view -> mainActivity.gotoPresenter(new GameStatsPresenter(mainActivity))
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.minigames)).setOnClickListener(
                view -> mainActivity.gotoPresenter(new MinigamesPresenter(mainActivity))
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.help)).setOnClickListener(
                view -> mainActivity.gotoPresenter(new HelpPresenter())
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.ranks)).setOnClickListener(
                view -> mainActivity.gotoPresenter(new AchievementsPresenter(mainActivity))
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.multisell)).setOnClickListener(
                view -> mainActivity.gotoPresenter(new MultisellPresenter(mainActivity))
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.insta)).setOnClickListener(
                view -> CodeManager.SocialMediaHelper.gotoInstagram(mainActivity)
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.codes)).setOnClickListener(
                view -> showMyDialogCodes()
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.sound)).setOnClickListener(
                view -> {
                    // A tap while the dialog is already up is ignored.
                    if (dialogShown) {
                        return;
                    }
                    dialogShown = true;
                    dialog = MyDialogFragment.showDialog(this, new MyDialogFragment.DialogInterface() {
                        @Override
                        public View getView(ViewGroup parent, MyDialogFragment dialogFragment) {
                            ViewGroup soundView = (ViewGroup)
                                    activity.getLayoutInflater().inflate(R.layout.dialog_sound_options, ((MainActivity) activity).getCustomBottomSheetContentView(), false);

                            SeekBar seekBar = soundView.findViewById(R.id.sound_bar);
                            // Both sliders use a 0 to 100 scale, and each starts at the volume
                            // read from SoundVolumeStateService.
                            seekBar.setMax(100);
                            seekBar.setProgress(SoundVolumeStateService.getSoundVolume(activity));

                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                int progressChangedValue = 0;

                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    progressChangedValue = progress;
                                }

                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                // Saves the volume only when the finger lifts, so one drag gives
                                // one write. The icon is refreshed because this change may leave
                                // both volumes at zero, or lift one of them above zero.
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    SoundVolumeStateService.setSoundVolume((MainActivity) activity, seekBar.getProgress());
                                    setSoundImageResource();
                                }
                            });

                            SeekBar seekBar2 = soundView.findViewById(R.id.effects_bar);
                            seekBar2.setMax(100);
                            seekBar2.setProgress(SoundVolumeStateService.getEffectsVolume(activity));

                            seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                int progressChangedValue = 0;

                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    progressChangedValue = progress;
                                }

                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    SoundVolumeStateService.setEffectsVolume((MainActivity) activity, seekBar.getProgress());
                                    setSoundImageResource();
                                }
                            });

                            ButtonHelper.addScaleOnPress(soundView.findViewById(R.id.ok_button))
                                    .setOnClickListener(
                                            view -> dialog.closeDialog()
                                    );
                            return soundView;
                        }
                    });
                    // Registered on the dialog returned by showDialog; resetting dialogShown lets
                    // the next tap on the sound button open the dialog again.
                    dialog.setOnDismissListener(new Runnable() {
                        @Override
                        public void run() {
                            dialogShown = false;
                        }
                    });
                }
        );

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.rewards)).setOnClickListener(
                view -> mainActivity.gotoPresenter(new DailyRewardsPresenter(mainActivity))
        );

        // Runs last, after every button has its listener.
        refreshMainMenu2Tutorial();
    }

    /**
     * Shows the "off" icon only when both volumes are zero; for example, music 0 and effects 40
     * still show the "on" icon.
     */
    final void setSoundImageResource() {
        int soundVolume = SoundVolumeStateService.getSoundVolume(activity);
        int effectsVolume = SoundVolumeStateService.getEffectsVolume(activity);
        soundImage.setImageResource(soundVolume == 0 && effectsVolume == 0 ? R.drawable.icon_sound_off : R.drawable.icon_sound_on);
    }


    /**
     * Public so the tutorial state can be re-applied later. When the tutorial is active, it builds
     * an overlay with no anchor view (null); otherwise it hides the tutorial and glass views.
     */
    public void refreshMainMenu2Tutorial() {
        if (mainActivity.isTutorialActive()) {
            TutorialHelper.makeTutorial(activity, null, mainView,
                    R.string.tutorial_menu2, 0, 0.5f, false, 1f, false, "han_solo", true, true);
        } else {
            mainView.findViewById(R.id.tutorial).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.glass).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the redeem-code dialog, with a new CodeManager each time the dialog view is created.
     */
    private void showMyDialogCodes() {
        MyDialogFragment.showDialog(this, new MyDialogFragment.DialogInterface() {
            @Override
            public View getView(ViewGroup parent, MyDialogFragment dialogFragment) {
                View view = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_redeem_code, parent, false);

                final EditText editText = view.findViewById(R.id.edit_text_field);

                final ImageView close = view.findViewById(R.id.close);
                // The close icon clears the typed text; it does not close the dialog.
                close.setOnClickListener(
                        v -> editText.setText("")
                );


                final Button ok = view.findViewById(R.id.ok_button);
                ok.setOnClickListener(
                        v -> dialogFragment.closeSecondaryDialog()
                );
                final CodeManager codeManager = new CodeManager(mainActivity);

                ButtonHelper.addScaleOnPress(view.findViewById(R.id.ok_button)).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The input is trimmed, so whitespace-only input counts as empty
                                // and shows the insert_code toast.
                                String codeValue = editText.getText().toString().trim();
                                if (codeValue.isEmpty()) {
                                    dialogFragment.showToast(mainActivity.getString(R.string.insert_code));
                                } else {
                                    // checkCode returns null for an unknown code, which shows
                                    // wrong_code. A known code that is already used shows
                                    // code_used_already. Otherwise the code is used, its reward is
                                    // shown for 5000 and the field is cleared, so the same text
                                    // cannot be submitted again by accident.
                                    final CodesUtils.GameCode code = codeManager.checkCode(codeValue);
                                    if (code != null) {
                                        if (codeManager.wasCodeUsed(code.code)) {
                                            dialogFragment.showToast(mainActivity.getString(R.string.code_used_already));
                                        } else {
                                            ActivityUtils.hideSoftInput(mainActivity);
                                            codeManager.useCode(code);
                                            dialogFragment.showToast(createViewForReward(code, dialogFragment.getSecondaryBottomSheetParent()), 5000);
                                            editText.setText("");
                                            // Reports the redemption only after useCode has run.
                                            new EventService(mainActivity).onCodeRedeemed();
                                        }
                                    } else {
                                        dialogFragment.showToast(mainActivity.getString(R.string.wrong_code));
                                    }
                                }
                            }
                        }
                );

                ButtonHelper.addScaleOnPress(view.findViewById(R.id.action_inst)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CodeManager.SocialMediaHelper.gotoInstagram(mainActivity);
                    }
                });
                return view;
            }
        });
    }


    /**
     * Inflates the reward layout without attaching it to parent, which only supplies layout
     * parameters. The code's RewardItem then fills reward_container itself.
     */
    private View createViewForReward(CodesUtils.GameCode code, ViewGroup parent) {
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_reward, parent, false);
        RewardItem rewardItem = code.rewardItem;
        ViewGroup rewardContainer = view.findViewById(R.id.reward_container);
        rewardItem.fillReward(mainActivity, rewardContainer, true);
        return view;
    }

    /**
     * Pays the rating reward at most once. For example, tapping rate sets showReward; on the next
     * resume wasRated is still false, so the flag is cleared, the game is marked as rated and 1000
     * coins are shown. Later resumes find wasRated true and skip this.
     */
    @Override
    public void onResume() {
        super.onResume();
        StateServiceGameStats stateServiceGameStats = mainActivity.getStateManager().getStateServiceGameStats();
        if (showReward && !stateServiceGameStats.wasRated()) {
            showReward = false;
            stateServiceGameStats.setWasRated();
            SocialMediaHelper.showReward(new CoinsRewardItem(1000), mainActivity);
        }

        Log.i("smok", "onResume");
    }
}
