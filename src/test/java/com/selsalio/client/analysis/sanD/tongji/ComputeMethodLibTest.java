package com.selsalio.client.analysis.sanD.tongji;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The 3D statistics forms and runs that the comprehensive-statistics screen shows. */
public class ComputeMethodLibTest {

    @Test
    public void formsByPositionAndByCount() {
        assertEquals("偶奇偶", ComputeMethodLib.TranJiOu("274", 0));
        assertEquals("2偶1奇", ComputeMethodLib.TranJiOu("274", 1));
        assertEquals("全偶", ComputeMethodLib.TranJiOu("000", 1));
        assertEquals("大大小", ComputeMethodLib.TranBigSmall("573", 0));
        assertEquals("2大1小", ComputeMethodLib.TranBigSmall("573", 1));
        assertEquals("全小", ComputeMethodLib.TranBigSmall("404", 1));
    }

    @Test
    public void longestRunOfConsecutiveHits() {
        assertEquals(0, ComputeMethodLib.ComputMaxSeries(hits()));
        assertEquals(1, ComputeMethodLib.ComputMaxSeries(hits(7)));
        assertEquals(3, ComputeMethodLib.ComputMaxSeries(hits(3, 4, 5, 8, 9)));
    }

    /** 胆码 5 over ten draws (newest first) that hit at Temp_No 6 and 7: the longest omission is the current one, 5. */
    @Test
    public void longestOmissionCountsTheRunBeforeTheFirstHit() {
        DataStati_ret_model row = danMa5(draws(10, 6, 7), 0, 9);
        assertEquals(5, row.cDqyl);
        assertEquals("5", row.czdyl);
    }

    /** A range (Temp_No 4 to 10) after the last hits (2 and 3): no run in it, and the mean omission is the range's 7 draws. */
    @Test
    public void rangeAfterTheLastHitCountsNoEarlierHits() {
        DataStati_ret_model row = danMa5(draws(10, 2, 3), 3, 9);
        assertEquals("0", row.czdlc);
        assertEquals("7.00", row.cyljz);
    }

    private static DataStati_ret_model danMa5(List<LotInfo> draws, int newest, int oldest) {
        List<DataStati_ret_model> rows = ComputeMethodLib.ComputeResult(draws, newest, oldest, "胆码", 0, 0, 0,
                Arrays.asList("5"), new HashMap<String, List<LotInfo>>());
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** count draws, Temp_No 1 (newest) up; those at hitTempNos hold a 5. */
    private static List<LotInfo> draws(int count, int... hitTempNos) {
        List<LotInfo> list = new ArrayList<LotInfo>();
        for (int no = 1; no <= count; no++) {
            LotInfo info = new LotInfo();
            info.Temp_No = no;
            info.TongjiNumber = "123";
            for (int hit : hitTempNos) {
                if (hit == no) {
                    info.TongjiNumber = "523";
                }
            }
            list.add(info);
        }
        return list;
    }

    private static List<LotInfo> hits(int... tempNos) {
        List<LotInfo> list = new ArrayList<LotInfo>();
        for (int no : tempNos) {
            LotInfo info = new LotInfo();
            info.Temp_No = no;
            list.add(info);
        }
        return list;
    }
}
