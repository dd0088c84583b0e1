package watch;

import com.rendavio.carwatch.ble.BleService;
import com.yunfeng.android.ble.data.DataHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.zip.CRC32;

import app.ble.frame.ConfigFrames;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.ble.frame.PresetFrames;
import app.ble.frame.SensorFrames;
import common.link.ble.core.frame.DeviceCommands;
import common.link.ble.core.frame.SportCommands;

/**
 * STAND-IN (the watch's memory, see {@link Watch}): what the watch holds and how it answers each
 * frame. Every answer comes from this state: the settings, alarms, targets and car keys it was
 * sent, the dials and firmware it received, the sport session it runs, and its days of activity,
 * computed from a fixed per-minute model (steps 07:00-21:59, heart rate all day, sleep
 * 22:00-07:00). An answer has the request's type, its id + 1 and its frame number.
 */
public class WatchState {
    /** Bytes of file data in one chunk (FileSendThread) */
    static final int FILE_CHUNK = 480;

    public int battery = 87;
    public int[] version = {1, 0, 3, 7};
    /** Set by the app's date-time frame: the watch clock less the host clock. */
    public long clockOffsetMs;
    public char[] userInfo;
    /** Alarms by number, each [number, hour, minute, weekdays, type, toggle]. */
    public final TreeMap<Integer, char[]> alarms = new TreeMap<>();
    /** [toggle 2 on / 1 off, start hour, start minute, end hour, end minute, interval] */
    public char[] heartRateDetection = {1, 8, 0, 22, 0, 10};
    public int carKeyToggles = 0x3F;
    public char[] carKeyCodes = {0, 1, 2, 3, 4, 255};
    public long stepTarget = 8000, distanceTarget = 5000, calorieTarget = 300;
    /** Installed dials, each {place in the watch, dial id, version}; the first is built in. */
    public final List<long[]> dials = new ArrayList<>(Arrays.asList(new long[][]{{0, 1, 1}}));
    public long currentDial = 1;
    public int freeDialSlots = 3;
    /** Files received completely, by file id (dials) or update type (firmware). */
    public final Map<Long, byte[]> files = new HashMap<>();
    /** Frames the watch answered only with a plain ack (notifications, unknown commands). */
    public final List<DataFrame> acknowledged = new ArrayList<>();
    /** Indoor sport sessions run today and before: {mode, start ms, end ms (0 while it runs), active seconds}. */
    public final List<long[]> sessions = new ArrayList<>();

    private final Watch watch;
    private final Map<Integer, Consumer<DataFrame>> handlers = new HashMap<>();
    private long announcedDial = -1, firmwareLength, firmwareCrc, firmwareType;
    private final Map<Long, ByteArrayOutputStream> incoming = new HashMap<>();
    private final Map<Long, Long> nextChunk = new HashMap<>();
    private int sportMode;
    private long sportStart, pausedAt, pausedMs;
    private ScheduledFuture<?> stream;

