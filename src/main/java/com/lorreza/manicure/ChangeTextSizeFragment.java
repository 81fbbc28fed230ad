/*
 * Builds an alert dialog holding a seek bar that resizes the target fragment's page live and
 * stores the size only when OK is pressed. The TextUtil and the seek bar are final locals so that
 * the change listener and the OK handler share them.
 */
package com.lorreza.manicure;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.SeekBar;

/**
 * Dialog with a seek bar for the article text size. Moving it resizes the target ArticleFragment's
 * page; OK stores the value as the description size.
 */
public class ChangeTextSizeFragment extends DialogFragment {

    public static ChangeTextSizeFragment newInstance() {
        return new ChangeTextSizeFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TextUtil textUtil = new TextUtil(getActivity());
        final SeekBar seekBar = new SeekBar(getActivity());
        // The same 0..20 range as the description bar in Settings.
        seekBar.setMax(20);
        // The starting value is set before the listener is attached, so opening the dialog does
        // not push a size to the page.
        seekBar.setProgress(textUtil.getDefSeekBarValueWeb());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This fires for every change, including setProgress called from code, so the page
            // follows the bar. The caller must have set an ArticleFragment as the target fragment,
            // or the cast inside fails.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((ArticleFragment) getTargetFragment()).setFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(seekBar)
                .setTitle(getString(R.string.action_change_text_size))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK saves. Closing the dialog any other way leaves the
                                // previewed size on the page without storing it. Keys and values
                                // go in as parallel arrays.
                                textUtil.saveSettings(new String[]{Constant.DEF_TEXT_SIZE_WEB_KEY},
                                        new int[]{seekBar.getProgress()});
                            }
                        }
                )
                .create();
    }
}
