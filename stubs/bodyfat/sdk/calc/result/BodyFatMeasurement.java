// Stand-in for the body-fat algorithm of the scale maker (bodyfat.*, not served), later version: the
// computed indices of one weighing (rates in percent, masses in kg, BMR in kcal).
package bodyfat.sdk.calc.result;

public class BodyFatMeasurement {
    private final double bmi, bfr, sfr, uvi, rom, bmr, bm, vwc, pp, bodyAge, smr;

    public BodyFatMeasurement(double bmi, double bfr, double sfr, double uvi, double rom, double bmr,
                              double bm, double vwc, double pp, double bodyAge, double smr) {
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

    public double getBmi() { return bmi; }

    public double getBfr() { return bfr; }

    public double getSfr() { return sfr; }

    public double getUvi() { return uvi; }

    public double getRom() { return rom; }

    public double getBmr() { return bmr; }

    public double getBm() { return bm; }

    public double getVwc() { return vwc; }

    public double getPp() { return pp; }

    public double getBodyAge() { return bodyAge; }

    public double getSmr() { return smr; }
}
