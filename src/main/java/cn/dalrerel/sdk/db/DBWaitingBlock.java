/*
 * Plain mutable holder for one DBWAITING_BLOCK row: a nullable id, a start time, an end time and
 * an integer type. DBWaitingBlockDao fills it from a cursor through the four-argument constructor
 * or the setters. It reads it back through the getters when binding. The id stays null until the
 * DAO sets it after an insert.
 */
package cn.dalrerel.sdk.db;

/**
 * Entity: a sport period the user marked, waiting to be merged into the blocks.
 */
public class DBWaitingBlock {

    private Long id;
    private Long start_time;
    private Long end_time;
    private Integer present_type;

    public DBWaitingBlock() {
    }

    /**
     * Argument order is id, start, end, type. DBWaitingBlockDao.readEntity passes cursor columns
     * in exactly this order.
     */
    public DBWaitingBlock(Long id, Long start_time, Long end_time, Integer present_type) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.present_type = present_type;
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

    /**
     * Null fields print as "null", so a record that has not been saved shows id=null.
     */
    @Override
    public String toString() {
        return "DBWaitingBlock{" +
                "id=" + id +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", present_type=" + present_type +
                "}";
    }
}
