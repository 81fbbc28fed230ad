/*
 * Turns stored font-size steps into real text sizes by adding each step to a 10sp base, so a step
 * of 6 gives 16sp. Steps live in a private SharedPreferences file. The list key is used for list
 * text; the web key is used for description text, the enlarged variants and WebView sizing. Each
 * setter either takes an explicit step, for live previews, or reads the stored one. saveSettings
 * writes steps, and isDifferenceOfCurrentAndDef copies the stored list default into a separate
 * "current" key.
 */
package com.lorreza.manicure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

public class TextUtil {
	private SharedPreferences mSettings;
	/**
	 * Base added to every step, so stored values are offsets rather than sizes.
	 */
	private int minFontSize=10;
	private int defaultFontSizeList=6;
	private int defaultFontSizeDescription=6;
	private int defaultFontSizeWeb=6;
	
	
	
	public TextUtil(Context context) {
		mSettings = context.getSharedPreferences(Constant.SETTINGS_TEXT_KEY,Context.MODE_PRIVATE);
	}
	
	public void setTextSize(TextView tv, int textFontSize){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+textFontSize);	
	}
	
    public void setTextSize(TextView tv){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList));
    }
    
    public void setTextSizeDescription(TextView tv, int textFontSize){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+textFontSize);	
	}
    
    public void setTextSizeDescription(TextView tv){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeDescription));
}
    
    public void setTextSizeBig6(TextView tv){
        // Adds 6 on top of the stored web step: a stored 6 gives 10 + 6 + 6 = 22sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeDescription)+6);
    }
    
    public void setTextSizeBig6(TextView tv, int textFontSize){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+textFontSize+6);
    }
    
    public void setTextSizeBig2(TextView tv, int textFontSize){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+textFontSize+2);
    }
    
    public void setTextSizeBig2(TextView tv){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, minFontSize+mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeDescription)+2);
}
    
	public void setTextSize(WebView tv, int textFontSize,Context context ){
		  // A temporary TextView turns the step into a pixel size through the sp unit. That value
		  // goes through StaticMethods.pixelsToPoints and becomes the WebView's default font size.
		  TextView textView= new TextView(context);
		setTextSizeDescription(textView, textFontSize);
		tv.getSettings().setDefaultFontSize(StaticMethods.pixelsToPoints(context, textView.getTextSize()));
	}
	
	public void setTextSize(WebView tv, Context context){
		  TextView textView= new TextView(context);
		  setTextSizeDescription(textView);
		  tv.getSettings().setDefaultFontSize(StaticMethods.pixelsToPoints(context, textView.getTextSize()));
	}
	
	public boolean isDifferenceOfCurrentAndDef(){
		boolean result=false;
		// When neither key is stored, both sides fall back to 6 and compare equal.
		if (mSettings.getInt(Constant.CURRENT_TEXT_SIZE_LIST_KEY, defaultFontSizeList)!=
		mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList)){
			SharedPreferences.Editor editor = mSettings.edit();
			// Copying the default into the current key means a second call right after this one
			// returns false.
			editor.putInt(Constant.CURRENT_TEXT_SIZE_LIST_KEY, mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY, defaultFontSizeList));
			editor.commit();
			result=true;
		}
		return result;	
	}
	
	public int getDefSeekBarValue(TextView textView){
		return mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY,defaultFontSizeList);
	}
	
	public int getDefSeekBarValueDescription(TextView textView){
		// Falls back to the list default, which has the same value (6) as the description default.
		return mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY,defaultFontSizeList);
	}
	
	public int getDefSeekBarValue(){
		return mSettings.getInt(Constant.DEF_TEXT_SIZE_LIST_KEY,defaultFontSizeList);
	}
	
	public int getDefSeekBarValueWeb(){
		return mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY,defaultFontSizeWeb);
	}
	
	public int getDefSeekBarValue(WebView textView){
		return mSettings.getInt(Constant.DEF_TEXT_SIZE_WEB_KEY,defaultFontSizeWeb);
		
	}
	
	/**
	 * Keys and values are paired by index. changeValues must be at least as long as
	 * idFieldForChanges, or the loop fails with an out-of-bounds error. Empty arrays commit no
	 * changes.
	 */
	public void saveSettings(String [] idFieldForChanges, int[] changeValues){
  		SharedPreferences.Editor editor = mSettings.edit(); 
  		for (int i=0; i < idFieldForChanges.length; i++){
  		editor.putInt(idFieldForChanges[i], changeValues[i]);
  		}
  		// commit writes synchronously, before this method returns.
  		editor.commit();
  	}
	
	
}
