/*
 * Holds one step-curve row as boxed fields, where null means an SQL NULL. DBCurveDao binds and
 * reads them in the order id, time, steps, swings, energy.
 */
package cn.dalrerel.sdk.db;

/**
 * Entity: one minute of the step curve (time in seconds).
 */
public class DBCurve {

    /**
     * Null until the row is inserted, when DBCurveDao.updateKeyAfterInsert sets it to the row id.
     */
    private Long id;
    private Long time;
    private Integer steps;
    private Integer swings;
    /**
     * Kept as a Float and stored in a REAL column.
     */
    private Float energy;

    public DBCurve() {
    }

    /**
     * Argument order matches the table's column order, which DBCurveDao.readEntity relies on.
     */
    public DBCurve(Long id, Long time, Integer steps, Integer swings, Float energy) {
        this.id = id;
        this.time = time;
        this.steps = steps;
        this.swings = swings;
        this.energy = energy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getSwings() {
        return swings;
    }

    public void setSwings(Integer swings) {
        this.swings = swings;
    }

    public Float getEnergy() {
        return energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    @Override
    public String toString() {
        return "DBCurve{" +
                "id=" + id +
                ", time=" + time +
                ", steps=" + steps +
                ", swings=" + swings +
                ", energy=" + energy +
                "}";
    }
}
