package bodyfat.sdk.calc.result;

/**
 * Stands for the body fat algorithm library's result (a closed library that can't be had): the
 * body figures computed from one weighing (BMI, body fat, subcutaneous fat, visceral fat index,
 * muscle, basal metabolism, bone mass, water, protein, body age, skeletal muscle).
 */
public class BodyFatMeasurement {
    private final double bmi;
    private final double bfr;
    private final double sfr;
    private final double uvi;
    private final double rom;
    private final double bmr;
    private final double bm;
    private final double vwc;
    private final double pp;
    private final double bodyAge;
    private final double smr;

    public BodyFatMeasurement(double bmi, double bfr, double sfr, double uvi, double rom, double bmr, double bm, double vwc, double pp, double bodyAge, double smr) {
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bm = bm;
        this.vwc = vwc;
        this.pp = pp;
        this.bodyAge = bodyAge;
        this.smr = smr;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public double getSfr() {
        return sfr;
    }

    public double getUvi() {
        return uvi;
    }

    public double getRom() {
        return rom;
    }

    public double getBmr() {
        return bmr;
    }

    public double getBm() {
        return bm;
    }

    public double getVwc() {
        return vwc;
    }

    public double getPp() {
        return pp;
    }

    public double getBodyAge() {
        return bodyAge;
    }

    public double getSmr() {
        return smr;
    }
}
