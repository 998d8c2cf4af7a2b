/*
 * Holds a task's reward in yuan as a double.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

// 激励行为任务的数据
public class BehaviorDataInfo {

    private final double reward; // 奖励（元）

    public BehaviorDataInfo(double reward) {
        this.reward = reward;
    }

    public double getReward() {
        return reward;
    }
}
