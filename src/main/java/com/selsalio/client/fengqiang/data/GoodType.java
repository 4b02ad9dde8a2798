/*
 * Pairs a category index string with its name; new instances start at "0" and empty.
 */
package com.selsalio.client.fengqiang.data;

import java.io.Serializable;

public class GoodType implements Serializable {
	private static final long serialVersionUID = -2368176380239056302L;

    public String index ="0";
    public String name ;
    
    public GoodType() {
    	index ="0";
        name =""; 
	}
}
