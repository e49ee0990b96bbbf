package com.privilor.hxs.bean;

import com.privilor.hxs.util.SystemUtils;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.torvavio.ble.QNData;

import bodyfat.sdk.calc.BodyFatCalc;

/**
 * A finished scale measurement, as saved for a body report and handed to the report screen.
 * It is a BodyFatData, so the report upload reads it like the other scales' results.
 */
public class WeightScaleResultBean extends BodyFatData {

    /**
     * A measurement that already carries the body values.
     */
    public static WeightScaleResultBean tranData(BodyFatData data) {
        if (data == null) {
            return null;
        }
        WeightScaleResultBean bean = new WeightScaleResultBean();
        bean.setSequence(data.getSequence());
        bean.setWeight(data.getWeight());
        bean.setBmi(data.getBmi());
        bean.setBfr(data.getBfr());
        bean.setSfr(data.getSfr());
        bean.setUvi(data.getUvi());
        bean.setRom(data.getRom());
        bean.setBmr(data.getBmr());
        bean.setBm(data.getBm());
        bean.setVwc(data.getVwc());
        bean.setAge((int) data.getAge());
        bean.setPp(data.getPp());
        bean.setAdc(data.getAdc());
        bean.setNumber(data.getNumber());
        bean.setAge1(data.getAge1());
        bean.setSex(data.getSex());
        bean.setHeight(data.getHeight());
        bean.setSmr(data.getSmr());
        return bean;
    }

    /**
     * A measurement of the QN scale: its weight and impedance, with the user's sex, age and
     * height (cm); with an impedance the body figures are worked out for the user, and the BMI
     * follows from weight and height.
     */
    public static WeightScaleResultBean tranData(QNData data, boolean isMale, int age, float height) {
        if (data == null) {
            return null;
        }
        WeightScaleResultBean bean = new WeightScaleResultBean();
        double weight = SystemUtils.getWeight2(data);
        bean.setWeight(weight);
        bean.setAdc(SystemUtils.getAdc2(data));
        bean.setMale(isMale);
        bean.setAge1(age);
        bean.setHeight(height);
        if (bean.getAdc() > 0) {
            bean.save(BodyFatCalc.calculate(isMale ? 1 : 2, age, weight, (int) height, (int) bean.getAdc()));
        }
        if (height > 0) {
            double meter = height / 100d;
            bean.setBmi(weight / (meter * meter));
        }
        return bean;
    }
}
