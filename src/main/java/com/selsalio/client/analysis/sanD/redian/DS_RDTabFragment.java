/*
 * Shows one hot-concern tab. It reads an indicator id ("zbid") and a comma-separated selection
 * ("zbselectstr") from its arguments, turns them into a list of lottery numbers, and passes that
 * list to a child chart fragment. On lazy init it opens a DBService, computes the numbers in
 * initZhiBiao and only then lets the superclass continue. initCharts then creates the
 * MyChartsFragment or updates the one it already has. Most ids resolve to a filter indicator. Id
 * 5, when no indicator comes back, builds its own SQL query instead.
 */
package com.selsalio.client.analysis.sanD.redian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.data.SanDZhiBiao;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.sanD.qushi.DS_TabQuShiFragment;
import com.selsalio.client.analysis.sanD.qushi.MyChartsFragment;

import java.util.ArrayList;
import java.util.Vector;
import com.selsalio.client.analysis.db.DBManager;

public class DS_RDTabFragment extends DS_TabQuShiFragment {
    private SanDZhiBiao zhibiao;
    private int zhibiaoID;
    /**
     * This array is indexed by the parsed "zbid". Its value is passed as the indicator id to
     * FilterNumber.getZhiBiao, so zbid 6 looks up indicator 10, and ids 0 and 5 map to -1.
     */
    private int[] zhibiaoId={-1,9,2,4,0,-1,10};
    private ArrayList<String> selectString;
    DBService dbService;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    }
    
    /**
     * Parses the "zbselectstr" argument once and caches the list. An empty cached list is parsed
     * again on every call, and a missing argument gives an empty list. For example, "1,23" yields
     * ["1","23"].
     */
    public ArrayList<String> getSelectString() {
        if (selectString == null || selectString.size() == 0) {
        	String selectString1 = getArguments().getString("zbselectstr");
          
            selectString = new ArrayList<String>();
            if(selectString1!=null) {
            	Vector<String> vectorstr=IOUtils.splits(selectString1, ",", true);
            	selectString.addAll(vectorstr);
            }
            
        }
        return selectString;
    }

    public String getZhiBiaoId() {
    	return getArguments().getString("zbid");
    }
    
    public static DS_RDTabFragment newInstance(Bundle args) {
        DS_RDTabFragment tabFragment = new DS_RDTabFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ds_rdgz_zhibiao, null);
    }

    @Override
    public void initUI_Lazy() {
        // The service is created before initZhiBiao because both of its branches query through it.
        dbService = new DBService(getMyBfa());
        initZhiBiao();
        super.initUI_Lazy();
        getMyChartsFragment().setNoDataString(UILApplication.getResString(R.string.ds_str_charts_nodata3));
    }

    @Override
    public void initCharts(ArrayList<String> lottery_nos) {
        // The first call builds the chart child fragment from this fragment's own arguments plus
        // the play index and the numbers. Later calls only push new values into the existing
        // chart.
        if (getMyChartsFragment() == null) {
            Bundle args = getArguments();
            args.putInt(NomenConstants.ARGS_WANFA, getWanFaIndex());
            args.putStringArrayList(NomenConstants.ARGS_NUMBER, lottery_nos);
            setMyChartsFragment(MyChartsFragment.newInstance(args));
            addChildFragment(getChildFragmentManager(), getMyChartsFragment(), R.id.details_layout);
        } else {
            getMyChartsFragment().setWanFaIndex(getWanFaIndex());
            getMyChartsFragment().setLotteryNumber(lottery_nos);
        }
    }

    public void initZhiBiao() {
    	// Integer.parseInt throws NumberFormatException if "zbid" is missing or not an integer.
    	// Ids outside the array's range fall through and set no numbers.
    	int tabIndex=Integer.parseInt(getZhiBiaoId());
    	ArrayList<String> selectStrings=getSelectString();
        if(tabIndex>=0&&tabIndex<zhibiaoId.length) {
			zhibiao = FilterNumber.getZhiBiao(getMyBfa(), 1, zhibiaoId[tabIndex] + "");
    		if(zhibiao!=null) {
    			zhibiao.section = getWanFaIndex();
    			// Only the first item of the indicator receives the selection before the numbers
    			// are built from it.
    			zhibiao.get(0).setSelectList(selectStrings);
    			setNumber(FilterNumber.buildNumberSingleZhiBiao(zhibiao, dbService, ""));
    		}else if(tabIndex==5) {
    			// Play index 0 queries the numcondition table, and any other index queries
    			// Zhuxnum.
    			String sql = "select hm  from " + (getWanFaIndex() == 0 ? "numcondition" : "Zhuxnum"
                        + "") + " where ";
    			if(getSelectString().size()>0) {
    				String s="";
    				s=s+"(";
    				for(int i=0;i<getSelectString().size();i++) {
    					String s1="";
    					String s2="";
    					int length=getSelectString().get(i).length();
    					// quotes doubled so the value stays inside its SQL literal
    					String item=getSelectString().get(i).replace("'", "''");
    					// Items of up to three characters match any hm that contains them. Longer
    					// items require each of baiwei, shiwei and gewei to appear somewhere in
    					// the item. For example, ["1","2345"] gives where (hm  like '%1%' or
    					// ('2345' like '%'||baiwei||'%' and ...)).
    					if(length<=3) {
    						s1="hm  like '%"+item+"%'";
    					}else {
    						s2="('"+item+"' like  '%'||baiwei||'%' and '"+item+"' like  '%'||shiwei||'%' and '"+item+"' like  '%'||gewei||'%' )";
    					}
    					if (s1.length() > 0) {
		                    s = s + s1+ " or ";
		                }
		                if (s2.length() > 0) {
		                    s = s + s2 + " or ";
		                }
    				}
    				// Drops the trailing "or " left by the last item before the group is closed.
    				if (s.endsWith("or ")) {
		                s = s.substring(0, s.length() - 3);
		            }
		            s +=  ") ";
		            if (!s.equals("")) {
		                sql = sql + s;
		            }
		            if (sql.endsWith("where ")) {
		                sql = sql.replace("where ", "");
		            }
		            ArrayList<String> number2 = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sql, null);
		            // For each character of each item, adds that digit repeated three times (for
		            // "12" this is "111" and "222") unless the query already returned it.
		            // Subtracting 48 turns a digit char into its value.
		            for(int i=0;i<getSelectString().size();i++) {
		            	char[] array1=getSelectString().get(i).toCharArray();
		            	for(int j=0;j<array1.length;j++) {
		            		String sameNumber=(array1[j]-48)+"";
		            		String threeSameStr=sameNumber+sameNumber+sameNumber;
		            		if(!number2.contains(threeSameStr)) {
		            			number2.add(threeSameStr);
		            		}
		            	}
		            }
		            // With an empty selection this branch sets no numbers at all.
		            setNumber(number2);
    			}
    			
    		}
        }
    }

    @Override
    public int isKuai3() {
        return 2;
    }

    @Override
    public void onLoadInstanceState(Bundle savedInstanceState) {

    }
}
