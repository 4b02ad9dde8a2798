/*
 * Holds newFlag and three article groups, each with its own page URL and list of entries. JTData,
 * JQData and CJWTData share the same four string fields but are separate non-static inner classes,
 * so creating one directly needs an enclosing DS_K3_GongLueData instance.
 */
package com.selsalio.client.analysis.data;

import java.util.ArrayList;

public class DS_K3_GongLueData {

	public String newFlag;
	/**
	 * 基本技巧h5
	 */
	public String jtH5url;
	/**
	 * 奖期技巧h5
	 */
	public String jqH5url;
	/**
	 * APP 操作问题h5 
	 */
	public String cjwtH5url;
	
	public ArrayList<JTData> jtList;
	
	public ArrayList<JQData> jqList;
	
	public ArrayList<CJWTData> cjwtList;
	
	/**
	 * The lists print through ArrayList.toString, and the inner classes do not override toString,
	 * so each entry shows as its class name and hash code.
	 */
	@Override
	public String toString() {
		return "DS_K3_GongLueData [newFlag=" + newFlag + ", jtH5url="
				+ jtH5url + ", jqH5url=" + jqH5url + ", cjwtH5url="
				+ cjwtH5url + ", jtList=" + jtList + ", jqList=" + jqList
				+ ", cjwtList=" + cjwtList + "]";
	}

	public class JTData {
		
		/**
		 * 基本技巧包括（玩法，理论走势，基本实战）标签
		 */
		public String title;
		/**
		 * 摘要
		 */
		public String summary;
		/**
		 * logoFile
		 */
		public String logoFile;
		/**
		 * 文章url
		 */
		public String url;
	}
	
	public class JQData {
		/**
		 * 奖期技巧标签
		 */
		public String title;
		/**
		 * 摘要
		 */
		public String summary;
		/**
		 * logoFile
		 */
		public String logoFile;
		/**
		 * 文章url
		 */
		public String url;
	}
	
	public class CJWTData {
		/**
		 * APP 操作问题标签
		 */
		public String title;
		/**
		 * 摘要
		 */
		public String summary;
		/**
		 * logoFile
		 */
		public String logoFile;
		/**
		 * 文章url
		 */
		public String url;
	}
	
	
}
