package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static server.ApiServer.ok;
import static server.ApiServer.reply;

/**
 * STAND-IN part of {@link ApiServer}: the per-user records (one generic store for every add/query
 * pair), the profile, and the queries computed from the records (daily min/max heart rate, latest
 * records, the yearly summary, score and level). Records are kept as the strings the app sent;
 * empty values are not stored, so they are left out of the replies.
 */
public class Records {
    /** Record date field and the fields that, with the user, make a record unique (add replaces). */
    static final Map<String, String[]> COLLECTIONS = new HashMap<>();

    static {
        COLLECTIONS.put("settings", new String[]{null});
        COLLECTIONS.put("steps", new String[]{"steps_date", "hours"});
        COLLECTIONS.put("sleep", new String[]{"sleep_date", "time"});
        COLLECTIONS.put("sleep_time", new String[]{"sleep_date"});
        COLLECTIONS.put("heart_rate", new String[]{"date_time"});
        COLLECTIONS.put("blood_pressure", new String[]{"date_time"});
        COLLECTIONS.put("blood_oxygen", new String[]{"date_time"});
        COLLECTIONS.put("sport", new String[]{"date_time"});
        COLLECTIONS.put("sport_sub_detail", new String[]{"date_time", "order_number"});
        COLLECTIONS.put("sport_speed_detail", new String[]{"date_time", "order_number"});
        COLLECTIONS.put("sport_heart_rate_detail", new String[]{"date_time", "detail_date_time"});
        COLLECTIONS.put("suggest", new String[0]);
    }

    /** Score needed for levels 1..20 (the level screen's table); the level is the highest reached. */
    static final int[] LEVEL_SCORES = {0, 1000, 1600, 2200, 4600, 8600, 12600, 16600, 24600, 30600, 40600,
            84600, 112600, 144600, 180600, 220600, 240600, 264600, 286600, 312600};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Accounts accounts;
    private final Map<String, List<Map<String, String>>> rows = new HashMap<>();
    private final Map<String, String> summaryCreated = new HashMap<>();
    private int nextSportId = 1;

    Records(Accounts accounts) {
        this.accounts = accounts;
    }

