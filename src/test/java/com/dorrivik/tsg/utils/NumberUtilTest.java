package com.dorrivik.tsg.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void countdownTimes() throws Exception {
        long start = Long.parseLong(TimeUtil.dateToStamp("2026-12-13 10:00:00"));
        long midnight = Long.parseLong(TimeUtil.dateToStamp("2026-12-13 24:00:00"));
        assertEquals(Long.parseLong(TimeUtil.dateToStamp("2026-12-14 00:00:00")), midnight);
        assertEquals("14:0:0", TimeUtil.formatDuring(midnight - start));
        assertEquals("1:30:5", TimeUtil.formatDuring(5405000L));
    }

    @Test
    public void cartAndOrderAmounts() {
        assertEquals("59.97", AmountUtil.get2Double(3 * 19.99));
        assertEquals("0.3", DecimalUtil.add("0.1", "0.2"));
        assertEquals("59.97", DecimalUtil.multiply("19.99", "3"));
        assertEquals("60.47", DecimalUtil.add(DecimalUtil.multiply("19.99", "3"), "0.50"));
    }
}
