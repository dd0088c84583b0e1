package common.link.ble.core.frame;

import app.ble.frame.ControlTable;
import app.ble.frame.DataFrame;

/** Frames the app sends in answer to the watch ('$' 0x2B acknowledges the watch's sport control 0x2A). */
public final class DeviceCommands {
    public enum Type {
        SPORT_CONTROL_ACK(ControlTable.ControlCodeGroup.CONTROL_2B);

        private final DataFrame template;

        Type(DataFrame template) {
            this.template = template;
        }

        public DataFrame createFrame() {
            return template.copy();
        }
    }
}
