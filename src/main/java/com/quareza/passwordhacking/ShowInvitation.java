package com.quareza.passwordhacking;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a received invitation: loads the inviter's picture off the main thread, then shows the
 * toast_invitation layout as a long Toast with the inviter's name, and the picture when one loaded.
 */
public class ShowInvitation extends LoadImageIcon {

    private String name;
    private View layout;
    private TextView textView;
    private Context ctx;

    public ShowInvitation(String name, View layout, TextView textView, ImageView imageView, Context ctx) {
        super(imageView);
        this.name = name;
        this.layout = layout;
        this.textView = textView;
        this.ctx = ctx;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        textView.setText(name + ctx.getString(R.string.invitation_text));
        Toast toast = new Toast(ctx);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