    /** The stored records of one collection (all users), for tests to inspect. */
    public List<Map<String, String>> rows(String collection) {
        return rows.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    private List<Map<String, String>> rowsOf(String collection, String uid) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> row : rows(collection)) {
            if (uid.equals(row.get("user_id"))) {
                mine.add(row);
            }
        }
        return mine;
    }

    /** add / modify / info of a collection in {@link #COLLECTIONS}. */
    Map<String, Object> collection(String api, ApiServer.Request r) {
        int slash = api.indexOf('/');
        String[] keys = slash < 0 ? null : COLLECTIONS.get(api.substring(0, slash));
        if (keys == null) {
            return reply(404, "no such path /api/v1/" + api);
        }
        Accounts.User user = accounts.signedIn(r);
        String collection = api.substring(0, slash);
        String action = api.substring(slash + 1);
        if (action.equals("info")) {
            return ok("result", query(collection, keys, user.uid, r));
        }
        if (!action.equals("add") && !action.equals("modify")) {
            return reply(404, "no such path /api/v1/" + api);
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : new TreeMap<>(r.params).entrySet()) {
            if (!field.getValue().isEmpty()) {
                row.put(field.getKey(), field.getValue());
            }
        }
        row.put("user_id", user.uid);
        if (collection.equals("heart_rate") && row.containsKey("date") && row.containsKey("time")) {
            row.put("date_time", row.remove("date") + " " + row.remove("time"));
        }
        for (String key : keys) {
            if (key != null && !row.containsKey(key)) {
                return reply(400, key + " is required");
            }
        }
        List<Map<String, String>> list = rows(collection);
        if (keys.length > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (sameKey(list.get(i), row, keys)) {
                    Map<String, String> old = list.remove(i);
                    if (old.containsKey("id")) {
                        row.put("id", old.get("id"));
                    }
                    break;
                }
            }
        }
        if (collection.equals("sport") && !row.containsKey("id")) {
            row.put("id", String.valueOf(nextSportId++));
        }
        list.add(row);
        return ok();
    }

    private static boolean sameKey(Map<String, String> a, Map<String, String> b, String[] keys) {
        if (!a.get("user_id").equals(b.get("user_id"))) {
            return false;
        }
        for (String key : keys) {
            if (key != null && !a.get(key).equals(b.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's records with the date field from start_time up to end_time (each bound compared on
     * its own length, an empty bound skipped; a date-only end_time includes its day, one with a time
     * of day is excluded) and equal to every other field given; sport_mode 0
     * means all modes. Steps: no hours gives the hourly records, hours=24 the daily totals (a day
     * without a stored total is summed from its hours). Newest first; details in order.
     */
    private List<Map<String, String>> query(String collection, String[] keys, String uid, ApiServer.Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        String dateKey = keys.length > 0 ? keys[0] : null;
        List<Map<String, String>> candidates = rowsOf(collection, uid);
        if (collection.equals("steps")) {
            candidates = "24".equals(r.get("hours")) ? new ArrayList<>(dailySteps(uid).values()) : hourlySteps(candidates);
        }
        for (Map<String, String> row : candidates) {
            if (dateKey != null && !inRange(row.get(dateKey), r.get("start_time"), r.get("end_time"))) {
                continue;
            }
            boolean match = true;
            for (Map.Entry<String, String> param : r.params.entrySet()) {
                String name = param.getKey();
                if (param.getValue().isEmpty() || name.equals("user_id") || name.equals("start_time")
                        || name.equals("end_time") || (name.equals("sport_mode") && param.getValue().equals("0"))) {
                    continue;
                }
                match &= param.getValue().equals(row.get(name));
            }
            if (match) {
                found.add(row);
            }
        }
        if (dateKey != null) {
            Comparator<Map<String, String>> order = Comparator.comparing(row -> row.get(dateKey));
            order = order.reversed();
            if (keys.length > 1) {
                Comparator<Map<String, String>> second = Comparator.comparingDouble(row -> number(row.get(keys[1])));
                order = order.thenComparing(collection.startsWith("sport_") ? second : second.reversed());
            }
            found.sort(order);
        }
        return found;
    }

    static boolean inRange(String value, String start, String end) {
        if (value == null) {
            return start == null && end == null;
        }
        return (start == null || value.substring(0, Math.min(value.length(), start.length())).compareTo(start) >= 0)
                && (end == null || value.substring(0, Math.min(value.length(), end.length())).compareTo(end)
                        < (end.length() > 10 ? 0 : 1));
    }

    static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A whole number without ".0", others as they are. */
    static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static List<Map<String, String>> hourlySteps(List<Map<String, String>> steps) {
        List<Map<String, String>> hourly = new ArrayList<>();
        for (Map<String, String> row : steps) {
            if (!"24".equals(row.get("hours"))) {
                hourly.add(row);
            }
        }
        return hourly;
    }

    /** Day → daily steps record: the stored hours=24 record, else the sum of that day's hours. */
    private Map<String, Map<String, String>> dailySteps(String uid) {
        Map<String, Map<String, String>> days = new TreeMap<>();
        List<Map<String, String>> steps = rowsOf("steps", uid);
        for (Map<String, String> row : steps) {
            if ("24".equals(row.get("hours"))) {
                days.put(row.get("steps_date"), row);
            }
        }
        for (Map<String, String> row : hourlySteps(steps)) {
            String day = row.get("steps_date").substring(0, Math.min(10, row.get("steps_date").length()));
            Map<String, String> total = days.get(day);
            if (total == null) {
                total = new LinkedHashMap<>();
                total.put("user_id", uid);
                total.put("steps_date", day);
                total.put("hours", "24");
                total.put("summed", "");
                days.put(day, total);
            } else if (!total.containsKey("summed")) {
                continue;
            }
            for (String field : new String[]{"walk_steps", "calories", "distance"}) {
                total.put(field, text(number(total.get(field)) + number(row.get(field))));
            }
            if (row.containsKey("distance_unit")) {
                total.put("distance_unit", row.get("distance_unit"));
            }
        }
        for (Map<String, String> total : days.values()) {
            total.remove("summed");
        }
        return days;
    }

    Map<String, Object> saveProfile(ApiServer.Request r) {
        Accounts.User user = accounts.signedIn(r);
        for (String field : new String[]{"sex", "birth", "height", "weight", "honey_name"}) {
            if (r.get(field) != null) {
                user.profile.put(field, r.get(field));
            }
        }
        return ok();
    }

    /** users/info: the profile plus avatar, score (steps/100 + sport minutes) and the level it reaches. */
    Map<String, Object> profile(ApiServer.Request r) {
        Accounts.User user = accounts.signedIn(r);
        double score = 0;
        for (Map<String, String> day : dailySteps(user.uid).values()) {
            score += number(day.get("walk_steps")) / 100;
        }
        for (Map<String, String> sport : rowsOf("sport", user.uid)) {
            score += number(sport.get("sport_time")) / 60;
        }
        int level = 1;
        while (level < LEVEL_SCORES.length && score >= LEVEL_SCORES[level]) {
            level++;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.uid);
        info.putAll(user.profile);
        // the nickname column is never null: "" until the user names himself
        info.putIfAbsent("honey_name", "");
        info.put("avatar_name", user.avatarName);
        info.put("score", (int) score);
        info.put("level", level);
        List<Object> result = new ArrayList<>();
        result.add(info);
        return ok("result", result);
    }

    /** heart_rate/min_max: lowest and highest heart rate of each day with readings in the range. */
    Map<String, Object> minMaxHeartRate(ApiServer.Request r) {
        Accounts.User user = accounts.signedIn(r);
        Map<String, int[]> days = new TreeMap<>();
        for (Map<String, String> row : rowsOf("heart_rate", user.uid)) {
            String day = row.get("date_time").substring(0, 10);
            if (row.get("heart_rate") != null && inRange(day, r.get("start_time"), r.get("end_time"))) {
                int hr = (int) number(row.get("heart_rate"));
                int[] minMax = days.computeIfAbsent(day, k -> new int[]{hr, hr});
                minMax[0] = Math.min(minMax[0], hr);
                minMax[1] = Math.max(minMax[1], hr);
            }
        }
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, int[]> day : days.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("datetime", day.getKey());
            item.put("hr_min", day.getValue()[0]);
            item.put("hr_max", day.getValue()[1]);
            result.add(item);
        }
        return ok("result", result);
    }

    private Map<String, String> newest(String collection, String uid) {
        Map<String, String> newest = null;
        String dateKey = COLLECTIONS.get(collection)[0];
        for (Map<String, String> row : rowsOf(collection, uid)) {
            if (newest == null || row.get(dateKey).compareTo(newest.get(dateKey)) > 0) {
                newest = row;
            }
        }
        return newest;
    }

    /** query/user_latest_info: the newest record of each health and sport collection. */
    Map<String, Object> latestRecords(ApiServer.Request r) {
        Accounts.User user = accounts.signedIn(r);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String collection : new String[]{"sleep", "sleep_time", "heart_rate", "blood_oxygen", "blood_pressure", "sport"}) {
            result.put(collection, newest(collection, user.uid));
        }
        return ok("result", result);
    }

    /** sport/delete: the token user's sport record with that date_time and its detail records. */
    Map<String, Object> deleteSport(ApiServer.Request r) {
        Accounts.User user = accounts.signedIn(r);
        String dateTime = r.get("date_time");
        if (dateTime == null) {
            return reply(400, "date_time is required");
        }
        boolean removed = false;
        for (String collection : new String[]{"sport", "sport_sub_detail", "sport_speed_detail", "sport_heart_rate_detail"}) {
            removed |= rows(collection).removeIf(row -> user.uid.equals(row.get("user_id")) && dateTime.equals(row.get("date_time")))
                    && collection.equals("sport");
        }
        return removed ? ok() : reply(404, "no sport record at " + dateTime);
    }

    /** Yearly steps of every user, for the ranking. */
    private double yearSteps(String uid, String since) {
        double steps = 0;
        for (Map<String, String> day : dailySteps(uid).values()) {
            if (day.get("steps_date").compareTo(since) >= 0) {
                steps += number(day.get("walk_steps"));
            }
        }
        return steps;
    }

    /**
     * summary/info, computed from the steps and sport records: totals of the last 365 days, the
     * best days (run = sport_mode 3, ride = 4; best run pace = lowest avg_pace, best ride speed =
     * highest avg_speed) and the share of users with fewer steps this year (percent). Fields
     * without data are left out.
     */
    Map<String, Object> summary(ApiServer.Request r) {
        Accounts.User user = accounts.signedIn(r);
        return ok("result", computeSummary(user.uid));
    }

    private Map<String, Object> computeSummary(String uid) {
        String now = LocalDateTime.now().format(TIME);
        String since = LocalDate.now().minusDays(365).toString();
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("userID", uid);
        TreeSet<String> activeDays = new TreeSet<>();
        TreeSet<String> starts = new TreeSet<>();
        double calories = 0, distance = 0;
        Map<String, String> bestStepDistance = null, bestSteps = null;
        for (Map<String, String> day : dailySteps(uid).values()) {
            String date = day.get("steps_date");
            if (number(day.get("walk_steps")) > 0) {
                activeDays.add(date);
                starts.add(date + " 00:00:00");
            }
            if (date.compareTo(since) < 0) {
                continue;
            }
            calories += number(day.get("calories"));
            distance += number(day.get("distance"));
            if (bestStepDistance == null || number(day.get("distance")) > number(bestStepDistance.get("distance"))) {
                bestStepDistance = day;
            }
            if (bestSteps == null || number(day.get("walk_steps")) > number(bestSteps.get("walk_steps"))) {
                bestSteps = day;
            }
        }
        Map<String, double[]> runDays = new TreeMap<>(), rideDays = new TreeMap<>();
        Map<String, String> bestRun = null, bestRide = null;
        for (Map<String, String> sport : rowsOf("sport", uid)) {
            String dateTime = sport.get("date_time");
            activeDays.add(dateTime.substring(0, 10));
            starts.add(dateTime);
            if (dateTime.compareTo(since) < 0) {
                continue;
            }
            String mode = sport.get("sport_mode");
            if ("3".equals(mode)) {
                runDays.computeIfAbsent(dateTime.substring(0, 10), k -> new double[1])[0] += number(sport.get("distance"));
                if (number(sport.get("avg_pace")) > 0 && (bestRun == null || number(sport.get("avg_pace")) < number(bestRun.get("avg_pace")))) {
                    bestRun = sport;
                }
            } else if ("4".equals(mode)) {
                rideDays.computeIfAbsent(dateTime.substring(0, 10), k -> new double[1])[0] += number(sport.get("distance"));
                if (bestRide == null || number(sport.get("avg_speed")) > number(bestRide.get("avg_speed"))) {
                    bestRide = sport;
                }
            }
        }
        if (!starts.isEmpty()) {
            s.put("first_start_time", starts.first());
        }
        s.put("sport_day_total", String.valueOf(activeDays.size()));
        double mine = yearSteps(uid, since);
        int fewer = 0, others = 0;
        for (Accounts.User other : accounts.users()) {
            if (!other.uid.equals(uid)) {
                others++;
                fewer += yearSteps(other.uid, since) < mine ? 1 : 0;
            }
        }
        s.put("step_total_one_year", text(Math.round(mine)));
        s.put("step_leaderboards_one_year", String.valueOf(others == 0 ? 100.0 : 100.0 * fewer / others));
        s.put("calories_total_one_year", text(Math.round(calories)));
        s.put("distance_one_year", text(Math.round(distance)));
        if (bestStepDistance != null) {
            s.put("step_distance_max_one_day", text(Math.round(number(bestStepDistance.get("distance")))));
            s.put("step_distance_max_one_day_date", bestStepDistance.get("steps_date") + " 00:00:00");
            s.put("step_max_one_day", text(Math.round(number(bestSteps.get("walk_steps")))));
        }
        putBestDay(s, "run_distance_max_one_day", runDays);
        putBestDay(s, "cycling_distance_max_one_day", rideDays);
        if (bestRun != null) {
            s.put("run_speed_best_one_day", text(Math.round(number(bestRun.get("avg_pace")))));
            s.put("run_speed_best_one_day_date", bestRun.get("date_time"));
        }
        if (bestRide != null) {
            s.put("cycling_speed_best_one_day", text(number(bestRide.get("avg_speed"))));
            s.put("cycling_speed_best_one_day_date", bestRide.get("date_time"));
        }
        s.put("create_time", summaryCreated.computeIfAbsent(uid, k -> now));
        s.put("update_time", now);
        return s;
    }

    private static void putBestDay(Map<String, Object> s, String field, Map<String, double[]> days) {
        Map.Entry<String, double[]> best = null;
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            if (best == null || day.getValue()[0] > best.getValue()[0]) {
                best = day;
            }
        }
        if (best != null) {
            s.put(field, text(Math.round(best.getValue()[0])));
            s.put(field + "_date", best.getKey() + " 00:00:00");
        }
    }
}
