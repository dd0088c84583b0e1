package app.sport.model;

import java.io.Serializable;

/**
 * One alarm of the watch as the alarm screens edit it (passed between them as the extra
 * "alarmInfo"). number is the watch's alarm slot; type 0 is an alarm, 1 a meeting.
 */
public class AlarmItem implements Serializable {
    public int number;
    public int hour;
    public int minute;
    public boolean enabled;
    public int type;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
}
