/*
 * One handler answers every request. It first fails any path that starts with a prefix set through
 * setFailing, then routes by path to the XML, JSON, HTML, board API, env and DB-file answers. Bus
 * answers are computed from BusData at now(), which a test can fix or move. Boards, replies and
 * users live in maps guarded by the server's monitor. Every response goes through send, which
 * closes the exchange.
 */
package jjbusserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jjbusserver.BusData.Arrival;
import jjbusserver.BusData.Bus;
import jjbusserver.BusData.Line;
import jjbusserver.BusData.Route;
import jjbusserver.BusData.Stop;

/**
 * Stand-in server, not part of the app: it replaces, on 127.0.0.1 and one port, every outside server
 * the app talks to: the Jeonju open API (openapi.jeonju.go.kr, XML, under /jeonjubus/openApi/traffic/),
 * the Jeonju ITS site (www.jeonjuits.go.kr: the JSON of /bis/*.do and the HTML pages of /ko-kr/bus/*),
 * the maker's ValdeLio API (/api/public/v1/...: env, users, boards, replies), its env store
 * (/environment/production/{region_name}/env.json) and the host of the bus-DB file (/db/jjbus.sqlite).
 * Every answer is computed from the made-up data set in BusData at the server's clock.
 * Start it alone with: java -cp <class path> jjbusserver.Server [port]
 */
public class Server {
    private static final String OPEN_API = "/jeonjubus/openApi/traffic/";
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(BusData.SEOUL);
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final byte[] dbFile;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    /**
     * Null means the wall clock is used; the jjbus.server.clock property or setClock fixes the
     * time to a given epoch second.
     */
    private volatile Long clock;
    private volatile int dbVersion = 1;
    private volatile long appVersionCode = 1;

    private final Map<Long, Board> boards = new LinkedHashMap<>();
    private final Map<Long, Reply> replies = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private long nextBoard = 1, nextReply = 1, nextUser = 1;

    static class Board { long id; String uuid; String boardType; long regionId; String title; String content; String name; String createdAt; }
    static class Reply { long id; long boardId; String uuid; String content; String name; String createdAt; }
    static class User { long id; String uuid; long regionId; String token; String deviceType; }

