// Stand-in for the body-fat algorithm of the scale maker (bodyfat.*, not served): the computed indices
// of one weighing (rates in percent, masses in kg, BMR in kcal).
package bodyfat.algorithm.sdk.model;

public class BodyFatMeasurement {
    private final double bmi, bodyFatRate, subcutaneousFatRate, visceralFatIndex, muscleRate,
            basalMetabolicRate, boneMass, waterContent, proteinRate, bodyAge, skeletalMuscleRate;

    public BodyFatMeasurement(double bmi, double bodyFatRate, double subcutaneousFatRate, double visceralFatIndex,
                              double muscleRate, double basalMetabolicRate, double boneMass, double waterContent,
                              double proteinRate, double bodyAge, double skeletalMuscleRate) {
        this.bmi = bmi;
        this.bodyFatRate = bodyFatRate;
        this.subcutaneousFatRate = subcutaneousFatRate;
        this.visceralFatIndex = visceralFatIndex;
        this.muscleRate = muscleRate;
        this.basalMetabolicRate = basalMetabolicRate;
        this.boneMass = boneMass;
        this.waterContent = waterContent;
        this.proteinRate = proteinRate;
        this.bodyAge = bodyAge;
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public double getBmi() { return bmi; }

    public double getBodyFatRate() { return bodyFatRate; }

    public double getSubcutaneousFatRate() { return subcutaneousFatRate; }

    public double getVisceralFatIndex() { return visceralFatIndex; }

    public double getMuscleRate() { return muscleRate; }

    public double getBasalMetabolicRate() { return basalMetabolicRate; }

    public double getBoneMass() { return boneMass; }

    public double getWaterContent() { return waterContent; }

    public double getProteinRate() { return proteinRate; }

    public double getBodyAge() { return bodyAge; }

    public double getSkeletalMuscleRate() { return skeletalMuscleRate; }
}