    WatchState(Watch watch) {
        this.watch = watch;
        on(PresetFrames.firmwareHeaderFrame, this::firmwareHeader);
        on(PresetFrames.firmwareChunkFrame, f -> fileChunk(f, firmwareType));
        on(PresetFrames.versionQueryFrame, f -> reply(f, bytes(1, 0, 0, version[0], version[1], version[2], version[3])));
        on(PresetFrames.currentFrame, f -> reply(f, bytes(1)));
        on(ConfigFrames.dialStateFrame, this::dialList);
        on(ConfigFrames.dialIdFrame, f -> {
            announcedDial = u32(f, 0);
            reply(f, bytes(1));
        });
        on(ConfigFrames.dialChunkFrame, f -> fileChunk(f, announcedDial));
        on(ConfigFrames.deleteDialFrame, this::deleteDial);
        on(ConfigFrames.dialLeftFrame, f -> reply(f, bytes(freeDialSlots)));
        on(ConfigFrames.curtDialFrame, f -> reply(f, le32(currentDial)));
        on(ConfigFrames.setCurrentDial, f -> {
            long id = u32(f, 0);
            boolean installed = dials.stream().anyMatch(d -> d[1] == id);
            if (installed) currentDial = id;
            reply(f, bytes(installed ? 1 : 0));
        });
        on(ControlFrames.userInfoFrame, f -> {
            userInfo = f.payload;
            reply(f, bytes(1));
        });
        on(ControlFrames.setClockFrame, this::setClock);
        on(ControlFrames.setAlarmFrame, f -> {
            for (int i = 0; i + 6 <= f.payload.length; i += 6) {
                alarms.put((int) f.payload[i], Arrays.copyOfRange(f.payload, i, i + 6));
            }
            reply(f, bytes(1));
        });
        on(ControlFrames.deleteAlarmFrame, f -> {
            List<Integer> numbers = new ArrayList<>(alarms.keySet());
            int position = f.payload[0];
            if (position < numbers.size()) alarms.remove(numbers.get(position));
            for (int i = position + 1; i < numbers.size(); i++) {
                char[] alarm = alarms.remove(numbers.get(i));
                alarm[0]--;
                alarms.put((int) alarm[0], alarm);
            }
            reply(f, bytes(position < numbers.size() ? 1 : 0));
        });
        on(ControlFrames.heartRateDetection, f -> {
            heartRateDetection = f.payload;
            reply(f, bytes(1));
        });
        on(ControlFrames.queryCarSettingsFrame, f -> reply(f, bytes(carKeyToggles, 0, 0, 0)));
        on(ControlFrames.carKeySettingsFrame, f -> {
            carKeyToggles = f.payload[0];
            reply(f, bytes(1));
        });
        on(ControlFrames.queryTargetFrame, f -> reply(f, concat(le32(stepTarget), le32(distanceTarget), le32(calorieTarget))));
        on(ControlFrames.setTargetFrame, f -> {
            stepTarget = u32(f, 0);
            distanceTarget = u32(f, 4);
            calorieTarget = u32(f, 8);
            reply(f, bytes(1));
        });
        on(ControlFrames.setCarKeysFrame, f -> {
            carKeyCodes = f.payload;
            reply(f, bytes(1));
        });
        on(ControlFrames.queryCarKeysFrame, f -> reply(f, carKeyCodes));
        on(BleService.HISTORY_QUERY, this::history);
        on(BleService.SESSION_QUERY, this::session);
        on(BleService.BATTERY_QUERY, f -> reply(f, bytes(0, battery)));
        on(BleService.TOTALS_QUERY, f -> {
            long[] totals = totals();
            reply(f, concat(le32(totals[0]), le32(totals[1]), le32(totals[2])));
        });
        on(SensorFrames.configQueryFrame, this::config);
        on(SportCommands.Type.START.createFrame(), this::startSport);
        on(SportCommands.Type.CONFIRM.createFrame(), f -> {
            if (sportStart > 0 && stream == null) {
                stream = watch.radio.scheduleWithFixedDelay(this::sportTick, 0, 1, TimeUnit.SECONDS);
            }
        });
        on(SportCommands.Type.CONTROL.createFrame(), f -> {
            sportControl(f.payload[0]);
            reply(f, bytes(1));
        });
        on(SportCommands.Type.STOP.createFrame(), f -> {
            sportControl(3);
            reply(f, bytes(1));
        });
        // the app's ack of a sport control is not answered
        on(DeviceCommands.Type.SPORT_CONTROL_ACK.createFrame(), f -> {
        });
    }

    /** The watch's clock (host time plus what the app set). */
    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    synchronized void answer(DataFrame frame) {
        Consumer<DataFrame> handler = handlers.get(key(frame));
        if (handler != null) {
            handler.accept(frame);
        } else {
            acknowledged.add(frame);
            reply(frame, bytes(1));
        }
    }

    synchronized void linkLost() {
        if (stream != null) stream.cancel(false);
        stream = null;
    }

    // ---- activity model ----

    /** Steps in one minute of a day (days counted from 1970-01-01 in local time). */
    static int steps(long day, int minute) {
        if (minute < 7 * 60 || minute >= 22 * 60) return 0;
        long h = (day * 1440 + minute) * 2654435761L;
        return (int) ((h >>> 13) % 90);
    }

    static int heartRate(long day, int minute) {
        return (sleepStage(minute) != 0 ? 54 : 66) + steps(day, minute) / 3 + (int) ((day * 31 + minute * 7) % 6);
    }

    /** 1 awake, 2 light, 3 deep, 0 up: 90-minute cycles from 22:00 to 07:00. */
    static int sleepStage(int minute) {
        int sinceBed = (minute - 22 * 60 + 1440) % 1440;
        if (sinceBed >= 9 * 60) return 0;
        int inCycle = sinceBed % 90;
        return inCycle < 20 ? 2 : inCycle < 60 ? 3 : inCycle < 82 ? 2 : 1;
    }

