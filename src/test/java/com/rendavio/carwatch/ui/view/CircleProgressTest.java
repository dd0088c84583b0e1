package com.rendavio.carwatch.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressTest {
    @Test
    public void fillsByValueOverMaximumUpToAFullRing() {
        CircleProgress ring = new CircleProgress(RuntimeEnvironment.getApplication(), null);
        ring.setValue(42);
        assertEquals(0.42f, ring.getFraction(), 1e-6);
        ring.setMaxValue(8000);
        ring.setValue(2000);
        assertEquals(0.25f, ring.getFraction(), 1e-6);
        ring.setValue(12000);
        assertEquals(1f, ring.getFraction(), 0);
    }
}
