/*
 * Builds a made-up bus network, and from any epoch second works out where each bus is and when it
 * reaches each stop. Server calls these static lookups on each request, and dbFile writes the same
 * lines and stops into a SQLite file.
 */
package jjbusserver;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in server (see Server): the made-up data set of Jeonju lines, stops and buses, and
 * everything computed from it. Buses leave each line's first stop from first to last time every
 * interval (Seoul time; on Saturdays the SAT list, on Sundays also the HOLI list of departures stays
 * in) and move one stop per PACE seconds of the server's clock.
 */
final class BusData {
    static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");
    static final int PACE = 60;

    record Stop(int std, int no, String name, String dir, double lat, double lng) {}

    record Line(int std, String no, int type, String first, String last, int interval, String company, String tel, int... stops) {
        String id() { return no.split("-")[0]; }
        String cls() { return no.contains("-") ? no.split("-")[1] : "0"; }
        int firstMin() { return Integer.parseInt(first.substring(0, 2)) * 60 + Integer.parseInt(first.substring(3)); }
        int lastMin() { return Integer.parseInt(last.substring(0, 2)) * 60 + Integer.parseInt(last.substring(3)); }
        int runs() { return (lastMin() - firstMin()) / interval + 1; }
        int fleet() { return stops.length * PACE / (interval * 60) + 2; }
        Stop stop(int i) { return BusData.stop(stops[i]); }
        int indexOf(int stopStd) { for (int i = 0; i < stops.length; i++) if (stops[i] == stopStd) return i; return -1; }
        boolean satOff(int k) { return k % 4 == 3; }
        boolean holiOff(int k) { return k % 4 == 1; }
        String time(int k) { int m = firstMin() + k * interval; return String.format("%02d:%02d", m / 60, m % 60); }
        double km(int from, int to) { double m = 0; for (int i = from; i < to; i++) m += meters(stop(i), stop(i + 1)); return Math.round(m / 10) / 100.0; }
    }

    /** A bus of a line: departure k, at stop index pos (-1: waiting at the first stop), frac of the way to the next stop. */
    record Bus(Line line, int k, long dep, int pos, double frac) {
        int vehicle() { return BusData.LINES.indexOf(line) * 100 + k % line.fleet(); }
        String bidNo() { return String.valueOf(7000 + vehicle()); }
        String plate() { return "전북74자" + bidNo(); }
        boolean low() { return vehicle() % 2 == 0; }
        double lat() { return pos + 1 < line.stops.length ? line.stop(pos).lat + (line.stop(pos + 1).lat - line.stop(pos).lat) * frac : line.stop(pos).lat; }
        double lng() { return pos + 1 < line.stops.length ? line.stop(pos).lng + (line.stop(pos + 1).lng - line.stop(pos).lng) * frac : line.stop(pos).lng; }
        int speed() { return pos + 1 < line.stops.length ? (int) Math.round(meters(line.stop(pos), line.stop(pos + 1)) / PACE * 3.6) : 0; }
    }

    /** A bus coming to a stop: remaining stops and seconds, the stop it is at now. */
    record Arrival(Bus bus, int remainStops, long remainSec) {
        boolean waiting() { return bus.pos < 0; }
        String nowStop() { return bus.line.stop(Math.max(bus.pos, 0)).name; }
        String toward() { return bus.line.stop(bus.line.stops.length - 1).name + " 방면"; }
    }

    /** Start line to the transfer stop, then the transfer line to the end (trans null: one line from start to end). */
    record Route(Line line, int from, int to, Line trans, int tFrom, int tTo) {
        int stopCount() { return to - from + (trans == null ? 0 : tTo - tFrom); }
    }