    /** Today's steps, calories and distance so far on the watch's clock, as its totals answer them. */
    public long[] totals() {
        long steps = stepsUntil(day(now()), minuteOfDay(now()));
        return new long[]{steps, steps * 40, steps * 7 / 10};
    }

    /** Today's heart rates so far, one every 5 minutes, as its heart-rate detail history sends them. */
    public int[] heartRatesToday() {
        int[] rates = new int[(minuteOfDay(now()) + 4) / 5];
        for (int i = 0; i < rates.length; i++) rates[i] = heartRate(day(now()), i * 5);
        return rates;
    }

    static long stepsUntil(long day, int minutes) {
        long sum = 0;
        for (int m = 0; m < minutes; m++) sum += steps(day, m);
        return sum;
    }

    // ---- history ----

    private void history(DataFrame f) {
        int kind = f.payload[3];
        long day = day(date(2000 + f.payload[0], f.payload[1], f.payload[2]));
        long today = day(now());
        int limit = day < today ? 1440 : day == today ? minuteOfDay(now()) : 0;
        char[] date = Arrays.copyOf(f.payload, 3);
        List<char[]> pages = new ArrayList<>();
        if (kind == BleService.HISTORY_STEPS && limit > 0) {
            int hours = (limit + 59) / 60;
            char[] records = new char[0];
            for (int h = 0; h < hours; h++) {
                long s = stepsUntil(day, Math.min(limit, (h + 1) * 60));
                records = concat(records, le32(s), le32(s * 40), le32(s * 7 / 10));
            }
            pages.add(concat(date, le16(hours), bytes(hours), le16(0), records));
        } else if (kind == BleService.HISTORY_HEART && limit > 0) {
            int samples = (limit + 4) / 5;
            for (int first = 0, page = 0; first < samples; first += 50, page++) {
                char[] items = new char[0];
                for (int i = first; i < Math.min(samples, first + 50); i++) {
                    items = concat(items, bytes(i * 5 / 60, i * 5 % 60, 0, heartRate(day, i * 5)));
                }
                pages.add(concat(date, le16(samples), bytes(items.length / 4), le16(page), items));
            }
        } else if (kind == BleService.HISTORY_HEART_DETAIL && limit > 0) {
            char[] slots = new char[288];
            for (int i = 0; i * 5 < limit; i++) slots[i] = (char) heartRate(day, i * 5);
            pages.add(slots);
        } else if (kind == BleService.HISTORY_SLEEP) {
            // The night before the day, 22:00 to 07:00; times are minutes from 00:00 of the evening's day
            int deep = 0, light = 0, last = -1, end = Math.min(day < today ? 1440 : limit, 7 * 60) + 1440;
            char[] samples = new char[0];
            for (int m = 22 * 60; m < end; m++) {
                int stage = sleepStage(m % 1440);
                if (stage == 3) deep++;
                if (stage == 2) light++;
                if (stage != last) samples = concat(samples, bytes(stage), le16(m));
                last = stage;
            }
            if (day <= today) pages.add(concat(date, le16(deep), le16(light), bytes(samples.length / 3), samples));
        } else if (kind == BleService.HISTORY_SPORT) {
            char[] items = new char[0];
            List<long[]> done = sessionsOn(day);
            for (int index = 0; index < done.size(); index++) {
                items = concat(items, bytes(index, (int) done.get(index)[0], 1), time(done.get(index)[1]));
            }
            if (!done.isEmpty()) pages.add(concat(bytes(done.size()), items));
        }
        reply(f, bytes(kind, pages.size()));
        DataFrame page = f.copy();
        page.protocolID = (char) (BleService.HISTORY_QUERY.protocolID + kind);
        for (int i = 0; i < pages.size(); i++) {
            page.frameNum = i + 1;
            page.payload = pages.get(i);
            watch.send(page.copy());
        }
    }

    /**
     * One finished session of a day [year-2000, month, day, index]: its records as a 17-byte
     * header (mode, version, start, record count, records in this frame, frame index) and the
     * 0xAA summary (version, mode, start, u32 start and end in seconds, distance, calories and
     * steps as the indoor stream counts them, then heart rates, cadences, speeds and counts not
     * modelled here). No such session: the header alone, with no record.
     */
    private void session(DataFrame f) {
        List<long[]> done = sessionsOn(day(date(2000 + f.payload[0], f.payload[1], f.payload[2])));
        int index = f.payload[3];
        if (index >= done.size()) {
            reply(f, new char[17]);
            return;
        }
        long[] s = done.get(index);
        char[] summary = concat(bytes(1, (int) s[0]), time(s[1]), le32(s[1] / 1000), le32(s[2] / 1000),
                le32(s[3] * 5 / 2), le32(s[3] / 6), le32(s[3] * 150 / 60));
        reply(f, concat(bytes((int) s[0], 1), time(s[1]), le32(1), bytes(1), le32(0), bytes(0xAA),
                Arrays.copyOf(summary, 93)));
    }

