/*
 * Confirms leaving the game. OK closes the popup and finishes the activity, and Cancel only closes
 * the popup.
 */
package com.quareza.passwordhacking.popup;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

/**
 * Class PopupWindow confirmation of exit the game.
 */

public class PopupExitGame extends PopupWindow implements View.OnClickListener{

    private Activity act;
    private Button buttonOk, buttonCancel;
    private RelativeLayout rl;

    public PopupExitGame(View contentView, int width, int height, Activity act) {
        super(contentView, width, height);
        this.act = act;

        buttonOk = (Button) contentView.findViewById(R.id.buttonExitOk);
        buttonOk.setOnClickListener(this);
        buttonCancel = (Button) contentView.findViewById(R.id.buttonExitCancel);
        buttonCancel.setOnClickListener(this);

        rl = (RelativeLayout) contentView.findViewById(R.id.popupExitGame);
        // The activity serves as the context for the colors and bitmap of the shape.
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(act)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonExitOk:
                // The popup is dismissed before finish so its window is gone before the activity
                // closes.
                dismiss();
                act.finish();
                break;
            case R.id.buttonExitCancel:
                // Cancel leaves the activity running.
                dismiss();
                break;
        }

    }
}
