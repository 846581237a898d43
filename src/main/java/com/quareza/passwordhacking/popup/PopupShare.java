/*
 * Offers three share buttons and a close button in a popup. Each share button calls a static
 * PasswordHacking method and then dismisses the popup. The close button only dismisses it.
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

public class PopupShare extends PopupWindow implements View.OnClickListener {

    private ImageButton buttonShareFb;
    private ImageButton buttonShareTw;
    private ImageButton buttonShareVk;
    private ImageButton imageButtonCloseShare;
    private Context ctx;
    private RelativeLayout rl;

    /**
     * All four buttons use this popup as their click listener, so onClick tells them apart by view
     * id.
     */
    public PopupShare(View contentView, int width, int height,Context context) {
        super(contentView, width, height);
        ctx = context;

        buttonShareFb = contentView.findViewById(R.id.buttonShareFB);
        buttonShareFb.setOnClickListener(this);
        buttonShareTw = contentView.findViewById(R.id.buttonShareTW);
        buttonShareTw.setOnClickListener(this);
        buttonShareVk = contentView.findViewById(R.id.buttonShareVK);
        buttonShareVk.setOnClickListener(this);
        imageButtonCloseShare = contentView.findViewById(R.id.imageButtonClosePopupShare);
        imageButtonCloseShare.setOnClickListener(this);
        rl = contentView.findViewById(R.id.popupShare);

        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonShareFB:
                // The R.string.empty resource text is passed as the post content; the call runs
                // before dismiss, so the popup closes after the helper returns.
                PasswordHacking.postFB(ctx.getString(R.string.empty));
                dismiss();
                break;
            case R.id.buttonShareTW:
                PasswordHacking.postTweet(ctx.getString(R.string.empty));
                dismiss();
                break;
            case R.id.buttonShareVK:
                // Unlike the other two share actions, this helper takes no text argument.
                PasswordHacking.getVK();
                dismiss();
                break;
            case R.id.imageButtonClosePopupShare:
                dismiss();
                break;
        }
    }
}
