/*
 * Builds the goods category list when constructed. It reads a "$"-separated list of keys, looks
 * each key up, and turns each non-empty value into one GoodType.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GoodTypeList implements Serializable {
	private static final long serialVersionUID = 6150967646551493121L;
	
	private int[] def={R.string.BC341010,R.string.BC341002,R.string.BC341003,R.string.BC341004,R.string.BC341005,R.string.BC341006,R.string.BC341007,R.string.BC341008,R.string.BC341009};
	
	private List<GoodType> dataVector = new ArrayList<GoodType>();
	
	public GoodTypeList() {
		init();
	}
	
	public void init(){
		String typeList = Constants.getValByKey("BC341001", R.string.BC341001);
		if(typeList.equals("")){
			return;
		}
		Vector<String> splits = IOUtils.splits(typeList, "$");
		for (int i = 0; i < splits.size(); i++) {
			String typeItem = "";
			// Keys in positions below def's length get def[i] as fallback resource; later keys use
			// the one-argument lookup.
			if(i<def.length){
				typeItem = Constants.getValByKey(splits.get(i), def[i]);
			}else{
				typeItem = Constants.getValByKey(splits.get(i));
			}
			
			if(!typeItem.equals("")){
				Vector<String> splits2 = IOUtils.splits(typeItem, "$");
				GoodType e = new GoodType();
				// For "3$Food", index becomes "3" and name "Food". When fewer than two parts come
				// back, name stays empty.
				e.index = splits2.get(0);
				if(splits2.size()>=2){
					e.name = splits2.get(1);
				}
				
				dataVector.add(e);
			}
			
		}
		
	}
	
	/**
	 * An index at or past size returns a new default GoodType instead of throwing; a negative
	 * index still throws.
	 */
	public GoodType get(int index){
		if(index>=dataVector.size()){
			return new GoodType();
		}else{
			return dataVector.get(index);
		}
	}
	
	public int size(){
		if(dataVector==null) return 0;
		return dataVector.size();
	}
    
}
