/*
 * Asks the player whether to go back to the menu. OK puts a new FragmentMenu into the frame
 * container through the transaction handed in, then closes the popup. Cancel only closes it.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.FragmentMenu;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

/**
 * Class PopupWindow confirmation of return the menu.
 */

public class PopupBackMenu extends PopupWindow implements View.OnClickListener{

    private Context ctx;
    private Button buttonOk, buttonCancel;
    /**
     * The only transaction used for navigation here, taken from the caller and committed at most
     * once by an OK click.
     */
    private FragmentTransaction fTrans;
    private FragmentMenu frag_menu;
    private RelativeLayout rl;

    /**
     * fTrans must be uncommitted, since a transaction can be committed only once.
     */
    public PopupBackMenu(View contentView, int width, int height, Context ctx, FragmentTransaction fTrans) {
        super(contentView, width, height);
        this.ctx = ctx;
        this.fTrans = fTrans;

        buttonOk = (Button) contentView.findViewById(R.id.buttonBackMenuOk);
        buttonOk.setOnClickListener(this);
        buttonCancel = (Button) contentView.findViewById(R.id.buttonBackMenuCancel);
        buttonCancel.setOnClickListener(this);

        rl = (RelativeLayout) contentView.findViewById(R.id.popupBackMenu);
        // The octagon is set on the inner layout, not on the popup window itself.
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
    }


    @Override
    public void onClick(View view) {
        // Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.buttonBackMenuOk:
                frag_menu = new FragmentMenu();
                // Replace removes whatever sits in the frame; the menu string resource serves as
                // the new fragment's tag.
                fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.menu));
                fTrans.commit();
                // Closed only after the commit, so the popup stays up if the commit throws.
                dismiss();
                break;
            case R.id.buttonBackMenuCancel:
                dismiss();
                break;
        }

    }
}