    private Server(int port) throws Exception {
        dbFile = BusData.dbFile();
        String fixed = System.getProperty("jjbus.server.clock");
        if (fixed != null) clock = Long.parseLong(fixed);
        addBoard("valdelio-admin", "NOTICE", 1, "전주버스 앱 안내", "실시간 도착정보와 노선정보를 제공합니다.", "관리자");
        addBoard("valdelio-admin", "NOTICE", 1, "노선 안내", "100-2번은 100번의 분선으로 모래내시장, 아중리를 경유합니다.", "관리자");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Handlers run on many threads, which is why the settings are volatile and the board
        // methods synchronized. Daemon threads let the JVM exit without a call to stop().
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "jjbusserver"); t.setDaemon(true); return t; }));
        http.start();
    }

    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    public void setClock(long epochSeconds) { clock = epochSeconds; }
    /**
     * With no fixed clock, this freezes time at the wall clock plus the given seconds. Later calls
     * then move only that fixed value.
     */
    public void advance(long seconds) { clock = now() + seconds; }
    public void setFailing(String pathPrefix, boolean fail) { if (fail) failing.add(pathPrefix); else failing.remove(pathPrefix); }
    public void setDbVersion(int version) { dbVersion = version; }
    public void setAppVersionCode(long code) { appVersionCode = code; }
    public void stop() { http.stop(0); }

    private long now() { Long c = clock; return c != null ? c : System.currentTimeMillis() / 1000; }

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("jjbus stand-in server at " + s.url());
        System.out.println("-Djjbus.openapi.url=" + s.url() + "/jeonjubus/openApi/traffic -Djjbus.its.url=" + s.url()
                + " -Dvaldelio.api.url=" + s.url() + " -Dvaldelio.env.url=" + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (String p : failing) {
                if (path.startsWith(p)) { send(ex, 500, "application/json", json(Map.of("message", "서버 오류 (" + p + ")"))); return; }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            // Form fields in the body are merged after the query, so a body field replaces a query
            // field of the same name.
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) q.putAll(form(body));
            if (path.startsWith(OPEN_API)) openApi(ex, path.substring(OPEN_API.length()), q);
            else if (path.startsWith("/bis/")) itsJson(ex, path, q);
            else if (path.startsWith("/ko-kr/bus/")) itsHtml(ex, path, q);
            else if (path.startsWith("/api/public/v1/")) valdelio(ex, ex.getRequestMethod(), path, body);
            else if (path.matches("/environment/production/[^/]+/env\\.json")) send(ex, 200, "application/json", json(env()));
            else if (path.equals("/db/jjbus.sqlite")) send(ex, 200, "application/octet-stream", dbFile);
            else error(ex, 404, "없는 경로입니다");
        } catch (Exception e) {
            error(ex, 500, String.valueOf(e));
        }
    }

    private Map<String, Object> env() {
        return obj("db_ver", String.valueOf(dbVersion), "db_url", url() + "/db/jjbus.sqlite", "app_ver_code", String.valueOf(appVersionCode),
                "app_ver_name", "1." + (appVersionCode - 1), "api", "api", "msg_busstop", "");
    }

    // ---- Jeonju open API (XML) ----

    private void openApi(HttpExchange ex, String command, Map<String, String> q) throws IOException {
        long t = now();
        List<Map<String, Object>> items = new ArrayList<>();
        switch (command) {
            case "bus_location_busstop_infomation.do" -> {
                for (Arrival a : BusData.arrivals(num(q.get("stopStdid")), t)) {
                    Line l = a.bus().line();
                    items.add(obj("brtStdid", l.std(), "brtId", l.id(), "brtClass", l.cls(), "bidNo", a.bus().bidNo(), "RStop", a.remainStops(),
                            "RTime", a.remainSec(), "viaStopname", a.nowStop(), "brtVianame", a.toward(), "busLow", a.bus().low() ? "1" : "0",
                            "brtDirection", a.waiting() ? "2" : "1"));
                }
            }
            case "general_busstop.do" -> {
                for (Line l : BusData.linesThrough(num(q.get("stopStandardid"))))
                    items.add(obj("brtStdId", l.std(), "brtId", l.id(), "brtClass", l.cls(), "brtDirection", "1",
                            "brtSname", l.stop(0).name(), "brtEname", l.stop(l.stops().length - 1).name()));
            }
            case "bus_location_busstop_list.do" -> {
                Line l = BusData.line(num(q.get("brtStdid")));
                for (int i = 0; l != null && i < l.stops().length; i++) {
                    Bus bus = busAt(l, i, t);
                    Stop s = l.stop(i);
                    items.add(obj("brtStdid", l.std(), "busLow", bus == null ? "" : bus.low() ? "1" : "0", "busNo", bus == null ? "" : bus.plate(),
                            "reMark", s.dir(), "stopId", s.no(), "stopKname", s.name(), "stopStandardid", s.std()));
                }
            }
            case "bus_location_busstop_info.do" -> {
                Line l = BusData.line(num(q.get("stdId")));
                if (l != null) {
                    items.add(obj("brtId", l.id(), "brtClass", l.cls(), "brtDirection", "1", "brtStdid", l.std(), "brtSubid", l.id(),
                            "brtSname", l.stop(0).name(), "brtEname", l.stop(l.stops().length - 1).name(), "brtBusNum", l.fleet(),
                            "brtFirstTime", l.first().replace(":", ""), "brtLastTime", l.last().replace(":", ""),
                            "brtNeedTime", (l.stops().length - 1) * BusData.PACE / 60, "brtMininTerval", l.interval(), "brtMaxinTerval", l.interval(),
                            "brtIlregintervalYn", "N", "brtLength", l.km(0, l.stops().length - 1), "brtDnum", l.runs(), "brtNum", l.no(),
                            "brtText", note(), "satNlist", offList(l, false), "holiNlist", offList(l, true),
                            "TCount", l.stops().length, "BCount", BusData.buses(l, t).stream().filter(b -> b.pos() >= 0).count()));
                }
            }
            case "fromto_bus_search_transfer_detail.do" -> {
                String max = q.get("maxCnt");
                for (Route r : BusData.routes(num(q.get("sStandardId")), num(q.get("eStandardId")), max == null ? 50 : num(max))) {
                    boolean tr = r.trans() != null;
                    // PACE / 60 is 1, so each stop adds one minute; a trip of 3 stops has a
                    // tripTime of 3.
                    int minutes = BusData.PACE / 60;
                    items.add(obj("startId", r.line().std(), "startNo", r.line().no(), "finId", tr ? r.trans().std() : "", "finNo", tr ? r.trans().no() : "",
                            "chgBnodeId", tr ? r.line().stops()[r.to()] : "", "chgName", tr ? r.line().stop(r.to()).name() : "",
                            "tripDistance", r.line().km(r.from(), r.to()), "tripDistance1", tr ? r.trans().km(r.tFrom(), r.tTo()) : 0, "tripDistance2", 0,
                            "tripTime", (r.to() - r.from()) * minutes, "tripTime1", tr ? (r.tTo() - r.tFrom()) * minutes : 0, "tripTime2", 0,
                            "stopCnt", r.stopCount()));
                }
            }
            default -> { error(ex, 404, "없는 명령입니다"); return; }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rfcOpenApi><header><resultCode>0</resultCode>"
                + "<resultMsg>정상 처리되었습니다</resultMsg></header><body><data><list>");
        for (Map<String, Object> item : items) {
            xml.append("<item>");
            item.forEach((k, v) -> xml.append('<').append(k).append('>').append(esc(String.valueOf(v))).append("</").append(k).append('>'));
            xml.append("</item>");
        }
        send(ex, 200, "text/xml; charset=UTF-8", xml.append("</list></data></body></rfcOpenApi>").toString());
    }

    /** The running bus at stop index i of the line, null when none. */
    private static Bus busAt(Line l, int i, long t) {
        for (Bus b : BusData.buses(l, t)) if (b.pos() == i) return b;
        return null;
    }

    private static String note() { return "토요일, 일요일(공휴일)에는 일부 시간이 감회 운행됩니다."; }

    private static String offList(Line l, boolean holiday) {
        List<String> times = new ArrayList<>();
        for (int k = 0; k < l.runs(); k++) if (holiday ? l.holiOff(k) : l.satOff(k)) times.add(l.time(k));
        return String.join(",", times);
    }

    // ---- Jeonju ITS: JSON ----

    private void itsJson(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        long t = now();
        if (path.equals("/bis/selectBisArriveList.do")) {
            List<Object> list = new ArrayList<>();
            for (Arrival a : BusData.arrivals(num(q.get("nodeId")), t)) {
                Line l = a.bus().line();
                // Seconds round up to whole minutes: 61 s gives 2, 60 s gives 1 and 0 s gives 0.
                list.add(obj("BID_NO", a.bus().bidNo(), "BUS_LOW", a.bus().low() ? "1" : "0", "R_STOP", a.remainStops(),
                        "R_TIME", (a.remainSec() + 59) / 60, "VIA_STOPNAME", a.nowStop(), "BRT_VIANAME", a.toward(), "BRT_ID", l.id(),
                        "BRT_CLASS", l.cls(), "BRT_DIRECTION", a.waiting() ? "2" : "1", "BRT_STDID", String.valueOf(l.std())));
            }
            send(ex, 200, "application/json;charset=UTF-8", json(obj("arrivalList", list)));
            return;
        }
        Line l = BusData.line(num(q.get("routeId")));
        if (l == null || !path.equals("/bis/selectRealtimeBuspoInfo.do") && !path.equals("/bis/selectBisRouteTimeInfo.do")) {
            error(ex, 404, "노선 정보가 없습니다");
            return;
        }
        String sname = l.stop(0).name(), ename = l.stop(l.stops().length - 1).name();
        if (path.equals("/bis/selectRealtimeBuspoInfo.do")) {
            List<Object> via = new ArrayList<>(), pos = new ArrayList<>();
            for (int i = 0; i < l.stops().length; i++) via.add(obj("STOP_ID", l.stops()[i], "STOP_NAME", l.stop(i).name(), "ROUTE_ORD", i + 1));
            for (Bus b : BusData.buses(l, t)) {
                if (b.pos() < 0) continue;
                pos.add(obj("SPEED", b.speed(), "LOW_FLAG", b.low() ? "1" : "0", "COMPANY_NAME", l.company(), "PLATE_NO", b.plate(),
                        "CURRENT_NODE_ORD", b.pos() + 1, "LATEST_STOP_ORD", b.pos() + 1, "TELNO", l.tel(), "LNG", b.lng(), "LAT", b.lat()));
            }
            Map<String, Object> info = obj("BRT_ID", l.id(), "BRT_CLASS", l.cls(), "BRT_STDID", String.valueOf(l.std()), "BRT_SNAME", sname, "BRT_ENAME", ename);
            send(ex, 200, "application/json;charset=UTF-8", json(obj("routeInfo", info, "viaStopList", via, "busPosList", pos)));
        } else {
            List<String> times = new ArrayList<>();
            for (int k = 0; k < l.runs(); k++) times.add(l.time(k));
            Map<String, Object> result = obj("BRT_ENAME", ename, "BRT_SNAME", sname, "COURSE_STIMELIST", String.join(",", times),
                    "BRT_DNUM", String.valueOf(l.runs()), "BRT_STDID", String.valueOf(l.std()), "BRT_NO", l.no(), "BRT_ID", l.id(),
                    "BRT_CLASS", l.cls(), "BRT_TEXT", note(), "BRT_LENGTH", String.valueOf(l.km(0, l.stops().length - 1)),
                    "HOLI_NLIST", offList(l, true), "SAT_NLIST", offList(l, false));
            send(ex, 200, "application/json;charset=UTF-8", json(obj("result", result, "timeList", times)));
        }
    }

    // ---- Jeonju ITS: HTML pages (BusApiFromNewWeb) ----

    private void itsHtml(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        long t = now();
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"ko-kr\"><head><meta charset=\"UTF-8\"><title>전주시 버스정보</title></head><body>");
        switch (path) {
            case "/ko-kr/bus/getBusStopDetail.jeonju" -> {
                int node = num(q.get("node"));
                Stop s = BusData.stop(node);
                h.append("<h3>").append(s == null ? "" : esc(s.name())).append("</h3><div id=\"map-detail-arrival\">");
                for (Arrival a : BusData.arrivals(node, t)) {
                    h.append("<ul><li class=\"mb3_01\">").append(a.bus().line().no()).append("</li><li class=\"mb3_02\">").append(a.bus().bidNo())
                            .append("</li><li class=\"mb3_03\">").append((a.remainSec() + 59) / 60).append("분</li><li class=\"mb3_04\">").append(a.remainStops())
                            .append("</li><li class=\"mb3_05\">").append(esc(a.nowStop())).append("</li><li class=\"mb3_06\">").append(esc(a.toward())).append("</li></ul>");
                }
                h.append("</div><div class=\"map_box03_txt02\"><ul>");
                for (Line l : BusData.linesThrough(node)) {
                    h.append("<li><a href=\"#").append(l.std()).append("\"><strong>").append(l.no()).append("번 ").append(l.type() == 1 ? "본선" : "분선")
                            .append("</strong><span>").append(esc(l.stop(0).name())).append(" → ").append(esc(l.stop(l.stops().length - 1).name())).append("</span></a></li>");
                }
                h.append("</ul></div>");
            }
            case "/ko-kr/bus/getBusRouteLocation.jeonju" -> {
                Line l = BusData.line(num(q.get("route")));
                if (l != null) {
                    h.append("<h3>").append(l.no()).append("번</h3><ul class=\"mb5_guide02\">");
                    for (int i = 0; i < l.stops().length; i++) {
                        Stop s = l.stop(i);
                        Bus bus = busAt(l, i, t);
                        h.append("<li class=\"guide\"><div class=\"stop\"><a href=\"#").append(s.std()).append("\" title=\"[").append(s.no()).append("] ")
                                .append(esc(s.name())).append("\">").append(esc(s.name())).append("</a></div>");
                        if (bus != null) h.append("<div class=\"bus\"><span>").append(bus.plate()).append("</span><a href=\"#\"><img src=\"/images/")
                                .append(bus.low() ? "bus04.png" : "bus03.png").append("\" alt=\"버스\"></a></div>");
                        h.append("</li>");
                    }
                    h.append("</ul>");
                }
            }
            case "/ko-kr/bus/getBusRouteTimetable.jeonju" -> {
                Line l = BusData.line(num(q.get("route")));
                if (l != null) {
                    h.append("<div class=\"box_close01\"><h3>").append(l.no()).append("번 배차시간표</h3><a href=\"#\">실시간버스위치</a></div>")
                            .append("<div class=\"bustime_conten\"><div class=\"bustime\"><dl><dt>운행거리</dt><dd>").append(l.km(0, l.stops().length - 1))
                            .append(" km</dd><dt>운행횟수</dt><dd>").append(l.runs()).append("회</dd></dl><ul>");
                    String sat = offList(l, false), holi = offList(l, true);
                    for (int k = 0; k < l.runs(); k++) {
                        h.append(l.satOff(k) ? "<li class=\"blue\">" : l.holiOff(k) ? "<li class=\"red\">" : "<li>").append(l.time(k)).append("</li>");
                    }
                    h.append("</ul></div><div class=\"bustimeinfo\"><p>").append(note()).append("</p><p>토요일, 일요일 감회 운행(미운행) : ").append(sat)
                            .append("</p><p>일요일(공휴일) 감회 운행(미운행) : ").append(holi).append("</p></div></div>");
                }
            }
            default -> { error(ex, 404, "없는 페이지입니다"); return; }
        }
        send(ex, 200, "text/html; charset=UTF-8", h.append("</body></html>").toString());
    }

    // ---- ValdeLio API ----

    private synchronized void valdelio(HttpExchange ex, String method, String path, String body) throws IOException {
        String uuid = ex.getRequestHeaders().getFirst("Authentication");
        JsonObject in = body.isBlank() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
        Matcher m;
        if ((m = match("/api/public/v1/env/regions/(\\d+)", path)) != null && method.equals("GET")) {
            send(ex, 200, "application/json", json(env()));
        } else if ((m = match("/api/public/v1/regions/(\\d+)/users", path)) != null && method.equals("POST")) {
            // A uuid that is already known keeps its user id; only its region, token and device
            // type are replaced.
            User u = users.computeIfAbsent(str(in, "uuid"), k -> { User n = new User(); n.id = nextUser++; n.uuid = k; return n; });
            u.regionId = Long.parseLong(m.group(1));
            u.token = str(in, "token");
            u.deviceType = str(in, "deviceType");
            send(ex, 200, "application/json", json(u));
        } else if ((m = match("/api/public/v1/boards/regions/(\\d+)", path)) != null && method.equals("GET")) {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            long region = Long.parseLong(m.group(1));
            int page = num(q.getOrDefault("page", "0")), size = num(q.getOrDefault("size", "10"));
            List<Board> all = new ArrayList<>();
            // Inserting at the front lists the newest board first. With 12 boards and size 10,
            // page 1 holds the last 2 boards, last is true and totalPages is 2.
            for (Board b : boards.values()) if (b.regionId == region && b.boardType.equals(q.get("boardType"))) all.add(0, b);
            List<Board> content = all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()));
            send(ex, 200, "application/json", json(obj("content", content, "pageable", obj("pageNumber", page, "pageSize", size),
                    "last", (page + 1) * size >= all.size(), "first", page == 0, "totalElements", all.size(),
                    "totalPages", (all.size() + size - 1) / size, "number", page, "size", size)));
        } else if ((m = match("/api/public/v1/boards/regions/(\\d+)", path)) != null && method.equals("POST")) {
            send(ex, 200, "application/json", json(addBoard(uuid, str(in, "boardType"), Long.parseLong(m.group(1)), str(in, "title"), str(in, "content"), str(in, "name"))));
        } else if ((m = match("/api/public/v1/boards/(\\d+)", path)) != null) {
            Board b = boards.get(Long.parseLong(m.group(1)));
            // Anyone may read a board, but PUT and DELETE need the Authentication header to equal
            // the uuid that created it.
            if (b == null) error(ex, 404, "게시글이 없습니다");
            else if (method.equals("GET")) send(ex, 200, "application/json", json(b));
            else if (!b.uuid.equals(uuid)) error(ex, 403, "본인 글만 수정/삭제할 수 있습니다");
            else if (method.equals("PUT")) {
                b.title = str(in, "title");
                b.content = str(in, "content");
                b.name = str(in, "name");
                send(ex, 200, "application/json", json(b));
            } else if (method.equals("DELETE")) {
                boards.remove(b.id);
                // Deleting a board also drops its replies, so no reply is left pointing at a board
                // that is gone.
                replies.values().removeIf(r -> r.boardId == b.id);
                send(ex, 204, null, (byte[]) null);
            } else error(ex, 405, "지원하지 않는 요청입니다");
        } else if ((m = match("/api/public/v1/boards/(\\d+)/reply", path)) != null) {
            long boardId = Long.parseLong(m.group(1));
            if (!boards.containsKey(boardId)) error(ex, 404, "게시글이 없습니다");
            else if (method.equals("GET")) send(ex, 200, "application/json", json(replies.values().stream().filter(r -> r.boardId == boardId).toList()));
            else if (method.equals("POST")) {
                Reply r = new Reply();
                r.id = nextReply++;
                r.boardId = boardId;
                r.uuid = uuid;
                r.name = str(in, "name");
                r.content = str(in, "content");
                r.createdAt = CREATED.format(Instant.ofEpochSecond(now()));
                replies.put(r.id, r);
                send(ex, 200, "application/json", json(r));
            } else error(ex, 405, "지원하지 않는 요청입니다");
        } else if ((m = match("/api/public/v1/boards/(\\d+)/reply/(\\d+)", path)) != null && method.equals("DELETE")) {
            Reply r = replies.get(Long.parseLong(m.group(2)));
            if (r == null || r.boardId != Long.parseLong(m.group(1))) error(ex, 404, "댓글이 없습니다");
            else if (!r.uuid.equals(uuid)) error(ex, 403, "본인 글만 수정/삭제할 수 있습니다");
            else {
                replies.remove(r.id);
                send(ex, 204, null, (byte[]) null);
            }
        } else error(ex, 404, "없는 경로입니다");
    }

    private synchronized Board addBoard(String uuid, String type, long region, String title, String content, String name) {
        Board b = new Board();
        b.id = nextBoard++;
        b.uuid = uuid;
        b.boardType = type;
        b.regionId = region;
        b.title = title;
        b.content = content;
        b.name = name;
        b.createdAt = CREATED.format(Instant.ofEpochSecond(now()));
        boards.put(b.id, b);
        return b;
    }

    // ---- helpers ----

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

    private static int num(String s) {
        // A missing or non-numeric value gives -1, which matches no std in BusData, so the lookups
        // come back empty.
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate, and insertion order is kept, so the XML and JSON list their
        // fields in the order given.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            // Pairs with no '=' or with an empty name are skipped.
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static String json(Object o) { return GSON.toJson(o); }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        send(ex, code, "application/json;charset=UTF-8", json(Map.of("message", message)));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows, as in the 204 replies.
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }
}
