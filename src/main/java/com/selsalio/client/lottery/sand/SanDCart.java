/*
 * Shopping-cart type for the three-digit lottery that fills cart rows and builds the draw detail
 * text. getContentInXiangQing picks a helper by the play code in contentStr. Each helper splits
 * touzhu into three space-separated digits, compares them with the entries in playTypeStr and
 * marks matches with setFontAndColor. When touzhu is null or empty, or its digit pattern does not
 * fit the play, the helper appends playTypeStr plain. Each helper writes into the fresh builder it
 * is given, so highlight offsets taken from playTypeStr line up with that builder.
 */
package com.selsalio.client.lottery.sand;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.lottery.BaseLottey;

public class SanDCart extends BaseCart{

	
	private static final long serialVersionUID = -7465885853975824162L;
	
	public SanDCart() {
		super();
		this.initData();
		// Lottery type 2 matches the value SanD sets.
		this.setLotteryType(2);
	}

	@Override
	public void initData() {
		this.haveCart = true;
		this.kaijiangxiangqing = true;
	}

	@Override
	public void initOrderInCart(int i, TextView[] view, BaseLottey caiPiao) {
		// The play name and the bet mode label head the third line.
		String head = caiPiao.getWanFa(get(i).getTouzhufangshi(), get(i).getWanFaindex())+caiPiao.getTouZhuFangShiStr(get(i).getTouzhufangshi());

		String t2 = getGouCaiCheString(i, caiPiao);
		String t3 = head + get(i).getGouCaiCheString();
		view[0].setText(t2);
		// The middle view is always cleared for this lottery.
		view[1].setText("");
		view[2].setText(t3);
	}

	@Override
	public SpannableStringBuilder getContentInXiangQing(String playTypeStr,
														String touzhu, String contentStr) {

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// Codes not listed here fall through to the plain append at the end.
		if("D3_ZXDS".equals(contentStr)){
			return zhiXuanDanShi(playTypeStr, touzhu, ssb);
		}else if("D3_ZXFS".equals(contentStr)){
			return zhiXuanFuShi(playTypeStr, touzhu, ssb);
		}else if("D3_ZUX3DS".equals(contentStr) || "D3_ZUX3FS".equals(contentStr)){
			return zuSan(playTypeStr, touzhu, ssb);
		}else if("D3_ZUX6DS".equals(contentStr) || "D3_ZUX6FS".equals(contentStr)){
			return zuLiu(playTypeStr, touzhu, ssb);
		}else if("D3_ZUX3HZ".equals(contentStr)){
			return zuSanHeZhi(playTypeStr, touzhu, ssb);
		}else if("D3_ZUX6HZ".equals(contentStr)){
			return zuLiuHeZhi(playTypeStr, ssb, touzhu);
		}else if("D3_ZXHZ".equals(contentStr)){
			return zhiXuanHeZhi(playTypeStr, touzhu, ssb);
		} else {
			ssb.append(playTypeStr);
		}
		return ssb;
	}
	
	//直选单式
	private SpannableStringBuilder zhiXuanDanShi(String playTypeStr,
												 String touzhu,SpannableStringBuilder ssb){
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else {
			// Each '|'-separated position i is matched against digit i of touzhu, so touzhu needs
			// at least as many digits as playTypeStr has positions. For example, '3|45|6' with '3
			// 5 6' marks the 5 at offset 1 of '45'.
			String[] split = touzhu.split(spaceRegx);
			String[] split2 = playTypeStr.split("[|]");
			SpannableStringBuilder sb;
			for (int i = 0; i < split2.length; i++) {
				sb = new SpannableStringBuilder(split2[i]);
				int index = split2[i].indexOf(split[i]);
				if(index != -1){
					setFontAndColor(sb, index, index + 1);
				}
				ssb.append(sb).append("|");
			}
			// Drops the trailing '|' added after the last position.
			ssb.delete(ssb.length()-1, ssb.length());
		}
		return ssb;
	}
	
	//直选和值
	private SpannableStringBuilder zhiXuanHeZhi(String playTypeStr,
			String touzhu, SpannableStringBuilder ssb) {
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else{
			String[] split = touzhu.split(spaceRegx);
			String[] split2 = playTypeStr.split(spaceRegx);
			SpannableStringBuilder sb;
			// Sum of the three digits. For example, '1 2 3' gives 6, so in '5 6 7' only '6' is
			// marked. Each entry is followed by a space, and the last one is kept.
			Integer h = Integer.valueOf(split[0])+Integer.valueOf(split[1])+Integer.valueOf(split[2]);
			for (int i = 0; i < split2.length; i++) {
				sb = new SpannableStringBuilder(split2[i]);
				if(h==Integer.valueOf(split2[i]))
					setFontAndColor(sb, 0, sb.length());
				ssb.append(sb).append(" ");
			}
		}
		return ssb;
	}
	
