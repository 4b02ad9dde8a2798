/*
 * Extends TitleView with setTabString, which stores the label array and, when it is non-null,
 * removes every child from the tab radio group and the tab text container; a null array leaves the
 * existing views in place.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;

public class TabTitleView extends TitleView {

	private String[] tabString;

    public TabTitleView(Context context){
		super(context);
	}
    
 	public TabTitleView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    }
	
	public void setTabString(String[] tabString, int autoWrapWidth, int avg) {
		
		this.tabString = tabString; 

		if (tabString != null) {
			getRgType().removeAllViews();
			getLltab_text().removeAllViews();
			for (int i = 0; tabString != null && i < tabString.length; i++) {
			}
		}
	}
}
