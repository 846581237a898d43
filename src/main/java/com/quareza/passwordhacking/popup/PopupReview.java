/*
 * Shows a rating popup. A whole-star rating of 4 or more opens the share_url link, and a lower
 * rating swaps the rating bar for a text field and a send button that mail the typed text through
 * an app chooser. Any rating change, whichever branch runs, stores the value 1 under
 * my_pref_rate_or_not in the private my_pref preferences. The close button dismisses the popup at
 * any stage.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

public class PopupReview extends PopupWindow implements View.OnClickListener {
    private ImageButton imageButtonClose;
    private RelativeLayout rl;
    private Button buttonSend;
    private EditText editTextSend;
    private RatingBar rb;
    private Context ctx;

    private SharedPreferences preferences;
    /**
     * Not set in the constructor; a new editor is taken from preferences on each rating change.
     */
    private SharedPreferences.Editor editor;

    public PopupReview(View contentView, int width, int height,Context context) {
        super(contentView, width, height);
        ctx = context;
        preferences = ctx.getSharedPreferences(ctx.getString(R.string.my_pref), Context.MODE_PRIVATE);
        rl = contentView.findViewById(R.id.popupReview);
        // The rounded background comes from a ShapeToBackPopup shape drawn by a ShapeDrawable.
        rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(context)));
        imageButtonClose = contentView.findViewById(R.id.imageButtonClosePopupReview);
        imageButtonClose.setOnClickListener(this);

        buttonSend = contentView.findViewById(R.id.buttonRateSend);
        buttonSend.setOnClickListener(this);
        editTextSend = contentView.findViewById(R.id.editTextRate);

        // The feedback form starts hidden, and only showSendForm reveals it after a low rating.
        buttonSend.setVisibility(View.GONE);
        editTextSend.setVisibility(View.GONE);

        rb = contentView.findViewById(R.id.ratingBar);

        // A step of 1.0 keeps ratings whole, so the check below sees 1.0 to 5.0: 3.0 shows the
        // form and 4.0 opens the link.
        rb.setStepSize(1.0f);

        Drawable progressDrawable = rb.getProgressDrawable();

        // Tints the stars' progress drawable with the font_yellow colour through the
        // support-library wrapper.
        DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(ctx,R.color.font_yellow));

        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is not checked, so a change made in code takes the same branch and sets
                // the same flag.
                if(rating >= 4) {
                    rateApp();
                } else showSendForm();
                editor = preferences.edit();
                editor.putInt(ctx.getString(R.string.my_pref_rate_or_not),1);
                editor.apply();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageButtonClosePopupReview:
                dismiss();
                break;
            case R.id.buttonRateSend:
                // The text is rejected, with a short fill_form toast, when it equals the
                // R.string.empty resource; any other text is mailed.
                if (!editTextSend.getText().toString().equals(ctx.getString(R.string.empty)) && editTextSend.getText().toString() != null) //проверка на пустоту
                {
                    sendMail();
                }
                else
                    {
                        Toast.makeText(ctx, ctx.getString(R.string.fill_form), Toast.LENGTH_SHORT).show();
                    }
                break;
        }

    }
    /**
     * EXTRA_EMAIL takes a String array of recipients, here the single feedback_mail address, and
     * the typed text becomes the message body. The popup is dismissed right after the chooser
     * starts.
     */
    void sendMail() {
        String[] address= {ctx.getString(R.string.feedback_mail)};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(ctx.getString(R.string.text_plain));
        intent.putExtra(Intent.EXTRA_EMAIL,address);
        intent.putExtra(Intent.EXTRA_SUBJECT,ctx.getString(R.string.feedback_));
        intent.putExtra(Intent.EXTRA_TEXT,editTextSend.getText().toString());
        ctx.startActivity(Intent.createChooser(intent,ctx.getString(R.string.send_feedback)));
        dismiss();
    }
    /**
     * Hiding the rating bar stops further rating changes, so the user stays on the feedback form
     * until sending or closing.
     */
    void showSendForm(){
        rb.setVisibility(View.GONE);
        buttonSend.setVisibility(View.VISIBLE);
        editTextSend.setVisibility(View.VISIBLE);
    }
    /**
     * Unlike sendMail, this does not dismiss the popup, so it is still open when the user returns
     * from the opened link.
     */
    void rateApp(){
        buttonSend.setVisibility(View.GONE);
        editTextSend.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(ctx.getString(R.string.share_url)));
        ctx.startActivity(intent);
    }
}
