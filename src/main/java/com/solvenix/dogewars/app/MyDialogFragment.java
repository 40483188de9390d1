/*
 * Shows caller-supplied content in a full-screen dialog whose main panel is a bottom sheet, with
 * two more sheets for text toasts and for secondary views. showDialog creates the fragment and
 * sets its DialogInterface, and onCreateView asks that interface for the content view. The main
 * sheet is hidden at setup and expanded after the first layout pass. From then on, any move to the
 * hidden state dismisses the dialog, so closeDialog, a tap on the root view and the back key all
 * end it by hiding the sheet. onDismiss then runs the optional dismiss listener.
 */
package com.solvenix.dogewars.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvenix.dogewars.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MyDialogFragment extends DialogFragment {

    /**
     * Builds the dialog content; parent is the content container, and the returned view is added
     * to it.
     */
    public static interface DialogInterface {
        View getView(ViewGroup parent, MyDialogFragment myDialogFragment);
    }

    private BottomSheetBehavior mBottomSheetBehavior;
    private BottomSheetBehavior secondaryBottomSheetBehavior;
    private BottomSheetBehavior toastBottomSheetBehavior;
    private ConstraintLayout mCustomBottomSheet;
    private ConstraintLayout secondaryBottomSheet;
    private ConstraintLayout toastCustomBottomSheet;
    private TextView toastText;
    public static String TAG = "FullScreenDialog";
    private DialogInterface dialogInterface;
    private ViewGroup secondaryDialogContent;
    private Runnable dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mydialog, container, false);

        // Without a DialogInterface the bare layout is returned and no sheet behavior is set,
        // leaving those fields null; onBackPressed checks for this case.
        if (dialogInterface == null) {
            return view;
        }

        View rootViewDialog = view.findViewById(R.id.root_dialog_view);

        ViewGroup dialogContent= view.findViewById(R.id.dialog_content);
        dialogContent.addView(dialogInterface.getView(dialogContent, this));

        mCustomBottomSheet = view.findViewById(R.id.custom_bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(mCustomBottomSheet);

        // None of the three sheets can be dragged, so only code changes their state.
        mBottomSheetBehavior.setDraggable(false);

        toastCustomBottomSheet = view.findViewById(R.id.custom_bottom_sheet_toast);
        toastBottomSheetBehavior = BottomSheetBehavior.from(toastCustomBottomSheet);
        toastText = toastCustomBottomSheet.findViewById(R.id.toast_text);

        toastBottomSheetBehavior.setDraggable(false);

        secondaryBottomSheet = view.findViewById(R.id.custom_bottom_sheet2);
        secondaryBottomSheetBehavior = BottomSheetBehavior.from(secondaryBottomSheet);
        secondaryDialogContent= view.findViewById(R.id.dialog_content2);

        secondaryBottomSheetBehavior.setDraggable(false);

        rootViewDialog.setOnClickListener(v -> closeDialog());
        // The bottom padding reserves the ads view height that the activity reports.
        view.setPadding(0,0,0,((MainActivity)getActivity()).getAdsViewHeight());
        // All three sheets start hidden, and the layout listener below expands the main one.
        closeDialog();
        closeToast();
        closeSecondaryDialog();

        mBottomSheetBehavior.addBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Hidden means closed for this dialog: the whole fragment is dismissed,
                        // whatever hid the sheet.
                        if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });

        mCustomBottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Removed on its first call so that later layouts do not expand a sheet
                        // again after it was hidden.
                        mCustomBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
        return view;
    }

    public ViewGroup getSecondaryBottomSheetParent() {
        return secondaryDialogContent;
    }

    public void showToast(String s) {
        // Text goes to the toast sheet for 2500 ms, while the View overloads instead replace the
        // secondary sheet's content and show that sheet.
        ToastHelper.showToast( toastBottomSheetBehavior, s, toastText, 2500);
    }

    public void showToast(View view) {
        secondaryDialogContent.removeAllViews();
        secondaryDialogContent.addView(view);
        ToastHelper.showToast(secondaryBottomSheetBehavior, 2500);
    }

    public void showToast(View view, int duration) {
        secondaryDialogContent.removeAllViews();
        secondaryDialogContent.addView(view);
        ToastHelper.showToast(secondaryBottomSheetBehavior, duration);
    }

    public void closeDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void closeSecondaryDialog() {
        secondaryBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void closeToast() {
        toastBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears dimming and sizes the dialog window to match its parent in both directions.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnDismissListener(Runnable runnable) {
        this.dismissListener = runnable;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismissal, whichever way the dialog was closed.
        if (dismissListener != null) {
            dismissListener.run();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            // Back hides the sheet when one was built. Dismissal follows through the hidden-state
            // callback, so sheet and dialog close the same way.
            public void onBackPressed() {
                if (mBottomSheetBehavior == null) {
                    super.onBackPressed();
                    return;
                }
                closeDialog();
            }
        };
    }

    public static MyDialogFragment showDialog(Fragment fragment, DialogInterface dialogInterface) {
        // Showing is skipped when the host fragment is detached or being removed, or after its
        // manager has saved state, because committing a fragment transaction after state save
        // throws; callers get null then.
        if(fragment.isAdded() && !fragment.isRemoving()) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                MyDialogFragment frag = new MyDialogFragment();
                // Set directly on the new instance before show, so it is in place when
                // onCreateView runs.
                frag.dialogInterface = dialogInterface;
                frag.show(fragment.getFragmentManager() , MyDialogFragment.TAG);
                return frag;
            }
        }
        return null;
    }
}