    private List<long[]> sessionsOn(long day) {
        List<long[]> done = new ArrayList<>();
        for (long[] session : sessions) {
            if (day(session[1]) == day && session[2] > 0) done.add(session);
        }
        return done;
    }

    /** [year-2000, month, day, hour, minute, second] of a time. */
    private static char[] time(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return bytes(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /** The sections the app asks for (WatchAllConfigData.QueryConditions), in their order. */
    private void config(DataFrame f) {
        int mask = f.payload[0] | f.payload[1] << 8;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        char[] alarmList = bytes(alarms.size());
        for (char[] alarm : alarms.values()) alarmList = concat(alarmList, alarm);
        char[][] sections = {new char[3], userInfo != null && userInfo.length == 4 ? userInfo : new char[4],
                bytes(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)),
                alarmList, new char[1], new char[2], new char[8], new char[8], new char[4], new char[3],
                heartRateDetection, new char[1], new char[5], new char[24]};
        char[] out = Arrays.copyOf(f.payload, 4);
        for (int bit = 0; bit < sections.length; bit++) {
            if ((mask & 1 << bit) != 0) out = concat(out, sections[bit]);
        }
        reply(f, out);
    }

    private void setClock(DataFrame f) {
        char[] p = f.payload;
        Calendar c = Calendar.getInstance();
        c.set(2000 + p[0], p[1] - 1, p[2], p[3], p[4], p[5]);
        clockOffsetMs = c.getTimeInMillis() - System.currentTimeMillis();
        reply(f, bytes(1));
    }

    // ---- dials and firmware ----

    private void dialList(DataFrame f) {
        char[] out = new char[0];
        for (long[] dial : dials) out = concat(out, bytes((int) dial[0]), le32(dial[1]), bytes((int) dial[2]));
        reply(f, out);
    }

    private void deleteDial(DataFrame f) {
        long id = u32(f, 0);
        boolean removed = id != dials.get(0)[1] && dials.removeIf(d -> d[1] == id);
        if (removed) {
            freeDialSlots++;
            if (currentDial == id) currentDial = dials.get(0)[1];
        }
        reply(f, concat(le32(id), bytes(removed ? 1 : 0)));
    }

    /** Header of an update file: [type, ..., length u32 at 5, CRC32 u32 at 9]. */
    private void firmwareHeader(DataFrame f) {
        firmwareType = f.payload[0];
        firmwareLength = u32(f, 5);
        firmwareCrc = u32(f, 9);
        incoming.remove(firmwareType);
        nextChunk.remove(firmwareType);
        reply(f, bytes(1));
    }

    /**
     * One chunk [file id u32][index u32][data] of the file expected under this id: the next one is
     * kept, a repeat is acked again, anything else is refused. A dial is complete with its first
     * short chunk, a firmware file at the length its header gave.
     */
    private void fileChunk(DataFrame f, long expectedId) {
        long id = u32(f, 0), index = u32(f, 4);
        long next = nextChunk.getOrDefault(id, 0L);
        boolean dial = key(f) == key(ConfigFrames.dialChunkFrame);
        boolean ok = id == expectedId && index <= next && (!dial || freeDialSlots > 0);
        if (ok && index == next) {
            byte[] data = DataHelper.converter.charsToBytes(Arrays.copyOfRange(f.payload, 8, f.payload.length));
            ByteArrayOutputStream file = incoming.computeIfAbsent(id, k -> new ByteArrayOutputStream());
            file.write(data, 0, data.length);
            nextChunk.put(id, next + 1);
            reply(f, concat(le32(id), bytes(1)));
            if (dial && data.length < FILE_CHUNK) installDial(id, incoming.remove(id).toByteArray());
            if (!dial && file.size() >= firmwareLength) installFirmware(incoming.remove(id).toByteArray());
            return;
        }
        reply(f, concat(le32(id), bytes(ok ? 1 : 0)));
    }

    private void installDial(long id, byte[] file) {
        nextChunk.remove(id);
        files.put(id, file);
        dials.removeIf(d -> d[1] == id);
        dials.add(new long[]{dials.size(), id, 1});
        freeDialSlots--;
        currentDial = id;
        push(TIMER_INSTALLED, bytes(1));
    }

    private void installFirmware(byte[] file) {
        nextChunk.remove(firmwareType);
        CRC32 crc = new CRC32();
        crc.update(file, 0, (int) firmwareLength);
        boolean good = file.length == firmwareLength && crc.getValue() == firmwareCrc;
        if (good) {
            files.put(firmwareType, file);
            version[3]++;
        }
        // 0x25: [2] rebooting into the new firmware once the update's last file (type 5) is in, [0] the file was refused
        if (!good || firmwareType == 5) push(app.ble.frame.StatusFrames.currentFrame, bytes(good ? 2 : 0));
    }

    /** 0x21/0x26: a dial finished installing. */
    private static final DataFrame TIMER_INSTALLED = PresetFrames.frame1.copy();

    static {
        TIMER_INSTALLED.protocolID = 0x26;
    }

    // ---- indoor sport ----

    private void startSport(DataFrame f) {
        int result = sportStart > 0 ? 2 : battery < 10 ? 3 : 1;
        if (result == 1) {
            sportMode = f.payload.length > 0 ? f.payload[0] : 0;
            sportStart = System.currentTimeMillis();
            pausedAt = 0;
            pausedMs = 0;
            sessions.add(new long[]{sportMode, now(), 0, 0});
        }
        reply(f, bytes(result));
    }

    private void sportControl(int action) {
        if (sportStart == 0) return;
        long t = System.currentTimeMillis();
        if (action == 1 && pausedAt == 0) pausedAt = t;
        if (action == 2 && pausedAt > 0) {
            pausedMs += t - pausedAt;
            pausedAt = 0;
        }
        if (action == 3) {
            long[] session = sessions.get(sessions.size() - 1);
            session[2] = now();
            session[3] = activeSeconds();
            sportStart = 0;
            linkLost();
        }
    }

    /** One second of the session: time, distance, calories, cadence, heart rate, pace from the active seconds. */
    private synchronized void sportTick() {
        if (sportStart == 0) return;
        long seconds = activeSeconds();
        long distance = seconds * 5 / 2;
        DataFrame data = SportCommands.Type.CONFIRM.createFrame();
        data.protocolID++;
        data.frameNum = seconds;
        data.payload = concat(bytes(pausedAt > 0 ? 2 : 1, sportMode), le32(seconds), le32(distance),
                le32(seconds / 6), le32(150), bytes(heartRate(day(now()), minuteOfDay(now())) + 40),
                le16(400), le16(35));
        watch.send(data);
    }

    /** Seconds the running session was not paused. */
    private long activeSeconds() {
        long t = pausedAt > 0 ? pausedAt : System.currentTimeMillis();
        return (t - sportStart - pausedMs) / 1000;
    }

    // ---- frames ----

    private void on(DataFrame template, Consumer<DataFrame> handler) {
        handlers.put(key(template), handler);
    }

    private static int key(DataFrame frame) {
        return frame.protocolType << 8 | frame.protocolID;
    }

    private void reply(DataFrame request, char[] payload) {
        DataFrame out = request.copy();
        out.protocolID++;
        out.payload = payload;
        watch.send(out);
    }

    private void push(DataFrame template, char[] payload) {
        DataFrame out = template.copy();
        out.frameNum = 1;
        out.payload = payload;
        watch.send(out);
    }

    private static long u32(DataFrame f, int offset) {
        return DataHelper.converter.readUnsignedInt(DataHelper.converter.charsToBytes(f.payload), offset);
    }

    static char[] bytes(int... values) {
        char[] out = new char[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (char) (values[i] & 0xFF);
        return out;
    }

    static char[] le16(int value) {
        return bytes(value, value >> 8);
    }

    static char[] le32(long value) {
        return bytes((int) value, (int) (value >> 8), (int) (value >> 16), (int) (value >> 24));
    }

    static char[] concat(char[]... parts) {
        int n = 0;
        for (char[] part : parts) n += part.length;
        char[] out = new char[n];
        int at = 0;
        for (char[] part : parts) {
            System.arraycopy(part, 0, out, at, part.length);
            at += part.length;
        }
        return out;
    }

    private static long date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** Local days since 1970-01-01. */
    static long day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    static int minuteOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
