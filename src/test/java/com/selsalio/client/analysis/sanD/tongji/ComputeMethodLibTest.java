package com.selsalio.client.analysis.sanD.tongji;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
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
