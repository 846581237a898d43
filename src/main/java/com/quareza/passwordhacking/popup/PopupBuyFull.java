/*
 * Offers key packs of 10, 30 or 100 and a no-ads purchase, with no video option. Each button calls
 * a static method on PasswordHacking and leaves the popup open. Only the close button dismisses
 * it.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.PasswordHacking;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

/**
 * Class PopupWindow buy plus keys or no ads.
 */

public class PopupBuyFull extends PopupWindow implements View.OnClickListener {

    private ImageButton buttonBuy10, buttonBuy30, buttonBuy100, buttonBuyNoAds, imageButtonClose;
    /**
     * The one background panel; it uses the same popupBuy id as the main panel in PopupBuy.
     */
    private RelativeLayout rl;


    /**
     * The ids are the underscored ones, distinct from those in PopupBuy.
     */
    public PopupBuyFull(View contentView, int width, int height, Context ctx) {
        super(contentView, width, height);

        buttonBuy10 = (ImageButton) contentView.findViewById(R.id.button_Buy10);
        buttonBuy10.setOnClickListener(this);
        buttonBuy30 = (ImageButton) contentView.findViewById(R.id.button_Buy30);
        buttonBuy30.setOnClickListener(this);
        buttonBuy100 = (ImageButton) contentView.findViewById(R.id.button_Buy100);
        buttonBuy100.setOnClickListener(this);
        buttonBuyNoAds = (ImageButton) contentView.findViewById(R.id.button_BuyNoAds);
        buttonBuyNoAds.setOnClickListener(this);
        imageButtonClose = (ImageButton) contentView.findViewById(R.id.imageButtonClosePopupBuyFull);
        imageButtonClose.setOnClickListener(this);

        rl = (RelativeLayout) contentView.findViewById(R.id.popupBuy);
        // A ShapeDrawable resizes its shape to the layout's bounds, so the octagon follows the
        // panel size.
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
    }

    @Override
    public void onClick(View view) {

        // Clicks on the purchase buttons do not close the popup, so several purchases can be
        // started in a row.
        switch (view.getId()) {
            case R.id.button_Buy10:
                PasswordHacking.clickBuyPlusTen();
                break;
            case R.id.button_Buy30:
                PasswordHacking.clickBuyPlusThirty();
                break;
            case R.id.button_Buy100:
                PasswordHacking.clickBuyPlusHundred();
                break;
            case R.id.button_BuyNoAds:
                PasswordHacking.clickNoAds();
                break;
            case R.id.imageButtonClosePopupBuyFull:
                dismiss();
                break;
        }
    }
}
