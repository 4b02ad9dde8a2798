/*
 * Stores one on/off flag per push setting: isPush[i] belongs to pushKey[i], so both arrays have
 * seven entries.
 */
package com.selsalio.client.data;

import java.io.Serializable;

public class PushSwitchData implements Serializable {
	private static final long serialVersionUID = -3021366649282780169L;
	public static String pushKey[] = { "SWITCH", "SOUND", "FC_SSQ", "FC_3D",
			"FC_QLC", "ACTIVE", "WIN_NOTIFY" };
	public boolean isPush[] = new boolean[pushKey.length];
}
