/*
 * Serializable snapshot of per-lottery period data, cached in app-private storage. save writes the
 * whole object with Java serialization to one of two file names, picked by
 * Constants.caizhongpaixu. load reads that same name back, wraps the result in a PeriodManger, and
 * resets each entry's period and is30s. If reading the cache throws an IOException, load builds
 * the manager from the touzhulist.txt asset instead. get finds an entry by lottery number.
 */
package com.selsalio.client.period;

import android.content.Context;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PeriodAll implements Serializable
{

	private static final long serialVersionUID = 213632032977494158L;
	/**
	 * Searched linearly by get; if lottery numbers repeat, the first match wins.
	 */
	public List<PeriodData> listPeriodData = new ArrayList<PeriodData>();
	public List<List<Integer>> touzhuCenterdata= new ArrayList<List<Integer>>();
	public static String qihao1 = "qihaoall3.dat";
	public static String qihao2 = "qihaoall4.dat";
	public static int lotteryType;
	public boolean huoquqihao = false;
	public static final int HUOQUZHONG = 0;
	public static final int HUOQUCHENGGONG = 1;
	public static final int HUOQUSHIBAI = 2;
	Vector<Integer> daojishicaizhong = new Vector<Integer>();

	public static final int ALL = 0;//全部
	public static final int SHUZI=1;//数字
	public static final int GAOPIN=2;//高频
	public static final int JINGJI=3;//竞技
	public static final int CHANGYONG = 4;//常用

	public int state = 0;
	public String timeId = "";
	public PeriodAll()
	{
		// Replaces the field-initialized list and seeds exactly five empty inner lists, so indices
		// 0 through 4 are valid from the start.
		touzhuCenterdata = new ArrayList<List<Integer>>();
		touzhuCenterdata.add(new ArrayList<Integer>());
		touzhuCenterdata.add(new ArrayList<Integer>());
		touzhuCenterdata.add(new ArrayList<Integer>());
		touzhuCenterdata.add(new ArrayList<Integer>());
		touzhuCenterdata.add(new ArrayList<Integer>());
	}

	public static PeriodManger load(BaseActivity.BaseFragment pActivity)
	{
		// save picks its file name from the same flag, so load reads what save wrote only while
		// the flag is unchanged.
		String pCache = Constants.caizhongpaixu ? qihao1 : qihao2;
		try
		{
			ByteArrayInputStream bais;
			ByteArrayOutputStream baos;
			FileInputStream fis = null;
			fis = pActivity.getActivity().openFileInput(pCache);
			// Copies the whole file into memory in 1024-byte chunks before deserializing it.
			baos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int count = -1;
			while ((count = fis.read(b)) != -1)
			{
				baos.write(b, 0, count);
			}
			fis.close();
			baos.close();
			bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois  = new ObjectInputStream(bais);
			 PeriodAll obj = (PeriodAll) ois.readObject();
			 PeriodManger manger = PeriodManger.getInstance(pActivity, obj);
			 for (int i = 0; i < manger.size(); i++)
			 {
				PeriodData temp = manger.get(i);
				// setPeriod("") also sets haveqihao to false, so no loaded entry reports a period
				// until one is set again.
				temp.setPeriod("");
				temp.setIs30s(true);
			 }
			 return manger;
		} catch (IOException e)
		{
			e.printStackTrace();
			// 读取缓存失败时使用 assets 中的默认列表
			 PeriodManger manger = PeriodManger.getInstance(pActivity, Tools.getFromAssets("touzhulist.txt"));
			 for (int i = 0; i < manger.size(); i++)
			 {
				PeriodData temp = manger.get(i);
				temp.setIs30s(true);
				temp.setPeriod("");
			 }
			 return manger;
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void save(Context pActivity)
	{

		String pCache = Constants.caizhongpaixu ? qihao1 : qihao2;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				// Serializes this object and everything it reaches, including both lists; static
				// fields such as jsonString are not written.
				oos.writeObject(this);
			} catch (IOException e)
			{
				e.printStackTrace();
				return;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			FileOutputStream fos = pActivity .openFileOutput(pCache, Context.MODE_PRIVATE);
			try
			{
				byte[] b = new byte[1024];
				int count = -1;

				while ((count = bais.read(b)) != -1)
				{
					fos.write(b, 0, count);
				}
				fos.flush();
			} finally
			{
				// Closes the file even when a write fails; the outer catch then logs the
				// IOException.
				fos.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	};

	public PeriodData get(String pLotteryIndex)
	{
		for (int i = 0; i < listPeriodData.size(); i++)
		{
			if (listPeriodData.get(i).getLotteryNo().equals(pLotteryIndex))
			{
				return listPeriodData.get(i);
			}
		}
		return null;
	}

	public static String jsonString = "";
	
	String changyongStr = "";

}
