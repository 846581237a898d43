/*
 * Shows a ten-digit keypad in a popup for filling one slot of a four-slot guess, plus a reveal
 * control that spends a stored key to show the real digit of that slot. A tapped digit is written
 * into the current slot's TextView unless it is in the refused list, and then the popup closes.
 * The reveal lowers the key balance in the shared preferences file, asks the active game fragment
 * to refresh, marks the slot unlocked in the application object and disables that slot's button.
 * setTextViewCurrent, setButtonsAll, setTextViewAll and setListNumbers must all be called before a
 * click arrives, since onClick dereferences what they set.
 */
package com.quareza.passwordhacking.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareza.passwordhacking.AppPasswordHacking;
import com.quareza.passwordhacking.FragmentGame;
import com.quareza.passwordhacking.FragmentGameMulti;
import com.quareza.passwordhacking.R;
import com.quareza.passwordhacking.SquareFrame;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupKeyboard extends PopupWindow implements View.OnClickListener {
	private TextView textViewCurrent;
	private RelativeLayout rlKeyboard;
	private LinearLayout linearLayoutTop, linearLayoutBotton;
	/**
	 * Index i holds the button whose id is ids[i], and the map built in the constructor ties that
	 * id to the digit string of i, so buttonKeyboard_7 stands for "7".
	 */
	private TextView[] buttons = new TextView[10];
	private int[] ids = { R.id.buttonKeyboard_0, R.id.buttonKeyboard_1,
			R.id.buttonKeyboard_2, R.id.buttonKeyboard_3,
			R.id.buttonKeyboard_4, R.id.buttonKeyboard_5,
			R.id.buttonKeyboard_6, R.id.buttonKeyboard_7,
			R.id.buttonKeyboard_8, R.id.buttonKeyboard_9 };
	private Context myContext;
	/**
	 * The password digits, one per slot: index 0 for the first slot through index 3 for the
	 * fourth.
	 */
	private ArrayList<Integer> listDataPassword = new ArrayList<Integer>();
	/**
	 * Digits the keypad refuses; null until setListNumbers is called.
	 */
	private ArrayList<Integer> listNumbers;
	private FragmentGame fragment_game;
	private AppPasswordHacking app;
	private ImageButton button1, button2, button3, button4;
	private TextView textView1, textView2, textView3, textView4;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private boolean multiGame;
	private FragmentGameMulti fragmentGameMulti;
	private HashMap<Integer, String> map;
	private SquareFrame squareFrame;

	public PopupKeyboard(Context context) {
		super(context);
	}

	public PopupKeyboard(View contentView, int width, int height,
			Context context, ArrayList<Integer> dataPassword,
			FragmentGame fragment, FragmentGameMulti fragment_multi,
			boolean multi) {
		super(contentView, width, height);
		this.myContext = context;
		this.listDataPassword = dataPassword;
		this.fragment_game = fragment;
		this.fragmentGameMulti = fragment_multi;
		this.multiGame = multi;
		app = (AppPasswordHacking) myContext.getApplicationContext();
		preferences = myContext.getSharedPreferences(
				myContext.getString(R.string.my_pref), Context.MODE_PRIVATE);
		editor = preferences.edit();
		map = new HashMap<Integer, String>();
		for (int i = 0; i < ids.length; i++) {
			buttons[i] = (TextView) contentView.findViewById(ids[i]);
			buttons[i].setOnClickListener(this);
			map.put(ids[i], String.valueOf(i));
			if (listNumbers != null) {
				if (listNumbers.contains(Integer.valueOf(buttons[i].getText()
						.toString()))) {
					buttons[i].setTextColor(ContextCompat.getColor(context,
							R.color.font_yellow_light));
				}
			}
		}
		// Tapping this frame is the reveal action handled in onClick.
		squareFrame = (SquareFrame) contentView.findViewById(R.id.showHideNumber);
		squareFrame.setOnClickListener(this);
	}

	public void setTextViewCurrent(TextView tv) {
		textViewCurrent = tv;
	}

	/**
	 * A slot whose unlock flag is already set in the application object gets its button disabled
	 * here, the same state onClick leaves after a reveal.
	 */
	public void setButtonsAll(ImageButton bt1, ImageButton bt2,
			ImageButton bt3, ImageButton bt4) {
		button1 = bt1;
		button2 = bt2;
		button3 = bt3;
		button4 = bt4;
		if (app.getUnlockNumber1())
			button1.setEnabled(false);
		if (app.getUnlockNumber2())
			button2.setEnabled(false);
		if (app.getUnlockNumber3())
			button3.setEnabled(false);
		if (app.getUnlockNumber4())
			button4.setEnabled(false);

	}

	public void setTextViewAll(TextView tv1, TextView tv2, TextView tv3,
			TextView tv4) {
		textView1 = tv1;
		textView2 = tv2;
		textView3 = tv3;
		textView4 = tv4;
	}

	/**
	 * Recolours the keypad at once, so refused digits show in the yellow colour as soon as the
	 * list arrives.
	 */
	public void setListNumbers(ArrayList<Integer> list) {
		listNumbers = list;
		setTextColorKeyboard();
	}

	/**
	 * Colours the digits found in listNumbers as refused and gives every other digit the normal
	 * colour back. Each button's text must parse as an integer.
	 */
	public void setTextColorKeyboard() {
		// The else belongs to the inner check, so a null list leaves every colour as it was.
		for (int i = 0; i < 10; i++) {
			if (listNumbers != null)
				if (listNumbers.contains(Integer.valueOf(buttons[i].getText()
						.toString())))
					buttons[i].setTextColor(ContextCompat.getColor(myContext,
							R.color.font_yellow_light));
				else
					buttons[i].setTextColor(ContextCompat.getColor(myContext,
							android.R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every tap, even when nothing else happens.
		app.playSoundClick();
		switch (v.getId()) {
		case R.id.showHideNumber:
			// Reveals are limited by the application's use-key counter: with a count starting at
			// 0, only the first two pass.
			if ( app.getUseKeys() < 2) {
				// A reveal also needs a positive key balance, which is lowered by one before the
				// reveal, e.g. 3 becomes 2; at 0 nothing changes.
				if ( preferences.getInt(myContext.getString(R.string.my_pref_key), 0) > 0 ) {
					editor.putInt(myContext.getString(R.string.my_pref_key), preferences.getInt(myContext.getString(R.string.my_pref_key), 0) - 1);
					editor.apply();
					// Only the fragment matching multiGame is called, so the other one may be
					// null.
					if (multiGame)
						fragmentGameMulti.updateTextViewMulti();
					else
						fragment_game.updateTextView();
					// The slot comes from the id of the current TextView; single and multiplayer
					// layouts share each case, and each case shows that slot's password digit in
					// yellow.
					switch (textViewCurrent.getId()) {
					case R.id.textViewFirstChoise:
					case R.id.textViewFirstChoiseMultiGame:
						// Other slots showing the same refused digit are cleared first, before the
						// current view gets the digit.
						checkAndClearTextView(listDataPassword.get(0));
						textViewCurrent.setText(String.valueOf(listDataPassword
								.get(0)));
						textViewCurrent.setTextColor(ContextCompat.getColor(
								myContext, R.color.font_yellow));
						button1.setEnabled(false);
						app.setUnlockNumber1(true);
						this.dismiss();
						break;
					case R.id.textViewSecondChoise:
					case R.id.textViewSecondChoiseMultiGame:
						checkAndClearTextView(listDataPassword.get(1));
						textViewCurrent.setText(String.valueOf(listDataPassword
								.get(1)));
						textViewCurrent.setTextColor(ContextCompat.getColor(
								myContext, R.color.font_yellow));
						button2.setEnabled(false);
						app.setUnlockNumber2(true);
						this.dismiss();
						break;
					case R.id.textViewThrirdChoise:
					case R.id.textViewThrirdChoiseMultiGame:
						checkAndClearTextView(listDataPassword.get(2));
						textViewCurrent.setText(String.valueOf(listDataPassword
								.get(2)));
						textViewCurrent.setTextColor(ContextCompat.getColor(
								myContext, R.color.font_yellow));
						button3.setEnabled(false);
						app.setUnlockNumber3(true);
						this.dismiss();
						break;
					case R.id.textViewFourthChoise:
					case R.id.textViewFourthChoiseMultiGame:
						checkAndClearTextView(listDataPassword.get(3));
						textViewCurrent.setText(String.valueOf(listDataPassword
								.get(3)));
						textViewCurrent.setTextColor(ContextCompat.getColor(
								myContext, R.color.font_yellow));
						button4.setEnabled(false);
						app.setUnlockNumber4(true);
						this.dismiss();
						break;
					default:
						break;
					}
					// Raised after each spent key; this is the count the limit above checks.
					app.setUseKeys(app.getUseKeys() + 1);
				}
			}
			break;
		default:
			// Digit buttons: the id maps back to its digit, e.g. with listNumbers [3, 5] a tap on
			// 5 does nothing and the popup stays open, while a tap on 4 writes "4" and closes it.
			if (!listNumbers.contains(Integer.valueOf(map.get(v.getId())))) {
				textViewCurrent.setText(map.get(v.getId()));
				this.dismiss();
			}
			break;
		}
	}

	/**
	 * Blanks each of the four slot views whose text contains number, but only when number is in
	 * the refused list; several views can be cleared in one call, and a number not in the list
	 * changes nothing.
	 */
	void checkAndClearTextView(int number) {
		if (listNumbers.contains(number)) {
			if (textView1.getText().toString()
					.contains(String.valueOf(number)))
				textView1.setText(myContext.getString(R.string.empty));
			if (textView2.getText().toString()
					.contains(String.valueOf(number)))
				textView2.setText(myContext.getString(R.string.empty));
			if (textView3.getText().toString()
					.contains(String.valueOf(number)))
				textView3.setText(myContext.getString(R.string.empty));
			if (textView4.getText().toString()
					.contains(String.valueOf(number)))
				textView4.setText(myContext.getString(R.string.empty));
		}
	}

}
