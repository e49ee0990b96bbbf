/*
 * Holds one stored block row as boxed fields, so each column can be null. DBBongBlockDao binds
 * only the non-null fields and fills them back from a cursor. RawDataCodec.parseBlocks creates
 * these with start, end and type only, leaving the other fields null.
 */
package cn.dalrerel.sdk.db;

/**
 * Entity: a stored activity or sleep block (times in seconds).
 */
public class DBBongBlock {

    /**
     * Null until the row is inserted; DBBongBlockDao.updateKeyAfterInsert then sets it to the
     * SQLite row id.
     */
    private Long id;
    private Long start_time;
    /**
     * BongSdk.getSyncStartTime reads this from the newest block as the next sync start; when that
     * value is null it falls back to three days before end.
     */
    private Long end_time;
    /**
     * Set by RawDataCodec.parseBlocks from one unsigned byte, so it ranges from 0 to 255.
     */
    private Integer present_type;
    private Float energy;
    private Integer steps;
    private Integer distance;
    private Integer swings;
    private Integer cycles;
    /**
     * Stored as INTEGER 1 or 0, and read back as true for any non-zero value.
     */
    private Boolean is_uploaded;

    public DBBongBlock() {
    }

    /**
     * Argument order matches column order, which DBBongBlockDao.readEntity relies on when it
     * passes cursor offsets 0 to 9 in sequence.
     */
    public DBBongBlock(Long id, Long start_time, Long end_time, Integer present_type, Float energy, Integer steps, Integer distance, Integer swings, Integer cycles, Boolean is_uploaded) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.present_type = present_type;
        this.energy = energy;
        this.steps = steps;
        this.distance = distance;
        this.swings = swings;
        this.cycles = cycles;
        this.is_uploaded = is_uploaded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Integer getPresent_type() {
        return present_type;
    }

    public void setPresent_type(Integer present_type) {
        this.present_type = present_type;
    }

    public Float getEnergy() {
        return energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getSwings() {
        return swings;
    }

    public void setSwings(Integer swings) {
        this.swings = swings;
    }

    public Integer getCycles() {
        return cycles;
    }

    public void setCycles(Integer cycles) {
        this.cycles = cycles;
    }

    public Boolean getIs_uploaded() {
        return is_uploaded;
    }

    public void setIs_uploaded(Boolean is_uploaded) {
        this.is_uploaded = is_uploaded;
    }

    @Override
    public String toString() {
        return "DBBongBlock{" +
                "id=" + id +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", present_type=" + present_type +
                ", energy=" + energy +
                ", steps=" + steps +
                ", distance=" + distance +
                ", swings=" + swings +
                ", cycles=" + cycles +
                ", is_uploaded=" + is_uploaded +
                "}";
    }
}
