/*
 * Checks that sortByMethod, given a getter name and "asc", sorts by the getter's numeric value.
 * Ids 10, 9, 100 must come out as 9, 10, 100, whereas comparing them as text would put 10 and 100
 * before 9.
 */
package com.norribex.temconnect.tools;

import static org.junit.Assert.assertEquals;

import com.norribex.temconnect.bean.TemDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SortListUtilTest {

    private static TemDataBean reading(long dataId) {
        return new TemDataBean(1, "36.5", "2026/12/17 10:00:00", "", dataId, "", "", "", "", false);
    }

    @Test
    public void getterSortOrdersNumbersByValue() {
        List<TemDataBean> list = new ArrayList<>(Arrays.asList(reading(10), reading(9), reading(100)));
        SortListUtil.sortByMethod(list, "getDataId", "asc");
        assertEquals(Arrays.asList(9L, 10L, 100L), Arrays.asList(list.get(0).getDataId(), list.get(1).getDataId(), list.get(2).getDataId()));
    }
}
