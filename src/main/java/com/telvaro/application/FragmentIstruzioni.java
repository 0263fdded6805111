package com.telvaro.application;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The constructor takes the page index directly and keeps its image in the arguments, so the
 * framework can rebuild the fragment through the empty constructor. The lint check for the
 * non-default constructor is silenced.
 */
@SuppressLint("ValidFragment")
public class FragmentIstruzioni extends Fragment {
	
	int imageId ;
	  
      public FragmentIstruzioni()
      {
      }
      
      /**
       * Maps page index 0 to 6 onto phone01 to phone07. Any other index leaves imageId at 0.
       * The image is kept in the arguments.
       */
      public FragmentIstruzioni(int position) 
      {
    	  switch(position)
    	  {
    	  	case 0:
    	  		imageId = R.drawable.phone01;
    	  		break;
    	  		
    	  	case 1:
    	  		imageId = R.drawable.phone02;
    	  		break;
    	  		
    	  	case 2:
    	  		imageId = R.drawable.phone03;
    	  		break;
    	  		
    	  	case 3:
    	  		imageId = R.drawable.phone04;
    	  		break;
    	  		
    	  	case 4:
    	  		imageId = R.drawable.phone05;
    	  		break;
    	  		
    	  	case 5:
    	  		imageId = R.drawable.phone06;
    	  		break;
    	  		
    	  	case 6:
    	  		imageId = R.drawable.phone07;
    	  		break;
    	  }
    	  Bundle args = new Bundle();
    	  args.putInt("imageId", imageId);
    	  setArguments(args);
        }
    
      @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_istruzioni, container, false);
			ImageView img = (ImageView)view.findViewById(R.id.imageViewIstruzioni);
			img.setImageResource(getArguments().getInt("imageId"));
			return view;
      }
	  
}
