package common.link.ble.core.frame;

import app.ble.frame.DataFrame;
import app.ble.frame.ScheduleFrames;

/** The indoor-sport commands the app sends ('$' frames; the watch answers START with 0x1F and streams 0x21 after CONFIRM). */
public final class SportCommands {
    public enum Type {
        START(ScheduleFrames.ScheduleGroup.sportStartFrame),
        CONFIRM(ScheduleFrames.ScheduleGroup.sportConfirmFrame),
        CONTROL(ScheduleFrames.ScheduleGroup.sportControlFrame),
        STOP(ScheduleFrames.ScheduleGroup.sportStopFrame);

        private final DataFrame template;

        Type(DataFrame template) {
            this.template = template;
        }

        public DataFrame createFrame() {
            return template.copy();
        }
    }
}
