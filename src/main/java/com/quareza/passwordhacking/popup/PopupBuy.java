/*
 * Offers key packs of 10, 30 or 100 and a watch-video option. Each button hands its action to a
 * static method on PasswordHacking. Purchase and video clicks leave the popup open; only the close
 * button dismisses it. The video panel is hidden at construction when PasswordHacking reports no
 * video.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.PasswordHacking;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

/**
 * Class PopupWindow buy plus keys.
 */

public class PopupBuy extends PopupWindow implements View.OnClickListener {

    private ImageButton buttonBuy10, buttonBuy30, buttonBuy100, imageButtonClose;
    private Button buttonWatchVideo;
    private RelativeLayout rlt;
    private RelativeLayout rlb;


    public PopupBuy(View contentView, int width, int height, Context ctx) {
        super(contentView, width, height);

        buttonBuy10 = (ImageButton) contentView.findViewById(R.id.buttonBuy10);
        buttonBuy10.setOnClickListener(this);
        buttonBuy30 = (ImageButton) contentView.findViewById(R.id.buttonBuy30);
        buttonBuy30.setOnClickListener(this);
        buttonBuy100 = (ImageButton) contentView.findViewById(R.id.buttonBuy100);
        buttonBuy100.setOnClickListener(this);
        imageButtonClose = (ImageButton) contentView.findViewById(R.id.imageButtonClosePopupBuy);
        imageButtonClose.setOnClickListener(this);

        buttonWatchVideo = (Button) contentView.findViewById(R.id.buttonWatchVideo);
        buttonWatchVideo.setOnClickListener(this);

        rlt = (RelativeLayout) contentView.findViewById(R.id.popupBuy);
        // Each panel gets its own shape instance, because a shape keeps the path built for its own
        // size.
        rlt.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
        rlb = (RelativeLayout) contentView.findViewById(R.id.popupBuyVideo);
        rlb.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));

        // Checked only here: GONE also frees the panel's space, and a video that becomes available
        // later does not bring the panel back until a new popup is built.
        if(!PasswordHacking.getHasVideo()) {
            rlb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Any id outside these five cases is ignored.
        switch (view.getId()) {
            case R.id.buttonBuy10:
                PasswordHacking.clickBuyPlusTen();
                break;
            case R.id.buttonBuy30:
                PasswordHacking.clickBuyPlusThirty();
                break;
            case R.id.buttonBuy100:
                PasswordHacking.clickBuyPlusHundred();
                break;
            case R.id.buttonWatchVideo:
                PasswordHacking.watchVideo();
                break;
            case R.id.imageButtonClosePopupBuy:
                dismiss();
                break;
        }
    }
}
