/*
 * Holds one heart rate row as boxed fields, so each may be null. DBHeartDao writes only the
 * non-null ones and reads them back in the order id, timestamp, heart, manual.
 */
package cn.dalrerel.sdk.db;

/**
 * Entity: one heart rate sample (time in seconds).
 */
public class DBHeart {

    /**
     * Null until insert, when DBHeartDao.updateKeyAfterInsert fills in the row id.
     */
    private Long id;
    private Long timestamp;
    /**
     * Stored as INTEGER and read back with getShort.
     */
    private Short heart;
    /**
     * Saved as 1 or 0; any non-zero value reads back as true.
     */
    private Boolean manual;

    public DBHeart() {
    }

    public DBHeart(Long id, Long timestamp, Short heart, Boolean manual) {
        this.id = id;
        this.timestamp = timestamp;
        this.heart = heart;
        this.manual = manual;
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

    public Short getHeart() {
        return heart;
    }

    public void setHeart(Short heart) {
        this.heart = heart;
    }

    public Boolean getManual() {
        return manual;
    }

    public void setManual(Boolean manual) {
        this.manual = manual;
    }

    @Override
    public String toString() {
        return "DBHeart{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", heart=" + heart +
                ", manual=" + manual +
                "}";
    }
}
