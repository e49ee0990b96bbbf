package com.privilor.hxs.bean;

import com.torvavio.ble.QNData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A QN scale weighing becomes the result that is saved as a body report.
 */
public class WeightScaleResultBeanTest {

    @Test
    public void qnWeighingGivesWeightBmiAndTheBodyFiguresForTheUser() {
        WeightScaleResultBean result = WeightScaleResultBean.tranData(new QNData(70.0, 500, 0L), true, 30, 175f);

        assertEquals(70.0, result.getWeight(), 0.001);
        assertEquals(22.86, result.getBmi(), 0.01);
        assertEquals(175f, result.getHeight(), 0.001f);
        assertTrue(result.isMale());
        // the figures worked out from the impedance for the user: fat, muscle, BMR and body age
        assertTrue(result.getBfr() > 0 && result.getRom() > 0 && result.getBmr() > 0 && result.getAge() > 0);
    }

    @Test
    public void noHeightLeavesTheBmiUnset() {
        WeightScaleResultBean result = WeightScaleResultBean.tranData(new QNData(70.0, 500, 0L), false, 30, 0f);

        assertEquals(0.0, result.getBmi(), 0.0);
    }
}
