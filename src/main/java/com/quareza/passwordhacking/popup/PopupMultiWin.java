/*
 * Shows the result of a won multiplayer game with the opponent's picture and name, and lets the
 * player share a message or go back to the menu. The messagePost given to the constructor is what
 * both share buttons post. After a share, as with the home button, showMenu commits the
 * FragmentTransaction and closes the popup.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareza.passwordhacking.AppPasswordHacking;
import com.quareza.passwordhacking.FragmentMenu;
import com.quareza.passwordhacking.LoadImageIcon;
import com.quareza.passwordhacking.PasswordHacking;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.ShapeToBackPopup;

public class PopupMultiWin extends PopupWindow implements View.OnClickListener {
	private Context ctx;
	private FragmentTransaction fTrans;
	private FragmentMenu frag_menu;
	private AppPasswordHacking app;
	private ImageButton buttonHome, buttonFb, buttonTw, buttonRestart;
	private RelativeLayout rl;
	/**
	 * Text posted by both share buttons, set once in the constructor.
	 */
	private String message;
	private ImageView ivIcon;
	private TextView tvName;

	public PopupMultiWin(View contentView, int width, int height,
			Context context, FragmentTransaction fTrans, String messagePost) {
		super(contentView, width, height);
		this.ctx = context;
		this.fTrans = fTrans;
		this.message = messagePost;
		app = (AppPasswordHacking) ctx.getApplicationContext();
		buttonHome = (ImageButton) contentView
				.findViewById(R.id.buttonMultiWinHome);
		buttonHome.setOnClickListener(this);
		buttonFb = (ImageButton) contentView.findViewById(R.id.buttonMultiWinShareFb);
		buttonFb.setOnClickListener(this);
		buttonTw = (ImageButton) contentView.findViewById(R.id.buttonMultiWinShareTw);
		buttonTw.setOnClickListener(this);
		rl = (RelativeLayout) contentView.findViewById(R.id.popupMultiWin);
		rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(context)));
		ivIcon = (ImageView) contentView.findViewById(R.id.imageViewMultiWin);
		// Uses the opponent bitmap cached in the application object, or starts LoadImageIcon with
		// the opponent's URL when none is cached.
		if (app.getBitmapOpponent() != null)
			ivIcon.setImageBitmap(app.getBitmapOpponent());
		else
			new LoadImageIcon(ivIcon).execute(app.getUrlOpponent());
		
		tvName = (TextView) contentView.findViewById(R.id.textViewMultiWinInvitations);
		// The opponent's name is followed by the multi_lost string; with no name the layout's text
		// stays.
		if (app.getNameOpponent() != null)
			tvName.setText(app.getNameOpponent() + ctx.getString(R.string.multi_lost));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonMultiWinHome:
			showMenu();
			break;
		case R.id.buttonMultiWinShareFb:
			PasswordHacking.postFB(message);
			showMenu();
			break;
		case R.id.buttonMultiWinShareTw:
			PasswordHacking.postTweet(message);
			showMenu();
			break;
		}
	}

	/**
	 * Replaces the frame's content with a new menu fragment tagged with the menu string; since the
	 * transaction can be committed only once, this runs once per popup.
	 */
	void showMenu() {
		frag_menu = new FragmentMenu();
		fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.menu));
		fTrans.commit();
		this.dismiss();
	}
}
