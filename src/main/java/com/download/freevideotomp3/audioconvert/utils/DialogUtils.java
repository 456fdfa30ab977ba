/*
 * Two modal dialogs that report the user's answer through small listener interfaces, because
 * showing a dialog returns at once and the answer comes later on the main thread. The name dialog
 * cannot be dismissed by back or an outside touch, so every exit goes through exactly one of
 * success, empty or close. The overwrite dialog calls back only on Yes.
 */
package com.download.freevideotomp3.audioconvert.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogUtils {

    /**
     * success gets the trimmed, non-empty name; empty and close leave it to the caller whether to
     * ask again.
     */
    public interface NameListener {
        void success(String name);

        void close();

        void empty();
    }

    /**
     * Only a positive answer is reported; No, back or an outside touch calls nothing.
     */
    public interface ConfirmListener {
        void yes();
    }

    /**
     * Asks for a file name, suggesting defaultName. OK with a blank field calls empty().
     */
    public static void nameInputDialog(Context context, String defaultName, final NameListener listener) {
        final EditText input = new EditText(context);
        input.setSingleLine();
        input.setText(defaultName);
        new AlertDialog.Builder(context)
                .setTitle("File name")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so "  " counts as empty and " clip " arrives as "clip".
                        String name = input.getText().toString().trim();
                        if (name.isEmpty()) {
                            listener.empty();
                        } else {
                            listener.success(name);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.close();
                    }
                })
                .show();
    }

    public static void overwriteDialog(Context context, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("File exists")
                .setMessage("A file with this name already exists. Replace it?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.yes();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
