/*
 * Shows simple AlertDialogs titled by the caller with localised buttons: a confirm/cancel prompt,
 * a notice that only needs acknowledging, and a notice whose confirm button runs the caller's
 * listener. Each call builds a new dialog on the given Context and shows it at once.
 */
package tw.com.solroro.factorycloud.Util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import tw.com.solroro.factorycloud.R;

public class Util {

    public static void tipMessageAndConfirm(Context context, String title, DialogInterface.OnClickListener listener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(tw.com.solroro.factorycloud.Util.Localizable.valueOf(R.string.action_confirm), listener);
        // Cancel gets an empty listener. AlertDialog dismisses itself on any button click, so this
        // button only closes the dialog and never calls listener.
        dialog.setNegativeButton(Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        // The Context must be able to host a window, such as an Activity, and show() must run on
        // the UI thread.
        dialog.show();
    }

    public static void tipMessage(Context context, String title){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(tw.com.solroro.factorycloud.Util.Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    /**
     * There is no cancel button, so onClickListener is the only action. If it is null, the button
     * still closes the dialog.
     */
    public static void tipMessage(Context context, String title, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setPositiveButton(tw.com.solroro.factorycloud.Util.Localizable.valueOf(R.string.action_confirm), onClickListener);
        dialog.show();
    }

}
