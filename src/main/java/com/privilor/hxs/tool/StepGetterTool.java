/*
 * Only returns StepGetterManager.getInstance() and holds no state of its own.
 */
package com.privilor.hxs.tool;

/**
 * 步数获取，见 {@link StepGetterManager}
 */
public class StepGetterTool {
    public static StepGetterManager getInstance() {
        return StepGetterManager.getInstance();
    }
}