	//组六和值
	private SpannableStringBuilder zuLiuHeZhi(String playTypeStr,
			SpannableStringBuilder ssb, String touzhu) {
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else{
			String[] split = touzhu.split(spaceRegx);
			// If any digit repeats, the draw is not all different, so the entry is shown
			// plain.
			if(split[0].equals(split[1]) ||split[0].equals(split[2]) || split[1].equals(split[2])){
				ssb.append(playTypeStr);
			}else {
				String[] split2 = playTypeStr.split(spaceRegx);
				SpannableStringBuilder sb;
				Integer h = Integer.valueOf(split[0])+Integer.valueOf(split[1])+Integer.valueOf(split[2]);
				for (int i = 0; i < split2.length; i++) {
					sb = new SpannableStringBuilder(split2[i]);
					if(h==Integer.valueOf(split2[i]))
						setFontAndColor(sb, 0, sb.length());
					ssb.append(sb).append(" ");
				}
			}
		}
		return ssb;
	}
	
	//组三和值
	private SpannableStringBuilder zuSanHeZhi(String playTypeStr, String touzhu,
			SpannableStringBuilder ssb) {
		
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else{
			String[] split = touzhu.split(spaceRegx);
			// The two branches together catch exactly one repeated pair, such as '2 2 5' or '2 5
			// 2'. All equal or all different digits fall to the plain else.
			if(split[0].equals(split[1]) && !split[1].equals(split[2])) {
				String[] split2 = playTypeStr.split(spaceRegx);
				SpannableStringBuilder sb;
				Integer h = Integer.valueOf(split[0])+Integer.valueOf(split[1])+Integer.valueOf(split[2]);
				for (int i = 0; i < split2.length; i++) {
					sb = new SpannableStringBuilder(split2[i]);
					if(h==Integer.valueOf(split2[i])) {
						setFontAndColor(sb, 0, sb.length());
						// Only the matching sum is appended, so other sums are dropped. For
						// example, '2 2 5' sums to 9, and '8 9 10' becomes '9 '.
						ssb.append(sb).append(" ");
					}
					
				}
			}else if(!split[0].equals(split[1]) && (split[0].equals(split[2]) || split[1].equals(split[2]))){
				String[] split2 = playTypeStr.split(spaceRegx);
				SpannableStringBuilder sb;
				Integer h = Integer.valueOf(split[0])+Integer.valueOf(split[1])+Integer.valueOf(split[2]);
				for (int i = 0; i < split2.length; i++) {
					sb = new SpannableStringBuilder(split2[i]);
					if(h==Integer.valueOf(split2[i])) {
						setFontAndColor(sb, 0, sb.length());
						ssb.append(sb).append(" ");
					}
				}
			} else {
				ssb.append(playTypeStr);
			}
		}
		return ssb;
	}
	
	//组六复式、组六单式
	private SpannableStringBuilder zuLiu(String playTypeStr, String touzhu,
			SpannableStringBuilder ssb) {
		
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else{
			String[] split = touzhu.split(spaceRegx);
			if(split[0].equals(split[1]) && split[0].equals(split[2])){
				ssb.append(playTypeStr);
			}else if(!(split[0].equals(split[1]) || split[0].equals(split[2]) || split[1].equals(split[2]))){
				// Highlighting needs three different digits. It marks the first occurrence of each
				// digit in playTypeStr, one character long, at the same offsets in ssb.
				ssb.append(playTypeStr);
				for (int i = 0; i < split.length; i++) {
					int index = playTypeStr.indexOf(split[i]);
					if(index != -1)
						setFontAndColor(ssb, index, index+1);
				}
			}else {
				ssb.append(playTypeStr);
			}
		}
		return ssb;
	}
	
	//组三复式、组三单式
	private SpannableStringBuilder zuSan(String playTypeStr, String touzhu,
			SpannableStringBuilder ssb) {
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else{
			String[] split = touzhu.split(spaceRegx);
			if(split[0].equals(split[1]) && split[0].equals(split[2])){
				ssb.append(playTypeStr);
				return ssb;
			}
			ssb.append(playTypeStr);
			// Without braces, this if guards the loop, so only a pair is marked because the
			// all-equal case already returned. The repeated digit marks the same offset twice.
			if(split[0].equals(split[1]) || split[0].equals(split[2]) || split[1].equals(split[2]))
			for (int i = 0; i < split.length; i++) {
				
				int index = playTypeStr.indexOf(split[i]);
				if(index != -1)
					setFontAndColor(ssb, index, index+1);
			}
		}
		return ssb;
	}
	
	//直选复式
	private SpannableStringBuilder zhiXuanFuShi(String playTypeStr,
			String touzhu, SpannableStringBuilder ssb) {
		if(touzhu==null || "".equals(touzhu)){
			ssb.append(playTypeStr);
		}else{
			String split2[] = playTypeStr.split("[|]");
			// Splits on a single space rather than spaceRegx.
			String split[] = touzhu.split(" ");
			int index;
			SpannableStringBuilder sb;
			for (int i = 0; i < split2.length; i++) {
				index = split2[i].indexOf(split[i]);
				sb = new SpannableStringBuilder(split2[i]);
				if(index != -1){
					setFontAndColor(sb, index, index+1);
					// Both branches prepend '|' and differ only in the highlight. The leading '|'
					// is deleted after the loop.
					ssb.append("|").append(sb);
				}else {
					ssb.append("|").append(sb);
				}
			}
			ssb.delete(0, 1);
		}
		return ssb;
	}

}
