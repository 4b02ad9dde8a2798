/*
 * Holds one quota entry with its titles, grade flag, type and codes as public fields; toString
 * prints every field by name.
 */
package com.selsalio.client.analysis.data;

public class DS_K3_TongJi_MainDatasBean {


    public String bigTitle;//大标题(基本、二同号、三不同)
    public boolean isHighGrade;//是否是详情中的高级统计
    public String quota;//指标(和值、独胆和值等)
    public String quotaCode;//限号指标代码(3，4等)
    public String samllTitle;//小标题(二同号单选小标题"同号号码(如AA*,**A等)")
    public String type;//二同号、三不同小GridView里的值(对子,任意二不同)
    public String typeCode;//小GridView值代码(901等

    @Override
    public String toString() {
        return "DS_K3_TongJi_MainDatasBean [bigTitle=" + bigTitle + ", isHighGrade=" + isHighGrade + ", quota=" + quota
                + ", quotaCode=" + quotaCode + ", samllTitle=" + samllTitle + ", type=" + type + ", typeCode=" + typeCode
                + "]";
    }

}