    static final List<Stop> STOPS = List.of(
            new Stop(305001001, 10101, "전북대학교", "덕진공원 방면", 35.8200, 127.1060),
            new Stop(305001002, 10102, "덕진공원", "종합경기장 방면", 35.8182, 127.1038),
            new Stop(305001003, 10103, "종합경기장", "전주시청 방면", 35.8163, 127.1049),
            new Stop(305001004, 10104, "전주시청", "객사 방면", 35.8142, 127.1072),
            new Stop(305001005, 10105, "객사", "한옥마을 방면", 35.8121, 127.1061),
            new Stop(305001006, 10106, "한옥마을", "종점", 35.8101, 127.1083),
            new Stop(305001007, 10107, "모래내시장", "아중리 방면", 35.8176, 127.1101),
            new Stop(305001008, 10108, "아중리", "전주역 방면", 35.8191, 127.1139),
            new Stop(305001009, 10109, "전주역", "송천동 방면", 35.8172, 127.1168),
            new Stop(305001010, 10110, "송천동", "전주시청 방면", 35.8151, 127.1131),
            new Stop(305001011, 10111, "도청", "효자동 방면", 35.8112, 127.1118),
            new Stop(305001012, 10112, "효자동", "종점", 35.8005, 127.1010));

    static final List<Line> LINES = List.of(
            new Line(1001, "100", 1, "05:30", "22:30", 4, "전일여객", "063-211-0100",
                    305001001, 305001002, 305001003, 305001004, 305001005, 305001006),
            new Line(1002, "100-2", 2, "06:00", "22:00", 5, "전일여객", "063-211-0100",
                    305001001, 305001002, 305001003, 305001007, 305001008),
            new Line(2001, "200", 1, "05:40", "22:40", 5, "호남고속", "063-212-0200",
                    305001009, 305001010, 305001004, 305001011, 305001012),
            new Line(3001, "300", 1, "06:10", "21:50", 6, "시민여객", "063-213-0300",
                    305001007, 305001008, 305001009, 305001010, 305001011));

    static Stop stop(int std) { for (Stop s : STOPS) if (s.std == std) return s; return null; }

    static Line line(int std) { for (Line l : LINES) if (l.std == std) return l; return null; }

    static double meters(Stop a, Stop b) {
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.lng - a.lng) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Departures of the day that run on that day of the week (all on weekdays). */
    static boolean runs(Line l, int k, DayOfWeek day) {
        return !(day == DayOfWeek.SATURDAY && l.satOff(k) || day == DayOfWeek.SUNDAY && (l.satOff(k) || l.holiOff(k)));
    }

    /** The line's buses at epoch second t: those on the way, then the next one waiting at the first stop. */
    static List<Bus> buses(Line l, long t) {
        LocalDate date = Instant.ofEpochSecond(t).atZone(SEOUL).toLocalDate();
        long midnight = date.atStartOfDay(SEOUL).toEpochSecond();
        List<Bus> result = new ArrayList<>();
        for (int k = 0; k < l.runs(); k++) {
            if (!runs(l, k, date.getDayOfWeek())) continue;
            long dep = midnight + (l.firstMin() + (long) k * l.interval) * 60;
            if (dep > t) {
                // Only the first future departure that leaves within one interval is kept, as the
                // waiting bus. The loop stops here because every later departure leaves later
                // still.
                if (dep - t <= l.interval * 60L) result.add(new Bus(l, k, dep, -1, 0));
                break;
            }
            // For a departure at 05:30 and t at 05:32:30, the 150 s gives pos 2 and frac 30 / 60 =
            // 0.5. A bus whose pos has passed the last stop index is dropped.
            long pos = (t - dep) / PACE;
            if (pos < l.stops.length) result.add(new Bus(l, k, dep, (int) pos, (double) ((t - dep) % PACE) / PACE));
        }
        return result;
    }

