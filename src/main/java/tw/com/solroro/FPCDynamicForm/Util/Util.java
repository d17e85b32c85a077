/*
 * Shows alert dialogs whose title is the given text, with buttons labelled by localized confirm
 * and cancel strings. The confirm button runs the caller's listener when one is passed; otherwise
 * the dialog simply closes. The context must be one that can show a dialog, such as an Activity,
 * and the calls must run on the main thread, which matters when they are reached from API
 * callbacks.
 */
package tw.com.solroro.FPCDynamicForm.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import tw.com.solroro.FPCDynamicForm.R;

public class Util {
    public static void tipMessageAndConfirm(Context context, String title, DialogInterface.OnClickListener yesListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), yesListener);
        // Cancel gets an empty listener because AlertDialog dismisses itself on any button press,
        // so nothing else is needed.
        builder.setNegativeButton(Localizable.valueOf(R.string.action_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * One-button variant whose confirm button only closes the dialog.
     */
    public static void tipMessage(Context context, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }});
        builder.show();
    }

    public static void tipMessage(Context context, String title, DialogInterface.OnClickListener yesListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(Localizable.valueOf(R.string.action_confirm), yesListener);
        builder.show();
    }
}
