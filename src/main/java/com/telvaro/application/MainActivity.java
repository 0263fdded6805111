/*
 * Runs a nine-card table game. Once the table has its size, it lays out a 3×3 grid of card
 * outlines, a deck button and an instruction label. Each fling on the deck draws a card number not
 * drawn before and animates the new card into the next outline, using carteCount as the outline
 * index. After nine cards, tapping a card changes the displayed clock minutes to match that card's
 * position. A second tap then shows a right or wrong dialog. Reset empties the table and rebuilds
 * it in the same child order, so the outlines stay at child indices 0 to 8.
 */
package com.telvaro.application;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {
	
	/**
	 * Number of cards dealt, from 0 to 9. It is also the index of the outline the next card goes
	 * to, because the outlines are the first nine children of tappeto.
	 */
	private int carteCount;
	private ImageButton btnMazzo;
	private Button btnReset;
	private TextView textViewTime;
	private TextView textViewIstruzioni;
	private GestureDetectorCompat mGestureDetector;
	private RelativeLayout tappeto;
	/**
	 * Size of one grid cell in pixels: a third of tappeto's width and a quarter of its height.
	 * Cards, outlines and the deck are sized from it.
	 */
	private int cartaWidth;
	private int cartaHeight;
	/**
	 * Card numbers already drawn in this round, used to reject repeats. Reset clears it.
	 */
	private List<Integer> numbers;
	/**
	 * True after a first tap on a dealt card has set the clock. The next tap is then checked
	 * against idCartaScelta.
	 */
	private Boolean isCartaScelta = false;
	/**
	 * Tag, from 0 to 8, of the card tapped first in this round.
	 */
	private int idCartaScelta;
	/**
	 * Guards onWindowFocusChanged so the layout is built once, even when the window regains focus
	 * later.
	 */
	private Boolean isInitialized = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Advertisement
		LoadAdvertismentRequest();
		
		tappeto = (RelativeLayout)findViewById(R.id.tappeto);
	    
	    carteCount = 0;
	    
	    numbers = new ArrayList<Integer>();
	    
	    // GESTURE DETECTOR
	    mGestureDetector = new GestureDetectorCompat(this, new MyGestureListener());
	    
	    // ORA
	    textViewTime = (TextView)findViewById(R.id.textViewOrologio);
	    // Shows the current time in the device's time format. A later card tap replaces the
	    // minutes.
	    textViewTime.setText(android.text.format.DateFormat.getTimeFormat(this).format(new Date()));
	    
	    // BOTTONE RESET
	    btnReset = (Button)findViewById(R.id.buttonReset);
	    // Hidden until the first card is dealt.
	    btnReset.setVisibility(View.INVISIBLE);
	    
	    btnReset.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		// Views are recreated in the same order as the first setup (outlines, deck,
	    		// label), so getChildAt(carteCount) points to the right outline again.
	    		numbers.clear();
				carteCount = 0;
				tappeto.removeAllViews();
				DistributeSagoma();
				CreateButtonMazzo();
				CreateTextViewIstruzioni();
				btnReset.setVisibility(View.INVISIBLE);
				btnMazzo.setEnabled(true);
				btnMazzo.setImageResource(R.drawable.dorso);
				textViewIstruzioni.setText(R.string.labelDistribuisci);
				textViewIstruzioni.setTextColor(Color.WHITE);
				isCartaScelta = false;
	    	}
	    });	    
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// tappeto's width and height are 0 until layout has run, so the grid is built here on
		// first focus and not in onCreate.
		if(hasFocus && !isInitialized)
		{
			// Example: a 1080×1600 px table gives 360×400 px cells.
			cartaWidth = tappeto.getWidth() / 3;
		    cartaHeight = tappeto.getHeight() / 4;
		    
		    DistributeSagoma();
			CreateButtonMazzo();
			CreateTextViewIstruzioni();
			
			isInitialized = true;
		}
	}
	
	private void CreateTextViewIstruzioni()
	{
		// TEXTVIEW
		TextView txt = new TextView(getApplicationContext());
		// The right and bottom padding keep the label off the table's bottom-right edge.
		txt.setPadding(0, 0, GetPixelsFromDp(15), GetPixelsFromDp(10));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txt.setTextColor(Color.WHITE);
		txt.setText(R.string.labelDistribuisci);
	    
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    
	    txt.setLayoutParams(layoutParams);
	    
	    // Added after the outlines, so indices 0 to 8 still belong to the outlines.
	    tappeto.addView(txt, tappeto.getChildCount(), layoutParams);
	    
	    textViewIstruzioni = txt;
	}
	
	
	private void CreateButtonMazzo()
	{
		ImageButton btn = new ImageButton(getApplicationContext());
		btn.setPadding(0, 0, 0, 0);
		btn.setAdjustViewBounds(true);
	    btn.setImageResource(R.drawable.dorso);
	    btn.setClickable(true);
	    btn.setFocusable(true);
	    btn.setBackgroundColor(Color.TRANSPARENT);
    
	    // The deck is half a cell tall, which leaves room at the bottom of the table under the
	    // third row.
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	    		cartaWidth - GetPixelsFromDp(30), (cartaHeight / 2) - GetPixelsFromDp(10));
	    
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    layoutParams.setMargins(GetPixelsFromDp(15), 0, 0, 0);
	    
	    btn.setLayoutParams(layoutParams);
	    
	    tappeto.addView(btn, tappeto.getChildCount(), layoutParams);
	    btn.bringToFront();
	    
	    // Touches on the deck go to the gesture detector, which calls onFling in MyGestureListener
	    // to deal a card.
	    btn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	    
	    btnMazzo = btn;
	}
	
	/**
	 * Adds nine outline images as the first children of tappeto, three per row. locationsX holds
	 * each outline's right edge, and locationsY holds the bottom of rows one and two.
	 */
	private void DistributeSagoma()
	{
		int[] locationsX = new int[9];
		int[] locationsY = new int[2];
		
		for(int i = 0; i < 9; i++)
	    {
	    	ImageView img = new ImageView(this);
	    	img.setPadding(0,0,0,0);
	    	img.setAdjustViewBounds(false);
	        img.setImageResource(R.drawable.sagoma);
	        img.setTag(i);
	        img.setClickable(true);
	        img.setFocusable(true);
	        
	        // Example at density 3 with 360×400 px cells: each outline is 270×370 px, with a 15 dp
	        // (45 px) left edge and 30 dp (90 px) gaps, so the columns start at 45, 405 and 765
	        // px.
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	        		(cartaWidth - GetPixelsFromDp(30)), (cartaHeight - GetPixelsFromDp(10)));
	        
	        if(i < 3) //First row
	        {
	        	// Each outline after the first in a row starts 30 dp to the right of the previous
	        	// outline's right edge.
	        	layoutParams.leftMargin = (i == 0) ? GetPixelsFromDp(15) : locationsX[i-1] + GetPixelsFromDp(30);
	            layoutParams.topMargin = GetPixelsFromDp(5);
	            
	            tappeto.addView(img, tappeto.getChildCount(), layoutParams);
	            
	            locationsX[i] = layoutParams.leftMargin + layoutParams.width;
	            locationsY[0] = layoutParams.topMargin + layoutParams.height;
	        }
	        else if(i < 6) //Second row
	        {
	        	layoutParams.leftMargin = (i == 3) ? GetPixelsFromDp(15) : locationsX[i-1] + GetPixelsFromDp(30);
	            // Each row starts 10 dp below the bottom of the row above.
	            layoutParams.topMargin = locationsY[0] + GetPixelsFromDp(10);
	            
	            tappeto.addView(img, tappeto.getChildCount(), layoutParams);
	            
	            locationsX[i] = layoutParams.leftMargin + layoutParams.width;
	            locationsY[1] = layoutParams.topMargin + layoutParams.height;
	        }
	        else if(i < 9) //Third row
	        {
	        	layoutParams.leftMargin = (i == 6) ? GetPixelsFromDp(15) : locationsX[i-1] + GetPixelsFromDp(30);
	            layoutParams.topMargin = locationsY[1] + GetPixelsFromDp(10);
	            
	            tappeto.addView(img, tappeto.getChildCount(), layoutParams);
	            
	            locationsX[i] = layoutParams.leftMargin + layoutParams.width;
	        }
	    }
	}
	
	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		
	    @Override
	    public boolean onDown(MotionEvent e) {
	        return true;
	    }

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    	
	    	// All nine outlines are filled, so a fling does nothing.
	    	if(carteCount == 9) return false;
	    	
	    	try {
	    			Random generator = new Random();
	    			// cardNumber starts at 0, so the loop runs at least once. nextInt(54) gives 0
	    			// to 53, and 0 and numbers already drawn are rejected, so each card is one of
	    			// 1 to 53 and is not repeated within a round.
	    			int cardNumber = 0;
	    			
	    			while(cardNumber == 0 || numbers.contains(cardNumber)) cardNumber = generator.nextInt(54);
    	    		numbers.add(cardNumber);
    	    		// Looks up the drawable named carta plus the number by name, for example
    	    		// carta17.
    	    		int resId = getResources().getIdentifier("carta"+Integer.toString(cardNumber), "drawable", "com.telvaro.application");

	    			ImageButton btn = new ImageButton(getApplicationContext());
	    			btn.setPadding(0, 0, 0, 0);
	    			btn.setAdjustViewBounds(true);
	    			btn.setImageResource(resId);
	    			// The tag is the slot index from 0 to 8. Later taps use it for the clock
	    			// minutes and the guess.
	    			btn.setTag(carteCount);
	    			btn.setClickable(true);
	    			btn.setFocusable(true);
	    			btn.setBackgroundColor(Color.TRANSPARENT);
	    		    
	    		    // The card is 10 dp shorter than an outline (cartaHeight − 20 dp against
	    		    // cartaHeight − 10 dp), so a 5 dp offset centres it vertically in the outline.
	    		    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	    		    		(cartaWidth - GetPixelsFromDp(30)), (cartaHeight - GetPixelsFromDp(20)));
	    		    
	    		    // On API levels with setX/setY, the card is placed on top of the deck and
	    		    // animated to its outline. Otherwise it is laid out in the outline directly
	    		    // and a translate animation makes it look as if it came from the deck.
	    		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
	    		    {
	    		    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	    	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    	    	    layoutParams.setMargins(GetPixelsFromDp(15), 0, 0, 0);
	    	    	    
	    	    	    // setX/setY override the layout position, so the card starts exactly where
	    	    	    // the deck is drawn.
	    	    	    btn.setX(btnMazzo.getX());
	    	    	    btn.setY(btnMazzo.getY());
	    	    	    
	    	    	    tappeto.addView(btn, tappeto.getChildCount(), layoutParams);
	    		    }
	    		    else
	    		    {
	    		    	if(carteCount < 3)
	    	    		{
	    	    	    	// The previous child is the outline to the left, which has already
	    	    	    	// been laid out, so its right edge plus the 30 dp gap gives this
	    	    	    	// card's left margin.
	    	    	    	layoutParams.leftMargin = (carteCount == 0) ? GetPixelsFromDp(15) : 
	    	    	    		tappeto.getChildAt(carteCount - 1).getRight() + GetPixelsFromDp(30);
	    	    	        // 10 dp is the outline's top margin of 5 dp plus the 5 dp centring
	    	    	        // offset.
	    	    	        layoutParams.topMargin = GetPixelsFromDp(10);
	    	    	        
	    	    	        tappeto.addView(btn, tappeto.getChildCount(), layoutParams);
	    	    		}
	    	    		else if(carteCount < 6)
	    	    		{
	    	    			layoutParams.leftMargin = (carteCount == 3) ? GetPixelsFromDp(15) : 
	    	    				tappeto.getChildAt(carteCount - 1).getRight() + GetPixelsFromDp(30);
	    	    			// Child 0 is a first-row outline. Its bottom plus 15 dp is the row gap
	    	    			// of 10 dp plus the 5 dp offset.
	    	    			layoutParams.topMargin = tappeto.getChildAt(0).getBottom() + GetPixelsFromDp(15);
	    	    			
	    	    			tappeto.addView(btn, tappeto.getChildCount(), layoutParams);
	    	    		}
	    	    		else if(carteCount < 9)
	    	    		{
	    	    			layoutParams.leftMargin = (carteCount == 6) ? GetPixelsFromDp(15) : 
	    	    				tappeto.getChildAt(carteCount - 1).getRight() + GetPixelsFromDp(30);
	    	    			// Child 4 is a second-row outline, used in the same way for the third
	    	    			// row.
	    	    			layoutParams.topMargin = tappeto.getChildAt(4).getBottom() + GetPixelsFromDp(15);
	    	    			
	    	    			tappeto.addView(btn, tappeto.getChildCount(), layoutParams);
	    	    		}
	    		    }
	    		    
	    		    SetCartaClick(btn); 
	    		    
	    		    btn.bringToFront();
	    		    
	    		    // Must run before carteCount is incremented, because it uses carteCount to
	    		    // pick the target outline.
	    		    MoveCartaIntoSagoma(btn);
	    		    
		        	carteCount++;
	    	        
	    	        if(carteCount == 9)
	    	        {
	    	        	btnMazzo.setEnabled(false);
	    	        	btnMazzo.setImageResource(R.drawable.dorsogrey);
	    	        	textViewIstruzioni.setText(R.string.labelScegli);
	    	        }
	    	        
	    	        // Reset becomes available as soon as one card is on the table.
	    	        btnReset.setVisibility(View.VISIBLE);
	    	        
	    	        return true;
	    	        
	        } catch (Exception e) {
	        	// Any failure while dealing reports the fling as not handled.
	        	return false;
	        }
	    }
	}
	
	/**
	 * Moves the newly dealt card into the outline at child index carteCount, over 800 ms with an
	 * accelerating interpolator.
	 */
	private void MoveCartaIntoSagoma(final View view)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			final float xPos = tappeto.getChildAt(carteCount).getX();
			// The 5 dp offset centres the shorter card in the outline.
			final float yPos = tappeto.getChildAt(carteCount).getY() + GetPixelsFromDp(5);
			view.animate().x(xPos).y(yPos).setInterpolator(new AccelerateInterpolator()).setDuration(800).setListener(new AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					view.clearAnimation();
					// Sets the final coordinates again so the card stays in the outline after the
					// animator finishes.
					view.setX(xPos);
					view.setY(yPos);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}
		else
		{
			int[] originalPos = new int[2];
			btnMazzo.getLocationOnScreen(originalPos);
			
			int[] destPos = new int[2];
			tappeto.getChildAt(carteCount).getLocationOnScreen(destPos);
			
			// The animation starts at the deck's offset from the card's laid-out position and ends
			// at offset 0, so the card appears to travel from the deck to the outline.
			TranslateAnimation anim = new TranslateAnimation(originalPos[0] - destPos[0], 0, originalPos[1] - destPos[1], 0);
			anim.setDuration(800);
			anim.setInterpolator(new AccelerateInterpolator());
			// fillAfter keeps the end frame, which is the card's real position, until the
			// animation is cleared.
			anim.setFillAfter(true);
			anim.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					view.clearAnimation();
				}
			});
			
			view.startAnimation(anim);
		}
	}
	
	/**
	 * Converts density-independent pixels to pixels, rounding to the nearest value.
	 */
	private int GetPixelsFromDp(int dps)
	{
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// Example: at density 1.5, 15 dp gives 15 × 1.5 + 0.5 = 23 px.
		return (int) (dps * scale + 0.5f);
	}
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu, menu);
    	return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case R.id.menu_about:
	    	// Opens the instructions activity.
	    	startActivity(new Intent(getApplicationContext(), IstruzioniActivity.class));
	        return true;
	    case R.id.menu_close:
        	finish();
        	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
    
    private void LoadAdvertismentRequest()
    {
		// The banner is requested only when Google Play services reports SUCCESS. Otherwise the ad
		// view stays empty.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if(resultCode == ConnectionResult.SUCCESS)
		{
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}
    }
	
	/**
	 * Handles taps on a dealt card. Taps do nothing until all nine cards are on the table. Each
	 * tap then plays a zoom-in and bounce-back animation. The first tap sets the clock from the
	 * card's position, and the second tap compares its card with the first.
	 */
	private void SetCartaClick(final View btn) 
	{
		btn.setOnClickListener(new View.OnClickListener() 
    	{
    	
    	@SuppressLint("NewApi")
    	@Override
	    	public void onClick(final View v) 
	    	{
    		// Before all nine cards are dealt, the method returns here with no animation and no
    		// change of state.
    		if(carteCount >= 9)
    		{
    			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
	    		{
        			btn.animate().scaleX(1.5f).scaleY(1.5f).setDuration(300).setListener(new AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) {
							btn.bringToFront();
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
		        			btn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new BounceInterpolator()).setListener(new AnimatorListener() {
								
								@Override
								public void onAnimationStart(Animator animation) {
									
								}
								
								@Override
								public void onAnimationRepeat(Animator animation) {
									
								}
								
								@Override
								public void onAnimationEnd(Animator animation) {
									 // The view's property animator is shared by later animate()
									 // calls, so the bounce interpolator is removed here.
									 btn.animate().setInterpolator(null);
									 btn.clearAnimation();
								}
								
								@Override
								public void onAnimationCancel(Animator animation) {
									
								}
							});
						}
						
						@Override
						public void onAnimationCancel(Animator animation) {
							
						}
					});
	    		}
	    		else
	    		{
	    			// On older API levels, the zoom uses XML animations: zoom_out with a bounce
	    			// starts when zoom_in ends.
	    			Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		    		final Animation zoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
		    		zoomOut.setInterpolator(new BounceInterpolator());

		    		zoomIn.setAnimationListener(new AnimationListener() {
		    			
		    			 @Override
		    			 public void onAnimationStart(Animation anim) {}

		    			 @Override
		    			 public void onAnimationRepeat(Animation anim) {}

		    			 @Override
		    			 public void onAnimationEnd(Animation anim) {
		    			  v.startAnimation(zoomOut);    
		    			 }
		    			});
		    		v.startAnimation(zoomIn);
	    		}
    		}
    		else
    		{
    			return;
    		}
    		
    		if(isCartaScelta)
    		{
    			// The tag is the slot index, so a match means the player tapped the same card as
    			// on the first tap.
    			if((Integer)v.getTag() == idCartaScelta)
    			{
    				AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
		    	    dialog.setTitle(R.string.labelGIUSTO);
		    	    dialog.setMessage(R.string.labelGIUSTOTEXT);
		    	    dialog.setIcon(R.drawable.giusto);
		    	    dialog.setPositiveButton(R.string.labelChiudi, new DialogInterface.OnClickListener() {
		    	         public void onClick(DialogInterface dialog, int which) {
		    	             dialog.cancel();
		    	         }
		    	     });
		    	    dialog.show();
		    	    
		    	    // After a correct guess, the round of choosing starts again with a fresh first
		    	    // tap.
		    	    isCartaScelta = false;
		    	    textViewIstruzioni.setText(R.string.labelScegli);
	    	    	textViewIstruzioni.setTextColor(Color.WHITE);
    			}
    			else
    			{
    				AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
		    	    dialog.setTitle(R.string.labelSBAGLIATO);
		    	    dialog.setMessage(R.string.labelSBAGLIATOTEXT);
		    	    dialog.setIcon(R.drawable.sbagliato);
		    	    dialog.setPositiveButton(R.string.labelChiudi, new DialogInterface.OnClickListener() {
		    	         public void onClick(DialogInterface dialog, int which) {
		    	             dialog.cancel();
		    	         }
		    	     });
		    	    dialog.show();
    			}
    		}
    		else
    		{
    			//Set clock time
	    		Calendar cal = Calendar.getInstance();
	    		// Keeps the tens digit of the current minute and puts the card position (tag + 1,
	    		// from 1 to 9) as the units digit. Example: at 14:47, tapping the card with tag 2
	    		// gives "4" + "3", so the clock shows 14:43.
	    		String minutes = Integer.toString(cal.get(Calendar.MINUTE));
	    		if(minutes.length() == 1) 
	    		{
	    			minutes = "0";
	    		}
	    		else
	    		{
	    			minutes = (String) minutes.subSequence(0, 1);
	    		}
	    		
	    		String minutesChanged = Integer.toString((Integer)v.getTag() + 1);
	    		cal.set(Calendar.MINUTE, Integer.parseInt(minutes + minutesChanged));
	    		textViewTime.setText(android.text.format.DateFormat.getTimeFormat(getApplicationContext()).format(cal.getTime()));
	
	    		
	    		textViewIstruzioni.setText(R.string.labelIndovina);
	    		textViewIstruzioni.setTextColor(Color.parseColor("#FF4444"));
	    		isCartaScelta = true;
	    		// Records this card as the one the next tap is compared against.
	    		idCartaScelta = (Integer)v.getTag();
    		}
    	}
	 });
	}
}
