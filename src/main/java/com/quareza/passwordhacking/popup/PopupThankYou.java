/*
 * Shows a thank-you popup with a close button, and each time it is built it adds one to two
 * counters in the private my_pref preferences.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

public class PopupThankYou extends PopupWindow implements View.OnClickListener {

    private RelativeLayout rl;
    private Context ctx;
    private ImageButton imageButton;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public PopupThankYou(View contentView, int width, int height,Context context) {
        super(contentView, width, height);
        ctx = context;

        preferences = ctx.getSharedPreferences(ctx.getString(R.string.my_pref), Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Each counter reads its current value with a default of 0 and writes it back plus one, so
        // a missing key becomes 1 and a stored 4 becomes 5. Both writes are saved together by
        // apply, without blocking.
        editor.putInt(ctx.getString(R.string.my_pref_key),preferences.getInt(ctx.getString(R.string.my_pref_key),0)+1);
        editor.putInt(ctx.getString(R.string.my_pref_all_key),preferences.getInt(ctx.getString(R.string.my_pref_all_key),0)+1);
        editor.apply();
        rl = contentView.findViewById(R.id.popupThank);
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(context)));
        imageButton = contentView.findViewById(R.id.imageButtonClosePopupThankYou);
        imageButton.setOnClickListener(this);

    }

    /**
     * Only the close button is wired to this listener, so its id is the only case handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageButtonClosePopupThankYou:
                dismiss();
                break;
        }
    }
}
