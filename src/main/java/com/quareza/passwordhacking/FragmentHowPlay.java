/*
 * Shows the how-to-play layout and sends the player on to the menu. A tap on the "next" text and a
 * press of back both do this through showMenu, which swaps a new menu fragment into the activity's
 * frame container.
 */
package com.quareza.passwordhacking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * How-to-play screen: shows the rules of the game. Its button and back both lead on to the menu.
 */
public class FragmentHowPlay extends Fragment implements View.OnClickListener, OnBackPressedListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_play, container, false);
        view.findViewById(R.id.textViewHowPlayNext).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        showMenu();
    }

    @Override
    public void onBackPressed() {
        showMenu();
    }

    /**
     * Replaces whatever fragment fills R.id.frame with a new FragmentMenu tagged with the menu
     * string. getActivity() must be non-null, so this only works while the fragment is attached.
     */
    void showMenu() {
        FragmentTransaction fTrans = getActivity().getSupportFragmentManager().beginTransaction();
        fTrans.replace(R.id.frame, new FragmentMenu(), getString(R.string.menu));
        fTrans.commit();
    }
}
