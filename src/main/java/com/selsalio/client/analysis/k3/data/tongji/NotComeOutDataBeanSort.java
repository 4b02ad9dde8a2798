/*
 * Orders NotComeOutDataBean.ListBean entries by getDay() from largest to smallest, so days 3, 7
 * and 5 sort to 7, 5, 3.
 */
package com.selsalio.client.analysis.k3.data.tongji;

import java.util.Comparator;

public class NotComeOutDataBeanSort implements Comparator<NotComeOutDataBean.ListBean>
{
	@Override
	public int compare(NotComeOutDataBean.ListBean o1, NotComeOutDataBean.ListBean o2)
	{

		return compareIntDesc(o1.getDay(), o2.getDay());
	}

	/*
	 * 升序排序
	 */
	private int compareIntAsc(int data1, int data2)
	{
		if (data1 > data2)
		{
			return 1;
		} else if (data1 < data2)
		{
			return -1;
		} else
		{
			return 0;
		}
	}

	/*
	 * 倒序排序
	 */
	private int compareIntDesc(int data1, int data2)
	{
		if (data1 > data2)
		{
			return -1;
		} else if (data1 < data2)
		{
			return 1;
		} else
		{
			return 0;
		}
	}
}
