/*
 * Plain holder that pairs an indicator id and name with a package-private list of number rows.
 */
package com.selsalio.client.analysis.k3.data;

import java.util.ArrayList;
import java.util.List;

public class K3QuShiListZhiBiaoData {
	public int zhibiaoId = 0;
	public String zhibiaoName = "";
	List<K3QuShiListNumberData> numData = new ArrayList<K3QuShiListNumberData>();
}
