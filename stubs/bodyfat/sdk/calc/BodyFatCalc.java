package bodyfat.sdk.calc;

import bodyfat.algorithm.core.calc.BodyFatCalculator;
import bodyfat.sdk.calc.result.BodyFatMeasurement;

/**
 * Stands for the body fat algorithm library's calculation (a closed library that can't be had):
 * the same published formulas as the older version's stand-in, {@link BodyFatCalculator}, with
 * this version's result type. Null when the weight or the height is 0.
 */
public class BodyFatCalc {
    /** sex: 1 male, 2 female; age in years; weight in kg; height in cm; adc: the impedance. */
    public static BodyFatMeasurement calculate(int sex, int age, double weight, int heightCm, int adc) {
        bodyfat.algorithm.sdk.model.BodyFatMeasurement m = BodyFatCalculator.calculate(sex, age, weight, heightCm, adc);
        if (m == null) {
            return null;
        }
        return new BodyFatMeasurement(m.getBmi(), m.getBodyFatRate(), m.getSubcutaneousFatRate(), m.getVisceralFatIndex(),
                m.getMuscleRate(), m.getBasalMetabolicRate(), m.getBoneMass(), m.getWaterContent(), m.getProteinRate(),
                m.getBodyAge(), m.getSkeletalMuscleRate());
    }
}
