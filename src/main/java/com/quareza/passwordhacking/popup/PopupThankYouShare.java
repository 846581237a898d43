/*
 * Shows a second thank-you popup with the shared ShapeToBackPopup background and a close button
 * that dismisses it; unlike PopupThankYou, it writes no preferences.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

public class PopupThankYouShare extends PopupWindow implements View.OnClickListener {

    private RelativeLayout rl;
    private Context ctx;
    private ImageButton imageButton;

    public PopupThankYouShare(View contentView, int width, int height,Context context) {
        super(contentView, width, height);
        ctx = context;

        rl = contentView.findViewById(R.id.popupThankShare);
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(context)));
        imageButton = contentView.findViewById(R.id.imageButtonClosePopupThankYouShare);
        imageButton.setOnClickListener(this);

    }

    /**
     * Only the close button is registered with this listener, so a click on it always ends in
     * dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageButtonClosePopupThankYouShare:
                dismiss();
                break;
        }
    }
}
