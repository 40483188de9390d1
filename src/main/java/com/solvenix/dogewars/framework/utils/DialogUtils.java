/*
 * Builds three variants of a confirm/cancel dialog, all from the same inflated decision layout,
 * and shows each one before returning it to the caller. The first runs caller-supplied callbacks
 * after closing. The second runs a long task from OK and closes on success. The third fetches a
 * price as soon as it opens, then offers a buy that closes the dialog once it succeeds. The async
 * variants swap the OK button for a progress bar while work is pending, so their callbacks must
 * run on the UI thread.
 */
package com.solvenix.dogewars.framework.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.OnOneOffClickListener;

public class DialogUtils {

    /**
     * Shows the decision dialog and returns it already visible. Either runnable may be null, in
     * which case that button only closes the dialog.
     */
    public static AlertDialog showDecisionDialog(final Activity activity, String dialogTitle, String dialogText,
                                                 String okButtonText, boolean showOkIcon,
                                                 final Runnable onOkRunnable, final Runnable onCancelRunnable) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // No parent is passed, so the layout params from the root of the layout file are not
        // applied; the dialog's own window hosts the view through setView.
        View resultView = layoutInflater.inflate(R.layout.dialog_decision_new, null);

        ((TextView) resultView.findViewById(R.id.sell_text)).setText(dialogText);
        ((TextView) resultView.findViewById(R.id.ok_button_text)).setText(okButtonText);

        // The OK icon stays at its layout default unless requested; passing false never hides it
        // explicitly.
        if (showOkIcon) {
            resultView.findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);
        }

        final AlertDialog scoreDialog = new AlertDialog.Builder(activity).create();
        scoreDialog.setView(resultView);

        final View okBtn = resultView.findViewById(R.id.ok_button);
        okBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog is not layered over this one.
                scoreDialog.dismiss();
                if (onOkRunnable != null) {
                    onOkRunnable.run();
                }
            }
        });

        resultView.findViewById(R.id.cancel_button).setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                scoreDialog.dismiss();
                if (onCancelRunnable != null) {
                    onCancelRunnable.run();
                }
            }
        });

        scoreDialog.show();

        return scoreDialog;
    }

    /**
     * OK starts longOpTask and keeps the dialog open until the task reports back. Cancel stays
     * wired to a plain dismiss while the task runs.
     */
    public static AlertDialog showDecisionDialogLongOp(final Activity activity, String dialogTitle, String dialogText,
                                                 final AsyncLongOpTask longOpTask) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View resultView = layoutInflater.inflate(R.layout.dialog_decision_new, null);

        ((TextView) resultView.findViewById(R.id.sell_text)).setText(dialogText);

        final AlertDialog scoreDialog = new AlertDialog.Builder(activity).create();
        scoreDialog.setView(resultView);

        final View okButton = resultView.findViewById(R.id.ok_button);
        final View progressView = resultView.findViewById(R.id.progress_bar);
        okButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Hiding OK while the task runs stops a second start from the same dialog.
                okButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);

                longOpTask.startAsyncLongTask((success, error) -> {
                    // Only error decides the outcome; the success flag is not read. A non-null
                    // message is treated as failure.
                    if (error != null) {
                        // On failure the progress bar is hidden but the dialog stays open.
                        progressView.setVisibility(View.INVISIBLE);
                    } else {
                        scoreDialog.dismiss();
                    }
                });
            }
        });

        resultView.findViewById(R.id.cancel_button).setOnClickListener(v -> scoreDialog.dismiss());

        scoreDialog.show();

        return scoreDialog;
    }

    /**
     * The price check starts before the dialog is shown, so OK begins hidden behind the progress
     * bar until the check returns.
     */
    public static AlertDialog showMarketCheckPriceDialog(final Activity activity, String dialogTitle, String dialogText,
                                                        String okButtonText,
                                                        final CheckAndBuyAsyncTask checkAndBuyAsyncTask,
                                                         boolean isBuy) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View resultView = layoutInflater.inflate(R.layout.dialog_decision_new, null);

        final AlertDialog scoreDialog = new AlertDialog.Builder(activity).create();
        scoreDialog.setView(resultView);

        final View okButton = resultView.findViewById(R.id.ok_button);
        final TextView okButtonTextView = resultView.findViewById(R.id.ok_button_text);
        ((TextView) resultView.findViewById(R.id.sell_text)).setText(dialogText);
        okButtonTextView.setText(okButtonText);
        final View progressView = resultView.findViewById(R.id.progress_bar);

        resultView.findViewById(R.id.cancel_button).setOnClickListener(v -> scoreDialog.dismiss());

        okButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        // This callback also changes views, so it must arrive on the UI thread. On an error OK is
        // a plain close button; with no error OK shows the price and starts the buy task, which
        // closes the dialog when it succeeds.
        checkAndBuyAsyncTask.startAsyncCheckPriceTask((price, error) -> {
            progressView.setVisibility(View.INVISIBLE);

            okButton.setVisibility(View.VISIBLE);
            // This default makes OK a close button; the success branch below replaces the
            // listener, so only one handler is ever attached.
            okButton.setOnClickListener(view -> scoreDialog.dismiss());

            if (error == null) {
                // The fetched price replaces the OK text that was passed in.
                okButtonTextView.setText(String.valueOf(price));
                resultView.findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);
                okButton.setOnClickListener(view -> {
                    okButton.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    // The price from the check is passed straight to the buy task, so what is
                    // bought is what was displayed.
                    checkAndBuyAsyncTask.startAsyncBuyTask(price, (success, message) -> {
                        progressView.setVisibility(View.INVISIBLE);
                        // A non-null message keeps the dialog open with OK still hidden, leaving
                        // cancel as the way out.
                        if (message == null) {
                            scoreDialog.dismiss();
                        }
                    });
                });
            }
        });

        scoreDialog.show();

        return scoreDialog;
    }

    /**
     * Implemented by callers to run work from the dialog's OK button and report through onFinish.
     */
    public interface AsyncLongOpTask {
        void startAsyncLongTask(AsyncLongOpOnFinish onFinish);
    }

    public interface AsyncLongOpOnFinish {
        /**
         * Callers here treat a null message as success and any non-null message as an error.
         */
        void onFinish(boolean success, String message);
    }

    /**
     * The buy task starts from OK once the price check has returned a price.
     */
    public interface CheckAndBuyAsyncTask {
        void startAsyncCheckPriceTask(AsyncCheckPriceFinishCallback finishCallback);
        void startAsyncBuyTask(int price, AsyncLongOpOnFinish onFinish);
    }

    /**
     * A non-null message marks a failed check; when it is null, price is shown and then unboxed
     * for the buy task.
     */
    public interface AsyncCheckPriceFinishCallback {
        void onFinish(Integer price, String message);
    }
}
