/*
 * Plain holder of package-private record fields, with no behaviour.
 */
package com.selsalio.client.analysis.sanD.tongji;

public class LotInfo {
    int ID;
    String Issue;
    String Lotdate;
    String Lotnumer;
    int Temp_No;
    String Temporary;
    String Trynumer;
    String TongjiNumber;
}
