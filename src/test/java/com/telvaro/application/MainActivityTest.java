/*
 * Robolectric tests drive MainActivity's card table through its whole flow. When the window gains
 * focus, nine slot views, a deck and a label are added to tappeto. Each upward fling on the deck
 * deals one card into the next slot. Once all nine are dealt, a first tap on a card sets the
 * clock's minute units and a second tap opens a right or wrong dialog. Reset removes the dealt
 * cards. The helpers find views by child index, so the order in which the activity adds them
 * matters.
 */
package com.telvaro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The controller is kept so tests can raise window focus events and reach the live activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private RelativeLayout tappeto;
	/**
	 * Filled by fling in deal order. Each card's tag holds its slot index.
	 */
	private final List<View> cards = new ArrayList<View>();

	@Before
	public void start() {
		// After setup the activity is resumed, but tappeto stays empty until the window gains
		// focus.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		tappeto = (RelativeLayout) activity.findViewById(R.id.tappeto);
	}

	private void focus() {
		controller.windowFocusChanged(true);
	}

	/**
	 * Slots take children 0 to 8, so the deck is child 9 and the label child 10. Dealt cards are
	 * appended after them.
	 */
	private View deck() {
		return tappeto.getChildAt(9);
	}

	private TextView label() {
		return (TextView) tappeto.getChildAt(10);
	}

	private TextView clock() {
		return (TextView) activity.findViewById(R.id.textViewOrologio);
	}

	/**
	 * Sends a down at y 60, three moves of 40 px each and an up at -100 within 40 ms, which makes
	 * a fast upward swipe. Idling one second lets the deal finish.
	 */
	private void fling() {
		int before = tappeto.getChildCount();
		long t = SystemClock.uptimeMillis();
		deck().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 60, 0));
		for (int i = 1; i <= 3; i++) {
			deck().dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 20, 60 - 40 * i, 0));
		}
		deck().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, -100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A card counts as dealt only if the child count grew. The new card sits at the old count
		// index.
		if (tappeto.getChildCount() > before) cards.add(tappeto.getChildAt(before));
	}

	private void dealAll() {
		focus();
		for (int i = 0; i < 9; i++) fling();
	}

	private View cardInSlot(int slot) {
		// The tag is unboxed as an Integer slot index and compared with the slot asked for.
		for (View card : cards) if ((Integer) card.getTag() == slot) return card;
		throw new AssertionError("no card in slot " + slot);
	}

	private CharSequence latestDialogTitle() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle();
	}

	private int drawableId(View v) {
		return shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsClockHidesResetAndLoadsAd() {
		assertEquals(DateFormat.getTimeFormat(activity).format(new Date()), clock().getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonReset).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void focusLaysOutGridDeckAndLabelOnce() {
		assertEquals(0, tappeto.getChildCount());
		focus();
		assertEquals(11, tappeto.getChildCount());
		assertEquals(activity.getString(R.string.labelDistribuisci), label().getText().toString());
		// Slot 1 lies to the right of slot 0 and slot 3 lies below it, so the slots form rows of
		// three.
		assertTrue(tappeto.getChildAt(1).getX() > tappeto.getChildAt(0).getX());
		assertTrue(tappeto.getChildAt(3).getY() > tappeto.getChildAt(0).getY());
		// Losing focus and gaining it again must not add the layout a second time.
		controller.windowFocusChanged(false);
		focus();
		assertEquals(11, tappeto.getChildCount());
	}

	@Test
	public void dealFillsNineSlotsWithUniqueCardsThenStops() {
		focus();
		fling();
		// 11 base views plus the first dealt card.
		assertEquals(12, tappeto.getChildCount());
		assertEquals(0, cards.get(0).getTag());
		assertEquals(tappeto.getChildAt(0).getX(), cards.get(0).getX(), 0.5f);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonReset).getVisibility());
		for (int i = 1; i < 9; i++) fling();
		Set<Integer> drawn = new HashSet<Integer>();
		for (View card : cards) drawn.add(drawableId(card));
		assertEquals(9, drawn.size());
		assertEquals(tappeto.getChildAt(8).getX(), cardInSlot(8).getX(), 0.5f);
		assertFalse(deck().isEnabled());
		assertEquals(R.drawable.dorsogrey, drawableId(deck()));
		assertEquals(activity.getString(R.string.labelScegli), label().getText().toString());
		// After nine cards the deck is disabled, so a tenth fling adds nothing and the count stays
		// 11 + 9 = 20.
		fling();
		assertEquals(20, tappeto.getChildCount());
	}

	@Test
	public void pickSetsClockMinuteUnitsOnlyOnceAllAreDealt() {
		focus();
		fling();
		String clockBefore = clock().getText().toString();
		// A tap before all nine cards are dealt changes neither the clock nor the label.
		cardInSlot(0).performClick();
		assertEquals(clockBefore, clock().getText().toString());
		assertEquals(activity.getString(R.string.labelDistribuisci), label().getText().toString());
		for (int i = 1; i < 9; i++) fling();

		Calendar cal = Calendar.getInstance();
		// Keeps the hour and the tens of minutes and sets the units to 5 for the card in slot 4.
		// For example, 10:37 becomes 10:35.
		cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 10 * 10 + 5);
		cardInSlot(4).performClick();
		assertEquals(DateFormat.getTimeFormat(activity).format(cal.getTime()), clock().getText().toString());
		assertEquals(activity.getString(R.string.labelIndovina), label().getText().toString());
		assertEquals(Color.parseColor("#FF4444"), label().getCurrentTextColor());
	}

	@Test
	public void guessKeepsPickWhenWrongAndClearsItWhenRight() {
		dealAll();
		// Slot 2 is the pick. Guessing slot 7 is wrong, so the pick stays and the label still asks
		// for a guess.
		cardInSlot(2).performClick();
		cardInSlot(7).performClick();
		assertEquals(activity.getString(R.string.labelSBAGLIATO), latestDialogTitle());
		assertEquals(activity.getString(R.string.labelIndovina), label().getText().toString());

		// Guessing the picked card is right: the label goes back to asking for a pick, in white.
		cardInSlot(2).performClick();
		assertEquals(activity.getString(R.string.labelGIUSTO), latestDialogTitle());
		assertEquals(activity.getString(R.string.labelScegli), label().getText().toString());
		assertEquals(Color.WHITE, label().getCurrentTextColor());

		// The pick is cleared: the next tap is a new pick, not a guess.
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With the pick cleared, this tap starts a new pick and opens no dialog, so the latest
		// dialog is the same object.
		cardInSlot(5).performClick();
		assertEquals(shown, ShadowAlertDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.labelIndovina), label().getText().toString());
	}

	@Test
	public void resetClearsTableAndDealsAgain() {
		dealAll();
		cardInSlot(3).performClick();
		// Reset removes the dealt cards back to 11 children, hides itself and restores the enabled
		// deck with its dorso image.
		activity.findViewById(R.id.buttonReset).performClick();
		assertEquals(11, tappeto.getChildCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonReset).getVisibility());
		assertTrue(deck().isEnabled());
		assertEquals(R.drawable.dorso, drawableId(deck()));
		assertEquals(activity.getString(R.string.labelDistribuisci), label().getText().toString());
		fling();
		assertEquals(12, tappeto.getChildCount());
	}

	@Test
	public void menuCloseFinishes() {
		// The close menu item finishes the activity.
		shadowOf(activity).clickMenuItem(R.id.menu_close);
		assertTrue(activity.isFinishing());
	}
}
