/*
 * Shows a confirm/cancel dialog whose text comes from a string resource, and runs the caller's
 * action only when confirm is pressed. One dialog is tracked per instance, so a second request
 * while it is visible is ignored, and a flag records that confirm was pressed at least once.
 */
package com.solvenix.dogewars.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;

public class ShowDialogDecision {

    private MyDialogFragment currentDialog;
    private boolean confirmClicked = false;

    public void showDialogDecision(final Fragment fragment, final MainActivity mainActivity, final int stringId, final boolean redButton, final Runnable runnable) {
        // A new dialog is created only when none was shown yet or the last one is no longer
        // visible.
        if (currentDialog != null && currentDialog.isVisible()) {
            return;
        }
        currentDialog = MyDialogFragment.showDialog(fragment, new MyDialogFragment.DialogInterface() {
            @Override
            public View getView(ViewGroup container, final MyDialogFragment dialogFragment) {
                LayoutInflater inflater = LayoutInflater.from(mainActivity);
                View view = inflater.inflate(R.layout.dialog_decision_new, container, false);

                TextView title = view.findViewById(R.id.sell_text);
                title.setText(mainActivity.getString(stringId));

                Button okButton = view.findViewById(R.id.ok_button);

                // Without redButton the OK button keeps the background the layout gives it.
                if (redButton) {
                    okButton.setBackgroundResource(R.drawable.custom_menu_button_red);
                }

                ButtonHelper.addScaleOnPress(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before closing and running the action, and nothing here
                        // resets it to false.
                        confirmClicked = true;
                        dialogFragment.closeDialog();
                        runnable.run();
                    }
                });

                ButtonHelper.addScaleOnPress(view.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; the action does not run and the flag is
                        // untouched.
                        dialogFragment.closeDialog();
                    }
                });

                return view;
            }
        });
    }

    public boolean isConfirmClicked() {
        return confirmClicked;
    }
}
