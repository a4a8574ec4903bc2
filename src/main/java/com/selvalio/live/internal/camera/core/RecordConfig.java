package com.selvalio.live.internal.camera.core;

import com.selvalio.common.eventbus.EventBus;
import com.selvalio.live.internal.AVOptions;

/**
 * The settings of one recording session for the camera engine and the muxer writer, and the bus
 * they post their events to (set after build, once the bus exists).
 */
public class RecordConfig {
    public final AVOptions options;
    /**
     * The holder is final and shared, but its bus starts null and is set after build. volatile
     * makes that set visible to the engine and writer threads.
     */
    public final EventBusHolder eventBus = new EventBusHolder();

    private RecordConfig(AVOptions options) {
        this.options = options;
    }

    public static class RecordConfigBuilder {
        private final AVOptions options;

        public RecordConfigBuilder(AVOptions options) {
            this.options = options;
        }

        public RecordConfig build() {
            return new RecordConfig(options);
        }
    }

    public static class EventBusHolder {
        private volatile EventBus eventBus;

        public void setEventBus(EventBus eventBus) {
            this.eventBus = eventBus;
        }

        public EventBus getEventBus() {
            return eventBus;
        }
    }
}