    /** Buses coming to the stop, soonest first; a bus at or past the stop is no longer coming. */
    static List<Arrival> arrivals(int stopStd, long t) {
        List<Arrival> result = new ArrayList<>();
        for (Line l : LINES) {
            int i = l.indexOf(stopStd);
            if (i < 0) continue;
            for (Bus b : buses(l, t)) {
                // A bus reaches stop i at i * PACE seconds after it departs. So for a waiting bus,
                // the remaining time also counts the wait until it leaves.
                if (b.pos < i) result.add(new Arrival(b, i - Math.max(b.pos, 0), b.dep + (long) i * PACE - t));
            }
        }
        result.sort(Comparator.comparingLong(Arrival::remainSec));
        return result;
    }

    static List<Line> linesThrough(int stopStd) {
        return LINES.stream().filter(l -> l.indexOf(stopStd) >= 0).toList();
    }

    /** One line from start to end, then per pair of lines the shared stop giving the fewest stops. */
    static List<Route> routes(int startStd, int endStd, int max) {
        List<Route> result = new ArrayList<>();
        for (Line l : LINES) {
            int a = l.indexOf(startStd), b = l.indexOf(endStd);
            if (a >= 0 && b > a) result.add(new Route(l, a, b, null, 0, 0));
        }
        List<Route> transfers = new ArrayList<>();
        for (Line l : LINES) {
            int a = l.indexOf(startStd);
            if (a < 0 || l.indexOf(endStd) > a) continue;
            for (Line m : LINES) {
                int e = m.indexOf(endStd);
                if (m == l || e < 0 || m.indexOf(startStd) >= 0 && m.indexOf(startStd) < e) continue;
                Route best = null;
                for (int x = a + 1; x < l.stops.length; x++) {
                    int y = m.indexOf(l.stops[x]);
                    Route r = new Route(l, a, x, m, y, e);
                    if (y >= 0 && y < e && (best == null || r.stopCount() < best.stopCount())) best = r;
                }
                if (best != null) transfers.add(best);
            }
        }
        transfers.sort(Comparator.comparingInt(Route::stopCount));
        result.addAll(transfers);
        return result.subList(0, Math.min(max, result.size()));
    }

    /** The bus DB file jjbus.sqlite as AppDB reads it: column lon holds the latitude, lat the longitude. */
    static byte[] dbFile() throws Exception {
        File f = File.createTempFile("jjbus", ".sqlite");
        f.delete();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f.getPath()); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE android_metadata (locale TEXT)");
            s.execute("INSERT INTO android_metadata VALUES ('ko_KR')");
            s.execute("CREATE TABLE busLine (no INTEGER, busNo TEXT, type INTEGER, start_stop TEXT, end_stop TEXT, first_time TEXT, end_time TEXT,"
                    + " run TEXT, term TEXT, distance REAL, through_no TEXT, through_name TEXT, brtSubId TEXT)");
            s.execute("CREATE TABLE busStop (no INTEGER, stopNo INTEGER, stopName TEXT, direction TEXT, lon REAL, lat REAL)");
            try (PreparedStatement p = c.prepareStatement("INSERT INTO busLine VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
                for (Line l : LINES) {
                    List<String> nos = new ArrayList<>(), names = new ArrayList<>();
                    for (int i = 0; i < l.stops.length; i++) { nos.add(String.valueOf(l.stop(i).no)); names.add(l.stop(i).name); }
                    Object[] v = {l.std, l.no, l.type, l.stop(0).name, l.stop(l.stops.length - 1).name, l.first, l.last,
                            String.valueOf(l.runs()), l.interval + "분", l.km(0, l.stops.length - 1), String.join(",", nos), String.join(",", names), l.id()};
                    for (int i = 0; i < v.length; i++) p.setObject(i + 1, v[i]);
                    p.executeUpdate();
                }
            }
            try (PreparedStatement p = c.prepareStatement("INSERT INTO busStop VALUES (?,?,?,?,?,?)")) {
                for (Stop st : STOPS) {
                    Object[] v = {st.std, st.no, st.name, st.dir, st.lat, st.lng};
                    for (int i = 0; i < v.length; i++) p.setObject(i + 1, v[i]);
                    p.executeUpdate();
                }
            }
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        f.delete();
        return bytes;
    }
}
