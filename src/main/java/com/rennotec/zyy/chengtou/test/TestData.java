/*
 * Builds a fixed list of three TestBean entries with ids 0, 1 and 2, each carrying its own label.
 */
package com.rennotec.zyy.chengtou.test;

import java.util.ArrayList;
import java.util.List;

public class TestData {

    public static List<TestBean> setFindMenu() {
        List<TestBean> testDates = new ArrayList<>();
        // The loop index is both the id and the selector of the label, so entry i always has id i.
        // Raising the bound past 3 adds nothing, because no branch matches higher values.
        for (int i=0;i<3;i++) {
            if(i==0) {
                TestBean testBean = new TestBean();
                testBean.name = "分类新闻";
                testBean.id = i;
                testDates.add(testBean);
            }else if (i==1){
                TestBean testBean = new TestBean();
                testBean.name = "分类知识";
                testBean.id = i;
                testDates.add(testBean);
            }else if (i==2){
                TestBean testBean = new TestBean();
                testBean.name = "宣传活动";
                testBean.id = i;
                testDates.add(testBean);
            }
        }
        return testDates;
    }
}
