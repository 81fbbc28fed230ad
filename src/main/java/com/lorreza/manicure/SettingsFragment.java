/*
 * Lets the user choose two font sizes with seek bars and shows each size live on a sample text
 * view. In onCreateView the bars are placed from stored preference values read through TextUtil,
 * and the samples are sized to match. onProgressChanged resizes the matching sample while a bar
 * moves. onPause writes both bar positions back under their own keys. TextUtil is built in
 * onCreate, before onCreateView needs it.
 */
package com.lorreza.manicure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingsFragment  extends Fragment implements SeekBar.OnSeekBarChangeListener{    
	
		private TextView textValueList;
        private TextUtil mTextUtil;
		private TextView textValueDescripton;		
		private SeekBar seekbarList, seekbarDescrption;
		
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        	// Created here because onCreateView reads stored sizes through it, and onCreate runs
        	// first.
        	mTextUtil = new TextUtil(getActivity());
        }
  	
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_settings, parent, false);   
            
            seekbarList=v.findViewById(R.id.seekBarFontSizeListCat);
    		textValueList = v.findViewById(R.id.textViewExampleListCat); 
    		textValueDescripton = v.findViewById(R.id.textViewExampleDescription); 
    		seekbarDescrption=v.findViewById(R.id.seekBarFontSizeWeb);
    		initSeekBar(seekbarList, mTextUtil.getDefSeekBarValue(textValueList));
    		// The second bar is read from the web-size key, the same key onPause saves it under.
    		initSeekBar(seekbarDescrption, mTextUtil.getDefSeekBarValueDescription(textValueDescripton));
    		
    		// Previews must be sized here: initSeekBar attaches the listener only after
    		// setProgress, so the first progress value never reaches onProgressChanged.
    		mTextUtil.setTextSize(textValueList);
    		mTextUtil.setTextSizeDescription(textValueDescripton);        
            
            return v;
        }
        
        @Override
      	public void onPause(){
      		super.onPause();
      		// The raw bar position from 0 to 20 is stored without TextUtil's 10sp base. Each key
      		// is committed separately.
      		mTextUtil.saveSettings(new String[] {Constant.DEF_TEXT_SIZE_LIST_KEY}, 
    				new int[] {seekbarList.getProgress()});
      		
      		mTextUtil.saveSettings(new String[] {Constant.DEF_TEXT_SIZE_WEB_KEY}, 
    				new int[] {seekbarDescrption.getProgress()});
      		
      	}
        
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {        	
            super.onCreateOptionsMenu(menu, inflater);
        }

        
    	@Override
    	@SuppressLint("InlinedApi")
    	public boolean onOptionsItemSelected(MenuItem item) {
    		boolean result = false;
    		switch (item.getItemId()){
    		
    		case android.R.id.home:
    			// The action bar's home button behaves like the back button.
    			getActivity().onBackPressed();
    			result = true;
    			break;

    		default: {
    			result = super.onOptionsItemSelected(item);
    			break;
    		}
    		}
    		
    		return result;
    		
    	}
        
        
        @Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// One listener serves both bars, so the view id picks which sample text to resize.
			if (seekBar.getId()== R.id.seekBarFontSizeListCat){ 
				mTextUtil.setTextSize(textValueList, progress); 
				}
			else if (seekBar.getId()==R.id.seekBarFontSizeWeb){ 
				mTextUtil.setTextSizeDescription(textValueDescripton, progress); 
			}
			
		}
        
        private void initSeekBar(SeekBar seekBar, int def){
        	// A range of 0 to 20 on top of TextUtil's 10sp base gives sizes from 10sp to 30sp.
        	seekBar.setMax(20);
        	seekBar.incrementProgressBy(1);
        	seekBar.setProgress(def);
        	seekBar.setOnSeekBarChangeListener(this);
        }


		/**
		 * Touch start and end need no action, since sizes change in onProgressChanged and are
		 * saved in onPause.
		 */
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {			
		}


		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
    	    
    	 
    	@Override
    	public void onDestroy(){
    		super.onDestroy();
    	}
           
    }
