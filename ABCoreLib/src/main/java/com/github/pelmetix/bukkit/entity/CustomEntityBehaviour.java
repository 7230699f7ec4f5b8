package com.github.pelmetix.bukkit.entity;

/**
 * What an entity does, run every period ticks.
 */
public abstract class CustomEntityBehaviour<T> {

    private final int period;

    /**
     * Period in ticks, used both as the first delay and as the repeat interval.
     */
    public CustomEntityBehaviour(int period) {
        this.period = period;
    }

    public int getPeriod() {
        return this.period;
    }

    public abstract void onNextTick(T entity);
}
