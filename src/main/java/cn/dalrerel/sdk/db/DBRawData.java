/*
 * Holds one minute of raw band data as boxed fields, where null means an unset column.
 * RawDataCodec.combine fills every field except id from one 11-byte raw record plus the heart
 * record of the same minute. In doing so it turns the record's state byte into six 0/1 flags.
 */
package cn.dalrerel.sdk.db;

/**
 * Entity: one minute of raw band data with its heart rate (time in seconds).
 */
public class DBRawData {

    /**
     * Null until the row is inserted and given an id.
     */
    private Long id;
    /**
     * Seconds of the record's minute, taken from RawDataCodec.decodeMinute, which zeroes the
     * seconds.
     */
    private Long timestamp;
    /**
     * quiet through swim act as one-hot flags from the state byte. For example, state 3 sets walk
     * to 1 and the other five to 0, while a state above 5 leaves all six at 0.
     */
    private Integer quiet;
    private Integer alert;
    private Integer move;
    private Integer walk;
    private Integer run;
    private Integer swim;
    /**
     * Bit 0 of the flags byte, with chargeflag taken from bit 1; a flags byte of 3 gives bongflag
     * 1 and chargeflag 1.
     */
    private Integer bongflag;
    private Integer chargeflag;
    /**
     * Two big-endian bytes, ranging from 0 to 65535; for example, bytes 0x01 0x2C give 300.
     */
    private Integer steps;
    /**
     * Also two big-endian bytes, ranging from 0 to 65535.
     */
    private Integer amp;
    /**
     * 0 when no heart record shares this minute; otherwise 0 to 255 from one unsigned byte.
     */
    private Integer heartrate;

    public DBRawData() {
    }

    /**
     * Argument order is id, timestamp, the six state flags, the two bit flags, steps, amp and
     * heartrate.
     */
    public DBRawData(Long id, Long timestamp, Integer quiet, Integer alert, Integer move, Integer walk, Integer run, Integer swim, Integer bongflag, Integer chargeflag, Integer steps, Integer amp, Integer heartrate) {
        this.id = id;
        this.timestamp = timestamp;
        this.quiet = quiet;
        this.alert = alert;
        this.move = move;
        this.walk = walk;
        this.run = run;
        this.swim = swim;
        this.bongflag = bongflag;
        this.chargeflag = chargeflag;
        this.steps = steps;
        this.amp = amp;
        this.heartrate = heartrate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getQuiet() {
        return quiet;
    }

    public void setQuiet(Integer quiet) {
        this.quiet = quiet;
    }

    public Integer getAlert() {
        return alert;
    }

    public void setAlert(Integer alert) {
        this.alert = alert;
    }

    public Integer getMove() {
        return move;
    }

    public void setMove(Integer move) {
        this.move = move;
    }

    public Integer getWalk() {
        return walk;
    }

    public void setWalk(Integer walk) {
        this.walk = walk;
    }

    public Integer getRun() {
        return run;
    }

    public void setRun(Integer run) {
        this.run = run;
    }

    public Integer getSwim() {
        return swim;
    }

    public void setSwim(Integer swim) {
        this.swim = swim;
    }

    public Integer getBongflag() {
        return bongflag;
    }

    public void setBongflag(Integer bongflag) {
        this.bongflag = bongflag;
    }

    public Integer getChargeflag() {
        return chargeflag;
    }

    public void setChargeflag(Integer chargeflag) {
        this.chargeflag = chargeflag;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getAmp() {
        return amp;
    }

    public void setAmp(Integer amp) {
        this.amp = amp;
    }

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    @Override
    public String toString() {
        return "DBRawData{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", quiet=" + quiet +
                ", alert=" + alert +
                ", move=" + move +
                ", walk=" + walk +
                ", run=" + run +
                ", swim=" + swim +
                ", bongflag=" + bongflag +
                ", chargeflag=" + chargeflag +
                ", steps=" + steps +
                ", amp=" + amp +
                ", heartrate=" + heartrate +
                "}";
    }
}
