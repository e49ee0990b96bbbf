package cn.dalrerel.sdk.model;

/**
 * One night: the span from the first to the last sleep block added.
 */
public class SleepSession extends BongBlock {
    private boolean empty = true;

    public void addBlock(BongBlock block) {
        if (empty || block.getStart_time() < getStart_time()) {
            setStart_time(block.getStart_time());
        }
        if (empty || block.getEnd_time() > getEnd_time()) {
            setEnd_time(block.getEnd_time());
        }
        empty = false;
    }
}
