/*
 * Shows the result of a lost multiplayer game together with the opponent's picture and name. The
 * picture comes from the bitmap cached in the application object, or is loaded from the opponent's
 * URL by LoadImageIcon when no bitmap is cached. Each of the three buttons ends in showMenu, so
 * one tap commits the FragmentTransaction and closes the popup; the share buttons first post with
 * the empty-text resource.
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

public class PopupMultiLose extends PopupWindow implements View.OnClickListener {
	private Context ctx;
	private FragmentTransaction fTrans;
	private FragmentMenu frag_menu;
	private AppPasswordHacking app;
	private ImageButton buttonHome, buttonShareFB, buttonShareTW;
	private RelativeLayout rl;
	private TextView textViewResult;
	private ImageView ivIcon;
	private TextView tvName;

	public PopupMultiLose(View contentView, int width, int height,
			Context ctx, FragmentTransaction fTrans, String result) {
		super(contentView, width, height);
		this.ctx = ctx;
		this.fTrans = fTrans;
		app = (AppPasswordHacking) ctx.getApplicationContext();
		buttonHome = (ImageButton) contentView
				.findViewById(R.id.buttonMultiLoseHome);
		buttonHome.setOnClickListener(this);
		buttonShareFB = (ImageButton) contentView
				.findViewById(R.id.buttonMultiLoseShareFb);
		buttonShareFB.setOnClickListener(this);
		buttonShareTW = (ImageButton) contentView
				.findViewById(R.id.buttonMultiLoseShareTw);
		buttonShareTW.setOnClickListener(this);
		rl = (RelativeLayout) contentView.findViewById(R.id.popupMultiLose);
		rl.setBackground(new ShapeDrawable(new ShapeToBackPopup(ctx)));
		textViewResult = (TextView) contentView
				.findViewById(R.id.textViewResultMultiLose);
		textViewResult.setText(result);
		ivIcon = (ImageView) contentView.findViewById(R.id.imageViewMultiLose);
		// A cached opponent bitmap is used as is; otherwise LoadImageIcon is started with the
		// opponent's URL to fill ivIcon.
		if (app.getBitmapOpponent() != null)
			ivIcon.setImageBitmap(app.getBitmapOpponent());
		else
			new LoadImageIcon(ivIcon).execute(app.getUrlOpponent());
		
		tvName = (TextView) contentView.findViewById(R.id.textViewMultiLoseInvitations);
		// With no opponent name the view keeps the text from the layout; otherwise the name is
		// followed by the multi_won string.
		if (app.getNameOpponent() != null)
			tvName.setText(app.getNameOpponent() + ctx.getString(R.string.multi_won));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonMultiLoseHome:
			showMenu();
			break;
		case R.id.buttonMultiLoseShareFb:
			PasswordHacking.postFB(ctx.getString(R.string.empty));
			showMenu();
			break;
		case R.id.buttonMultiLoseShareTw:
			PasswordHacking.postTweet(ctx.getString(R.string.empty));
			showMenu();
			break;
		}
	}

	/**
	 * Puts a new menu fragment in the frame, tagged with the menu string, and commits; the
	 * transaction is the one passed to the constructor.
	 */
	void showMenu() {
		frag_menu = new FragmentMenu();
		fTrans.replace(R.id.frame, frag_menu, ctx.getString(R.string.menu));
		fTrans.commit();
		this.dismiss();
	}
}
