/*
 * Room row holding the burn timer chosen for one chat target, keyed on target so each target has
 * at most one timer. The nested builder collects target, selection index and length in
 * milliseconds, then build copies them into a new row object.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The burn timer chosen for one chat target: the index of the chosen option and its length in
 * milliseconds.
 */
@Entity(tableName = "burn_timers", primaryKeys = {"target"})
public class BurnTimer {
    // Primary key column, so saving a timer for a target that already has one conflicts with the
    // stored row.
    @NonNull
    @ColumnInfo(name = "target") public String target = "";
    @ColumnInfo(name = "burn_timer_selection_index") public int burnTimerSelectionIndex;
    @ColumnInfo(name = "burn_time_millis") public long burnTimeMillis;

    public int getBurnTimerSelectionIndex() {
        return burnTimerSelectionIndex;
    }

    public long getBurnTimeMillis() {
        return burnTimeMillis;
    }

    // Has a private constructor, so newBuilder is the only way to get one.
    public static final class BurnTimerBuilder {
        private String target;
        private int burnTimerSelectionIndex;
        private long burnTimeMillis;

        private BurnTimerBuilder() {
        }

        public static BurnTimerBuilder newBuilder() {
            return new BurnTimerBuilder();
        }

        public BurnTimerBuilder withTarget(String target) {
            this.target = target;
            return this;
        }

        public BurnTimerBuilder withBurnTimerSelectionIndex(int burnTimerSelectionIndex) {
            this.burnTimerSelectionIndex = burnTimerSelectionIndex;
            return this;
        }

        public BurnTimerBuilder withBurnTimeMillis(long burnTimeMillis) {
            this.burnTimeMillis = burnTimeMillis;
            return this;
        }

        /**
         * Each call makes a fresh BurnTimer, so one builder can produce several independent rows,
         * each with the values set so far.
         */
        public BurnTimer build() {
            BurnTimer burnTimer = new BurnTimer();
            burnTimer.target = target;
            burnTimer.burnTimerSelectionIndex = burnTimerSelectionIndex;
            burnTimer.burnTimeMillis = burnTimeMillis;
            return burnTimer;
        }
    }
}
