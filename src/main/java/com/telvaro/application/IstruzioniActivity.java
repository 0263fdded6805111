/*
 * Inflates the istruzioni layout and fills its ViewPager with pages from a ViewPagerAdapter, so
 * each instruction page is a fragment.
 */
package com.telvaro.application;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Pages through the instructions, one FragmentIstruzioni per page.
 */
public class IstruzioniActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.istruzioni);
		
		ViewPager pager = (ViewPager)findViewById(R.id.viewPagerIstruzioni);
		// The adapter is bound to the support fragment manager, which owns the page fragments and
		// keeps them across activity recreation.
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
	}
}
