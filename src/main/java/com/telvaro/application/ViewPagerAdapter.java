/*
 * Supplies a pager with seven instruction pages. Each page is an image fragment built from its
 * zero-based index.
 */
package com.telvaro.application;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter 
{
       /**
        * Seven pages, matching the seven images that the fragment can show.
        */
       final int PAGE_COUNT = 7;

       public ViewPagerAdapter(FragmentManager fm) 
       {
           super(fm);
       }

       @Override
       public Fragment getItem(int position) 
       {
           switch (position) {
	           case 0:
	           case 1:
	           case 2:
	           case 3:
	           case 4:
	           case 5:
	           case 6:
	        	   return new FragmentIstruzioni(position);
	        	   
	           default:
	        	   // Returns null for positions outside 0 to 6. getCount keeps the pager within
	        	   // that range.
	        	   return null;
           }    
       }

       @Override
       public CharSequence getPageTitle(int position) 
       {
           // The titles are zero-based: Page 0 to Page 6.
           return "Page " + Integer.toString(position);
       }

       @Override
       public int getCount() 
       {
           return PAGE_COUNT;
       }

}
