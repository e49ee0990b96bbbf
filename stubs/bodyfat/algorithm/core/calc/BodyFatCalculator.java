// Stand-in for the body-fat algorithm of the scale maker (bodyfat.*, not served): plain estimates from
// weight, height, age and sex by published formulas (BMI; body fat by Deurenberg 1991; BMR by
// Mifflin-St Jeor), the other indices as fixed shares of the lean mass. The scale's impedance is
// taken but not used; a weight or height of 0 gives null.
package bodyfat.algorithm.core.calc;

import bodyfat.algorithm.sdk.model.BodyFatMeasurement;

public class BodyFatCalculator {
    /** sex: 1 male, 2 female; heightCm in cm; weight in kg. */
    public static BodyFatMeasurement calculate(int sex, int age, double weight, int heightCm, int adc) {
        if (weight <= 0 || heightCm <= 0) return null;
        boolean male = sex == 1;
        double h = heightCm / 100.0;
        double bmi = round1(weight / (h * h));
        double bodyFat = clamp(1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4, 5, 60);
        double lean = 100 - bodyFat;
        double subcutaneous = bodyFat * (male ? 0.8 : 0.85);
        double visceral = clamp(Math.round((bmi - 15) * (male ? 1.0 : 0.7)), 1, 30);
        double muscleRate = lean * 0.9;
        double bmr = Math.round(10 * weight + 6.25 * heightCm - 5 * age + (male ? 5 : -161));
        double boneMass = round1(weight * lean / 100 * 0.05);
        double water = lean * 0.73;
        double protein = lean * 0.2;
        double idealFat = male ? 15 : 23;
        double bodyAge = Math.round(clamp(age + (bodyFat - idealFat) / 2, 18, 99));
        double skeletalMuscle = lean * 0.55;
        return new BodyFatMeasurement(bmi, round1(bodyFat), round1(subcutaneous), visceral, round1(muscleRate), bmr,
                boneMass, round1(water), round1(protein), bodyAge, round1(skeletalMuscle));
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
