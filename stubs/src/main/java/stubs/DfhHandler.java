/*
 * Answers each request under one lock, since handle is synchronized and every store is a plain
 * list or map shared by all paths. For each request it re-reads query values as UTF-8, reads the
 * body for POST only, and sends the sub-path through one switch in route to helpers that read and
 * change the in-memory stores. A path the switch does not know returns null and becomes a 404
 * failure envelope, while any RuntimeException from a helper, including a failed database write,
 * becomes a 200 answer with code 0 and the exception's message. One counter gives ids to records,
 * programs, reports, histories, detections and schedules alike, and every save also records the
 * telephone-to-customer pairs that evaluation uses later. Some paths depend on earlier calls:
 * submitting or binding a PDF to a report needs a generated report's id, and the voice url only
 * serves text after convertToVoice has stored it.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the remote health-data service (setting dfh.domain, path prefix /dfh; dfh.buryingPoint is
 * /dfh/buryingPoint). Only the paths that the program calls are here. Every answer is the envelope the callers
 * read: {"code":1,"msg":"success","data":...}, with "total" and "pages" beside "data" for the paged finds; a
 * failure is {"code":0,"msg":...}. code is the number 1, which passes both the text check
 * ("1".equals(String.valueOf(code))) and the Integer check of the report and bioelectric callers.
 *
 * Everything lives in memory, for as long as this program runs: food and sport records, health norm records
 * (from the norm, evaluation and base-info saves), programs and their norms, reports, analysis histories, course
 * progress, voice texts, detections and burying points. The finds answer from what was kept; sums, counts,
 * latest and by-month answers are computed from the stored records.
 *
 * Food and sport check-ins (/food/insertUserFoodRecord, /sport/savaSportRecord) are also written to the program's own
 * tables user_nutrition_record and user_sport_record, in the columns the program reads, as the real service fills
 * them: the doctor, operation and sales ends list a customer's check-ins from there, and the user end's copyRecord,
 * getRecordById, updateRecord and deleteById work on them. The database is the program's: environment DB_HOST,
 * DB_PORT, DB_NAME, DB_USER, DB_PASSWORD, with application.yml's defaults (127.0.0.1, 3306, dfh, dfh, dfh).
 *
 * Times and days are China time (GMT+8), as the service in China keeps them: a time sent as epoch milliseconds (the
 * program's check-in DTOs carry China days so) is filed under its day in China, whatever this machine's zone.
 *
 * What the real service works out with its own knowledge is not done here; those paths answer plainly in the
 * right shape from the stored input:
 * - health norms carry no normal ranges here: status is the posted status (0 when none was posted), the norm
 *   list of a second code is made of the norms recorded under it, normalRangeDesc and the echarts range are the
 *   posted ones (empty when none);
 * - scores and illness risk: the health/lifestyle score is the share of the customer's latest health/lifestyle
 *   norms not marked abnormal (status other than 0), the nutrition/sport score the share of the last 7 days with
 *   a food/sport record; illness risk lists each recorded second norm code with its count of abnormal norms;
 * - nutrition: recommendHeat is the customer's mean daily food heat over the stored days before the date (the
 *   day's own heat when there are none); food "heat" is the heat posted with the record; the cookbook and the
 *   recommended foods are the customer's own stored foods (all customers' when the customer has none); the
 *   nutrition suggestion is the heat situation in words;
 * - a generated program is the posted input with the customer's latest norms attached; program types,
 *   physiotherapy items and report types are those seen in the stored programs and reports;
 * - evaluation analysis lists the customer's latest norms by group (blood pressure, lipids, sugar and heart rate
 *   as angiocarpy, SHXG_* as lifestyle, muscle, bone density and grip as musculi-osseus); a call that names only
 *   a telephone finds the customer through the telephones seen in stored records; base-info items (report page)
 *   that name a third norm code count as the customer's norm records;
 * - convertToVoice makes no sound: its url serves the stored text back from /dfh/convert/voice/{materialId}.
 */
public class DfhHandler implements HttpHandler {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** The program's database (its settings and defaults as in application.yml), where check-ins are also written. */
    private static final String DB_URL = "jdbc:mariadb://" + env("DB_HOST", "127.0.0.1") + ":" + env("DB_PORT", "3306") + "/"
            + env("DB_NAME", "dfh") + "?useUnicode=true&characterEncoding=utf8";

    /** Fields of a food check-in written to user_nutrition_record. */
    private static final String[] FOOD_COLUMNS = {"userName", "telphone", "foodId", "foodName", "foodType", "mealCategory", "weight", "unitWeight"};

    /** Fields of a sport check-in written to user_sport_record. */
    private static final String[] SPORT_COLUMNS = {"heat", "sportId", "sportName", "sportType", "val", "unit", "minCount", "img"};

    /** The service is in China: its times and days are China time, whatever this machine's zone. */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");

    private final AtomicLong ids = new AtomicLong(1000);

    private final List<JSONObject> foods = new ArrayList<>();
    private final List<JSONObject> sports = new ArrayList<>();
    private final List<JSONObject> norms = new ArrayList<>();
    private final List<JSONObject> baseInfos = new ArrayList<>();
    private final List<JSONObject> programs = new ArrayList<>();
    private final List<JSONObject> programNorms = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> analyseHistories = new ArrayList<>();
    private final List<JSONObject> courseSchedules = new ArrayList<>();
    private final List<JSONObject> buryingPoints = new ArrayList<>();
    private final Map<Long, JSONObject> detections = new HashMap<>();
    private final Map<Long, String> voiceTexts = new HashMap<>();
    private final Map<Long, Integer> cookbookTurns = new HashMap<>();
    /** Telephone to customer id, learned from every stored record that carries both. */
    private final Map<String, Long> phones = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        Map<String, String> q = StubServer.query(ex);
        q.replaceAll((k, v) -> utf8(v));
        String body = "POST".equalsIgnoreCase(ex.getRequestMethod()) ? StubServer.body(ex) : "";
        Object answer;
        try {
            if (path.startsWith("/convert/voice/")) {
                String text = voiceTexts.get(lng(path.substring("/convert/voice/".length())));
                StubServer.send(ex, text == null ? 404 : 200, "text/plain;charset=UTF-8",
                        (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer = route(ex, path, q, body);
        } catch (RuntimeException e) {
            answer = fail(String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            StubServer.json(ex, 404, fail("no such path: " + path).toJSONString());
            return;
        }
        StubServer.json(ex, 200, JSON.toJSONString(answer));
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, String body) {
        switch (path) {
            // ---- food records
            case "/food/insertUserFoodRecord":
                return ok(toTable("user_nutrition_record", FOOD_COLUMNS, foods, save(foods, JSON.parseArray(body))));
            case "/food/deleteRecordById":
                return ok(foods.removeIf(r -> Objects.equals(lng(r.get("id")), lng(q.get("id")))));
            case "/food/findFoodList":
                return page(foodFilter(distinctFoods(foods), q.get("type"), q.get("foodName")), q.get("page"), q.get("size"));
            case "/food/findLatelyFoodRecord":
                return ok(latelyFood(JSON.parseObject(body)));
            case "/food/findNutritionRecordByMonth":
                return ok(daysOfMonth(foods, lng(q.get("customerId")), q.get("year"), q.get("month")));
            case "/food/findRecommendFood":
                return page(recommendFood(lng(q.get("customerId")), q.get("mealCategory")), q.get("page"), q.get("size"));
            case "/food/findRecordByDay":
                return ok(foodDay(lng(q.get("userId")), day(q.get("date"))));
            case "/food/findHeatSituation":
                return ok(heatSituation(lng(q.get("customerId")), day(q.get("date"))));
            case "/food/findAnalyzeResult":
                return ok(analyse("food", foods, lng(q.get("customerId")), q.get("type"), q.get("startDate"), q.get("endDate")));
            case "/food/clearData":
                return ok(clear(foods, JSON.parseObject(body)));
            case "/food/findToDayNutritionSuggest":
                return ok(nutritionSuggest(lng(q.get("customerId"))));
            case "/food/switchCookbook":
                return ok(cookbook(lng(q.get("customerId"))));
            // ---- sport records
            case "/sport/savaSportRecord":
                return ok(toTable("user_sport_record", SPORT_COLUMNS, sports, save(sports, JSON.parseArray(body))));
            case "/sport/recommendSport":
                return ok(distinctSports(of(sports, lng(q.get("customerId")))));
            case "/sport/commonSport":
                return ok(distinctSports(sports));
            case "/sport/findLatelySportRecord":
                return ok(latestDay(of(sports, lng(q.get("customerId")))));
            case "/sport/findSportByName":
                return ok(distinctSports(sports).stream()
                        .filter(s -> blank(q.get("name")) || s.getString("sportName").contains(q.get("name")))
                        .collect(Collectors.toList()));
            case "/sport/findSportRecord":
                return ok(onDay(of(sports, lng(q.get("customerId"))), day(q.get("date"))));
            case "/sport/findSportRecordByMonth":
                return ok(daysOfMonth(sports, lng(q.get("customerId")), q.get("year"), q.get("month")));
            case "/sport/deleteSportRecord":
                return ok(sports.removeIf(r -> Objects.equals(lng(r.get("id")), lng(q.get("id")))));
            case "/sport/findCustomerSportRecordAnalyse":
                return ok(analyse("sport", sports, lng(q.get("customerId")), q.get("type"), q.get("startDate"), q.get("endDate")));
            case "/sport/clearData":
                return ok(clear(sports, JSON.parseObject(body)));
            // ---- health norms
            case "/healthNormCode/insertHealthNormRecord":
                return ok(save(norms, JSON.parseArray(body)).size());
            case "/healthNormCode/findHealthNormDetail":
                return ok(latestNorms(lng(q.get("customerId")), n -> eq(n, "secondNormCode", q.get("secondNormCode"))));
            case "/healthNormCode/findLatestHealthNorm": {
                JSONObject req = JSON.parseObject(body);
                List<String> codes = req.getJSONArray("list") == null ? null : req.getJSONArray("list").toJavaList(String.class);
                return ok(latestNorms(req.getLong("customerId"), n -> codes == null || codes.isEmpty()
                        || codes.contains(n.getString("thirdNormCode")) || codes.contains(n.getString("secondNormCode"))));
            }
            case "/healthNormCode/findNormEchartsData":
                return ok(echarts(JSON.parseObject(body)));
            case "/healthNormCode/findNormList":
                return ok(normList(q.get("secondNormCode")));
            case "/healthNormCode/findHistoryHealthNorm": {
                JSONObject req = JSON.parseObject(body);
                List<JSONObject> list = newestFirst(of(allNorms(), req.getLong("customerId")).stream()
                        .filter(n -> blank(req.getString("secondNormCode")) || eq(n, "secondNormCode", req.getString("secondNormCode")))
                        .collect(Collectors.toList()));
                return page(list, req.getString("page"), req.getString("size"));
            }
            case "/healthNormCode/findHealthNormDetailByThirdCode":
                return ok(normByThirdCode(lng(q.get("customerId")), q.get("thirdNormCode")));
            case "/healthNormCode/findHealthInfoToDoctor": {
                JSONObject req = JSON.parseObject(body);
                return ok(latestNorms(req.getLong("customerId"),
                        n -> blank(req.getString("secondNormCode")) || eq(n, "secondNormCode", req.getString("secondNormCode"))));
            }
            // ---- health archives
            case "/healthArchives/findHealthAndLifestyleScore":
                return ok(healthAndLifestyleScore(lng(q.get("customerId"))));
            case "/healthArchives/findIllnessRisk":
                return ok(illnessRisk(lng(q.get("customerId"))));
            case "/healthArchives/findNutritionAndSportScore":
                return ok(nutritionAndSportScore(lng(q.get("customerId"))));
            // ---- programs
            case "/program/findCustomerInfo":
                return ok(customersNamed(q.get("name")));
            case "/program/findNormInfoByType":
                return ok(normInfoByType(lng(q.get("type")), lng(q.get("customerId"))));
            case "/program/findPhysiotherapyList":
                return ok(seenItems(programs, "physiotherapyList"));
            case "/program/findProgramType":
                return ok(seenTypes(programs, "programType", "programTypeName"));
            case "/program/generateProgram":
                return ok(generateProgram(JSON.parseObject(body)));
            case "/program/previewProgram": {
                JSONObject p = program(q.get("evaluationCode"));
                return p == null ? fail("方案不存在") : ok(p);
            }
            case "/program/saveOrUpdateNorm":
                return ok(save(programNorms, arrayOf(JSON.parseObject(body))).get(0));
            case "/program/saveProgram":
                return ok(storeProgram(JSON.parseObject(body), 0));
            case "/program/submitProgram":
                return ok(storeProgram(JSON.parseObject(body), 1));
            case "/program/vaildSubmit":
                return validSubmit(JSON.parseObject(body));
            case "/program/findProgramList": {
                JSONObject req = JSON.parseObject(body);
                return page(newestFirst(matching(programs, req)), req.getString("pageIndex"), req.getString("pageSize"));
            }
            case "/program/findHistoryProgramList": {
                JSONObject req = JSON.parseObject(body);
                return ok(newestFirst(of(programs, req.getLong("customerId")).stream()
                        .filter(p -> p.getIntValue("status") == 1).collect(Collectors.toList())));
            }
            case "/program/findProgramByCustomerId": {
                JSONObject req = JSON.parseObject(body);
                return page(newestFirst(of(programs, req.getLong("customerId"))), req.getString("pageIndex"), req.getString("pageSize"));
            }
            case "/program/findCustomerProgramInfo": {
                JSONObject req = JSON.parseObject(body);
                return ok(newestFirst(of(programs, req.getLong("customerId")).stream()
                        .filter(p -> p.getIntValue("status") == 1).collect(Collectors.toList()))
                        .stream().findFirst().orElse(null));
            }
            case "/program/findCustomerIfExistProgram":
                return ok(of(programs, lng(q.get("customerId"))).isEmpty() ? 0 : 1);
            case "/program/bindPdfUrl": {
                JSONObject req = JSON.parseObject(body);
                JSONObject p = program(req.getString("evaluationCode"));
                if (p == null) {
                    return fail("方案不存在");
                }
                p.put("pdfUrl", firstOf(req, "pdfUrl", "fileUrl", "url"));
                return ok(true);
            }
            // ---- reports
            case "/analyze/healthReportFile/findList":
                return page(reportList(lng(q.get("customerId")), q.get("type")), q.get("page"), q.get("size"));
            case "/analyze/healthReportFile/findListDetail":
            case "/analyze/healthReportFile/findListDetailSales": {
                JSONObject req = JSON.parseObject(body);
                return page(reportList(req.getLong("customerId"), req.getString("type")), req.getString("page"), req.getString("size"));
            }
            case "/analyze/healthReportFile/findHealthProgramSales": {
                JSONObject req = JSON.parseObject(body);
                return page(newestFirst(matching(programs, req)), req.getString("pageIndex"), req.getString("pageSize"));
            }
            case "/analyze/healthReportFile/findHealthReportSales": {
                JSONObject req = JSON.parseObject(body);
                return page(newestFirst(matching(reports, req)), req.getString("pageIndex"), req.getString("pageSize"));
            }
            case "/report/checkLastReportTime":
                return ok(daysSinceLastReport(lng(q.get("customerId")), q.get("type")));
            case "/report/checkReportDataIfWrite":
                return ok(reportDataWritten(lng(q.get("customerId"))));
            case "/report/confirmBioelectricDetection": {
                JSONObject d = detection(lng(q.get("customerId")));
                d.put("confirmStatus", TypeUtils.castToInt(q.get("status")));
                return ok(d);
            }
            case "/report/findReportType":
                return ok(seenTypes(reports, "reportType", "reportTypeName"));
            case "/report/generateReport":
                return ok(generateReport(JSON.parseObject(body)));
            case "/report/submitReport": {
                JSONObject req = JSON.parseObject(body);
                JSONObject r = report(firstOf(req, "reportId", "id"));
                if (r == null) {
                    return fail("报告不存在");
                }
                r.putAll(without(req, "id", "reportId", "customerId", "createTime"));
                r.put("status", 1);
                return ok(r);
            }
            case "/report/getBaseInfo":
                return ok(of(baseInfos, lng(q.get("customerId"))));
            case "/report/saveOrUpdateBaseInfo":
                return ok(saveBaseInfo(JSON.parseArray(body)));
            case "/report/viewReport": {
                JSONObject r = report(q.get("reportId"));
                return r == null || !Objects.equals(r.getLong("customerId"), lng(q.get("customerId"))) ? fail("报告不存在") : ok(r);
            }
            case "/report/bindPdfUrl": {
                JSONObject req = JSON.parseObject(body);
                JSONObject r = report(firstOf(req, "reportId", "id"));
                if (r == null) {
                    return fail("报告不存在");
                }
                r.put("fileUrl", firstOf(req, "pdfUrl", "fileUrl", "url"));
                return ok(r);
            }
            // ---- evaluation
            case "/evaluation/saveNormRecord": {
                JSONArray list = JSON.parseArray(body);
                for (int i = 0; i < list.size(); i++) {
                    list.getJSONObject(i).putIfAbsent("normSource", "evaluation");
                }
                return ok(save(norms, list).size());
            }
            case "/evaluation/evaluationAnalyze":
            case "/evaluation/findEvaluationAnalyze":
                return ok(evaluation(lng(q.get("customerId")), q.get("telephone")));
            // ---- analysis histories
            case "/userAnalyseHistory/close": {
                JSONObject h = byId(analyseHistories, q.get("id"));
                if (h == null) {
                    return fail("分析记录不存在");
                }
                h.put("status", 0);
                return ok(true);
            }
            case "/userAnalyseHistory/findAnalyseHistory":
            case "/userAnalyseHistory/findAnalyseHistoryList": {
                JSONObject req = JSON.parseObject(body);
                boolean openOnly = path.endsWith("findAnalyseHistory");
                List<JSONObject> list = newestFirst(of(analyseHistories, req.getLong("customerId")).stream()
                        .filter(h -> !openOnly || h.getIntValue("status") == 1)
                        .filter(h -> blank(req.getString("category")) || eq(h, "category", req.getString("category")))
                        .filter(h -> blank(req.getString("startTime")) || h.getString("recordTime").compareTo(day(req.getString("startTime"))) >= 0)
                        .filter(h -> blank(req.getString("endTime")) || h.getString("recordTime").substring(0, 10).compareTo(day(req.getString("endTime"))) <= 0)
                        .collect(Collectors.toList()));
                return page(list, req.getString("page"), req.getString("size"));
            }
            // ---- courses, voice, detection, burying points
            case "/course/findTodayCourse": {
                String date = day(q.get("date"));
                return ok(of(courseSchedules, lng(q.get("customerId"))).stream()
                        .filter(c -> date.equals(c.getString("date"))).collect(Collectors.toList()));
            }
            case "/course/updateSchedule":
                return ok(updateSchedule(lng(q.get("recommendId")), lng(q.get("customerId"))));
            case "/convert/convertToVoice": {
                JSONObject req = JSON.parseObject(body);
                Long materialId = req.getLong("materialId");
                voiceTexts.put(materialId, req.getString("context"));
                JSONObject vo = new JSONObject(true);
                vo.put("materialId", materialId);
                vo.put("url", base(ex) + "/convert/voice/" + materialId);
                return ok(vo);
            }
            case "/bioelectric/findCustomerInfo": {
                Long customerId = lng(q.get("customerId"));
                JSONObject info = new JSONObject(true);
                info.put("customerId", customerId);
                info.put("baseInfo", of(baseInfos, customerId));
                info.put("latestNorms", latestNorms(customerId, n -> true));
                info.put("detection", detections.get(customerId));
                return ok(info);
            }
            case "/bioelectric/startDetection": {
                JSONObject req = JSON.parseObject(body);
                JSONObject d = detection(req.getLong("customerId"));
                d.putAll(without(req, "customerId"));
                d.put("status", 1);
                d.put("startTime", now());
                return ok(d);
            }
            case "/buryingPoint/burial/received": {
                JSONObject point = JSON.parseObject(body);
                point.put("receivedTime", now());
                buryingPoints.add(point);
                return ok(buryingPoints.size());
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- envelope

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("msg", "success");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", msg);
        return o;
    }

    /** One page (page numbers from 1) with total and pages beside data; no page or size gives everything. */
    private static JSONObject page(List<JSONObject> all, String page, String size) {
        Long p = lng(page);
        Long s = lng(size);
        List<JSONObject> records = all;
        long pages = all.isEmpty() ? 0 : 1;
        if (p != null && s != null && s > 0) {
            long from = Math.max(0, (p - 1) * s);
            records = all.subList((int) Math.min(from, all.size()), (int) Math.min(from + s, all.size()));
            pages = (all.size() + s - 1) / s;
        }
        JSONObject o = ok(new ArrayList<>(records));
        o.put("total", all.size());
        o.put("pages", pages);
        return o;
    }

    // ---------------------------------------------------------------- storing

    /** Stores each object, replacing the stored one with the same id; new ones get an id. Returns the ids. */
    private List<Long> save(List<JSONObject> store, JSONArray list) {
        List<Long> saved = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject r = list.getJSONObject(i);
            r.put("recordTime", time(r.get("recordTime")));
            learnPhone(r);
            JSONObject old = byId(store, r.getString("id"));
            if (old != null) {
                old.putAll(r);
            } else {
                r.put("id", ids.incrementAndGet());
                store.add(r);
            }
            saved.add(r.getLong("id"));
        }
        return saved;
    }

    /**
     * Writes the stored check-ins of these ids to the program's table, in the columns the program reads (the id, the
     * customer as user_id, record_time and the fields named, each column the field's name in snake case); a row of
     * the same id is replaced. Returns the ids.
     */
    private List<Long> toTable(String table, String[] fields, List<JSONObject> store, List<Long> ids) {
        StringBuilder columns = new StringBuilder("id, user_id, record_time");
        for (String field : fields) {
            columns.append(", ").append(field.replaceAll("([A-Z])", "_$1").toLowerCase());
        }
        String sql = "REPLACE INTO " + table + " (" + columns + ") VALUES (?, ?, ?" + ", ?".repeat(fields.length) + ")";
        try (Connection c = DriverManager.getConnection(DB_URL, env("DB_USER", "dfh"), env("DB_PASSWORD", "dfh"));
             PreparedStatement st = c.prepareStatement(sql)) {
            for (Long id : ids) {
                JSONObject r = byId(store, String.valueOf(id));
                st.setObject(1, id);
                st.setObject(2, customer(r));
                st.setObject(3, r.getString("recordTime"));
                for (int i = 0; i < fields.length; i++) {
                    st.setObject(4 + i, r.get(fields[i]));
                }
                st.executeUpdate();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("writing " + table + ": " + e.getMessage(), e);
        }
        return ids;
    }

    private static String env(String name, String otherwise) {
        return System.getenv().getOrDefault(name, otherwise);
    }

    private int saveBaseInfo(JSONArray list) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject r = list.getJSONObject(i);
            baseInfos.removeIf(b -> Objects.equals(b.getLong("customerId"), r.getLong("customerId"))
                    && Objects.equals(key(b), key(r)));
            if (r.get("id") == null) {
                r.put("id", ids.incrementAndGet());
            }
            learnPhone(r);
            baseInfos.add(r);
        }
        return list.size();
    }

    private static String key(JSONObject r) {
        return r.getString("thirdNormCode") != null ? r.getString("thirdNormCode") : r.getString("id");
    }

    /** Removes the customer's records (of one day when a date is given). Returns how many went. */
    private int clear(List<JSONObject> store, JSONObject req) {
        Long customerId = req.getLong("customerId") != null ? req.getLong("customerId") : req.getLong("userId");
        String date = req.getString("date");
        int before = store.size();
        store.removeIf(r -> Objects.equals(customer(r), customerId) && (blank(date) || day(date).equals(dayOf(r))));
        return before - store.size();
    }

    // ---------------------------------------------------------------- food

    private List<JSONObject> distinctFoods(List<JSONObject> records) {
        Map<String, JSONObject> foodsByName = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (JSONObject r : records) {
            String k = r.getString("foodId") != null ? r.getString("foodId") : r.getString("foodName");
            counts.merge(k, 1, Integer::sum);
            JSONObject f = new JSONObject(true);
            f.put("id", r.get("foodId"));
            f.put("foodId", r.get("foodId"));
            f.put("foodName", r.get("foodName"));
            f.put("type", r.get("foodType"));
            f.put("foodType", r.get("foodType"));
            f.put("heat", r.get("heat"));
            f.put("weight", r.get("weight"));
            f.put("unitWeight", r.get("unitWeight"));
            foodsByName.put(k, f);
        }
        return foodsByName.entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<String, JSONObject> e) -> -counts.get(e.getKey())))
                .map(Map.Entry::getValue).collect(Collectors.toList());
    }

    private static List<JSONObject> foodFilter(List<JSONObject> list, String type, String name) {
        return list.stream()
                .filter(f -> blank(type) || type.equals(f.getString("foodType")))
                .filter(f -> blank(name) || (f.getString("foodName") != null && f.getString("foodName").contains(name)))
                .collect(Collectors.toList());
    }

    private List<JSONObject> latelyFood(JSONObject req) {
        Long customerId = req.getLong("customerId") != null ? req.getLong("customerId") : req.getLong("userId");
        String meal = req.getString("mealCategory");
        return latestDay(of(foods, customerId).stream()
                .filter(r -> blank(meal) || meal.equals(r.getString("mealCategory"))).collect(Collectors.toList()));
    }

    private List<JSONObject> recommendFood(Long customerId, String meal) {
        Predicate<JSONObject> ofMeal = r -> blank(meal) || meal.equals(r.getString("mealCategory"));
        List<JSONObject> own = of(foods, customerId).stream().filter(ofMeal).collect(Collectors.toList());
        return distinctFoods(own.isEmpty() ? foods.stream().filter(ofMeal).collect(Collectors.toList()) : own);
    }

    private JSONObject foodDay(Long customerId, String date) {
        List<JSONObject> day = onDay(of(foods, customerId), date);
        JSONObject o = new JSONObject(true);
        o.put("breakfast", meal(day, 1));
        o.put("lunch", meal(day, 2));
        o.put("dinner", meal(day, 3));
        o.put("other", meal(day, 4));
        o.put("heat", sum(day, "heat"));
        return o;
    }

    private static List<JSONObject> meal(List<JSONObject> day, int category) {
        return day.stream().filter(r -> r.getIntValue("mealCategory") == category).collect(Collectors.toList());
    }

    private JSONObject heatSituation(Long customerId, String date) {
        List<JSONObject> own = of(foods, customerId);
        int eaten = (int) Math.round(sum(onDay(own, date), "heat"));
        int sport = (int) Math.round(sum(onDay(of(sports, customerId), date), "heat"));
        Map<String, Double> before = own.stream().filter(r -> dayOf(r).compareTo(date) < 0)
                .collect(Collectors.groupingBy(DfhHandler::dayOf, Collectors.summingDouble(r -> num(r.get("heat")))));
        int recommend = before.isEmpty() ? eaten
                : (int) Math.round(before.values().stream().mapToDouble(Double::doubleValue).average().orElse(0));
        JSONObject o = new JSONObject(true);
        o.put("recommendHeat", recommend);
        o.put("haveEatenHeat", eaten);
        o.put("sportHeat", sport);
        o.put("canEatHeat", recommend + sport - eaten);
        return o;
    }

    private JSONObject nutritionSuggest(Long customerId) {
        JSONObject heat = heatSituation(customerId, today().toString());
        JSONObject o = new JSONObject(true);
        o.putAll(heat);
        int can = heat.getIntValue("canEatHeat");
        o.put("suggest", can >= 0 ? "今日还可摄入" + can + "千卡" : "今日已超出" + (-can) + "千卡");
        return o;
    }

    private JSONObject cookbook(Long customerId) {
        int turn = cookbookTurns.merge(customerId, 1, Integer::sum) - 1;
        JSONObject o = new JSONObject(true);
        String[] meals = {"breakfast", "lunch", "dinner", "other"};
        for (int m = 0; m < meals.length; m++) {
            List<JSONObject> choices = recommendFood(customerId, String.valueOf(m + 1));
            List<JSONObject> pick = new ArrayList<>();
            for (int i = 0; i < Math.min(3, choices.size()); i++) {
                pick.add(choices.get((turn + i) % choices.size()));
            }
            o.put(meals[m], pick);
        }
        return o;
    }

    // ---------------------------------------------------------------- sport

    private List<JSONObject> distinctSports(List<JSONObject> records) {
        Map<String, JSONObject> byName = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (JSONObject r : records) {
            String k = r.getString("sportId") != null ? r.getString("sportId") : r.getString("sportName");
            counts.merge(k, 1, Integer::sum);
            JSONObject s = new JSONObject(true);
            s.put("id", r.get("sportId"));
            s.put("sportId", r.get("sportId"));
            s.put("name", r.getString("sportName") == null ? "" : r.getString("sportName"));
            s.put("sportName", r.getString("sportName") == null ? "" : r.getString("sportName"));
            s.put("sportType", r.get("sportType"));
            s.put("unit", r.get("unit"));
            s.put("heat", r.get("heat"));
            s.put("img", r.get("img"));
            byName.put(k, s);
        }
        return byName.entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<String, JSONObject> e) -> -counts.get(e.getKey())))
                .map(Map.Entry::getValue).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- analysis (food and sport)

    private JSONObject analyse(String category, List<JSONObject> store, Long customerId, String type, String start, String end) {
        List<JSONObject> in = of(store, customerId).stream()
                .filter(r -> blank(start) || dayOf(r).compareTo(day(start)) >= 0)
                .filter(r -> blank(end) || dayOf(r).compareTo(day(end)) <= 0)
                .collect(Collectors.toList());
        Map<String, List<JSONObject>> byDay = in.stream().sorted(Comparator.comparing(DfhHandler::dayOf))
                .collect(Collectors.groupingBy(DfhHandler::dayOf, LinkedHashMap::new, Collectors.toList()));
        List<JSONObject> days = new ArrayList<>();
        byDay.forEach((d, rs) -> {
            JSONObject o = new JSONObject(true);
            o.put("date", d);
            o.put("count", rs.size());
            o.put("heat", sum(rs, "heat"));
            if ("sport".equals(category)) {
                o.put("minCount", sum(rs, "minCount"));
            }
            days.add(o);
        });
        JSONObject result = new JSONObject(true);
        result.put("customerId", customerId);
        result.put("type", type);
        result.put("startDate", start);
        result.put("endDate", end);
        result.put("recordCount", in.size());
        result.put("recordDays", byDay.size());
        result.put("totalHeat", sum(in, "heat"));
        result.put("averageHeat", byDay.isEmpty() ? 0 : sum(in, "heat") / byDay.size());
        if ("sport".equals(category)) {
            result.put("totalMinCount", sum(in, "minCount"));
        } else {
            JSONObject meals = new JSONObject(true);
            in.stream().collect(Collectors.groupingBy(r -> r.getIntValue("mealCategory"), Collectors.toList()))
                    .forEach((m, rs) -> meals.put(String.valueOf(m), sum(rs, "heat")));
            result.put("mealCategoryHeat", meals);
        }
        result.put("days", days);
        JSONObject history = new JSONObject(true);
        history.put("id", ids.incrementAndGet());
        history.put("customerId", customerId);
        history.put("category", category);
        history.put("status", 1);
        history.put("recordTime", now());
        history.put("result", result);
        analyseHistories.add(history);
        return result;
    }

    // ---------------------------------------------------------------- norms

    /** The customer's latest record of each third norm code that passes the filter, in code order. */
    private List<JSONObject> latestNorms(Long customerId, Predicate<JSONObject> filter) {
        Map<String, JSONObject> latest = new HashMap<>();
        for (JSONObject n : of(allNorms(), customerId)) {
            if (!filter.test(n)) {
                continue;
            }
            latest.merge(String.valueOf(n.getString("thirdNormCode")), n,
                    (a, b) -> b.getString("recordTime").compareTo(a.getString("recordTime")) >= 0 ? b : a);
        }
        return latest.values().stream().sorted(Comparator.comparing(n -> String.valueOf(n.getString("thirdNormCode"))))
                .map(DfhHandler::normDetail).collect(Collectors.toList());
    }

    private static JSONObject normDetail(JSONObject n) {
        JSONObject o = new JSONObject(true);
        o.put("secondNormCode", n.get("secondNormCode"));
        o.put("thirdNormCode", n.get("thirdNormCode"));
        o.put("thirdNormName", n.get("thirdNormName"));
        o.put("recordValue", n.get("recordValue"));
        o.put("dataUnit", n.get("dataUnit"));
        o.put("normSource", n.get("normSource"));
        o.put("normalRangeDesc", n.getString("normalRangeDesc") == null ? "" : n.getString("normalRangeDesc"));
        o.put("status", n.getIntValue("status"));
        o.put("recordTime", n.get("recordTime"));
        return o;
    }

    private JSONObject echarts(JSONObject req) {
        String start = req.getString("startTime");
        String end = req.getString("endTime");
        List<JSONObject> in = of(allNorms(), req.getLong("customerId")).stream()
                .filter(n -> blank(req.getString("secondNormCode")) || eq(n, "secondNormCode", req.getString("secondNormCode")))
                .filter(n -> blank(start) || dayOf(n).compareTo(day(start)) >= 0)
                .filter(n -> blank(end) || dayOf(n).compareTo(day(end)) <= 0)
                .sorted(Comparator.comparing(n -> n.getString("recordTime")))
                .collect(Collectors.toList());
        List<String> x = in.stream().map(DfhHandler::dayOf).distinct().collect(Collectors.toList());
        Map<String, List<JSONObject>> byNorm = in.stream()
                .collect(Collectors.groupingBy(n -> String.valueOf(n.getString("thirdNormCode")), LinkedHashMap::new, Collectors.toList()));
        List<JSONObject> y = new ArrayList<>();
        byNorm.forEach((code, list) -> {
            List<String> values = new ArrayList<>();
            for (String d : x) {
                values.add(list.stream().filter(n -> d.equals(dayOf(n))).reduce((a, b) -> b)
                        .map(n -> n.getString("recordValue")).orElse(""));
            }
            JSONObject s = new JSONObject(true);
            s.put("thirdNormName", list.get(0).get("thirdNormName"));
            s.put("recordValue", values);
            s.put("range", list.get(list.size() - 1).getString("normalRangeDesc") == null ? "" : list.get(list.size() - 1).getString("normalRangeDesc"));
            s.put("desc", list.get(0).getString("dataUnit") == null ? "" : list.get(0).getString("dataUnit"));
            y.add(s);
        });
        JSONObject o = new JSONObject(true);
        o.put("xaxisData", x);
        o.put("yaxisData", y);
        return o;
    }

    private List<JSONObject> normList(String secondNormCode) {
        Map<String, JSONObject> byCode = new LinkedHashMap<>();
        for (JSONObject n : allNorms()) {
            if (!blank(secondNormCode) && !eq(n, "secondNormCode", secondNormCode)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("secondNormCode", n.get("secondNormCode"));
            o.put("thirdNormCode", n.get("thirdNormCode"));
            o.put("thirdNormName", n.get("thirdNormName"));
            o.put("dataUnit", n.get("dataUnit"));
            o.put("ifNumber", TypeUtils.castToDouble(safeNumber(n.getString("recordValue"))) != null ? 1 : 0);
            o.put("ifRequired", 0);
            byCode.put(String.valueOf(n.getString("thirdNormCode")), o);
        }
        return new ArrayList<>(byCode.values());
    }

    private JSONObject normByThirdCode(Long customerId, String thirdNormCode) {
        List<JSONObject> history = newestFirst(of(allNorms(), customerId).stream()
                .filter(n -> eq(n, "thirdNormCode", thirdNormCode)).collect(Collectors.toList()));
        JSONObject o = history.isEmpty() ? new JSONObject(true) : normDetail(history.get(0));
        o.put("customerId", customerId);
        o.put("thirdNormCode", thirdNormCode);
        o.put("history", history.stream().map(DfhHandler::normDetail).collect(Collectors.toList()));
        return o;
    }

    /** The norm records, and the base-info items that name a third norm code (their time made whole). */
    private List<JSONObject> allNorms() {
        List<JSONObject> all = new ArrayList<>(norms);
        for (JSONObject b : baseInfos) {
            if (b.getString("thirdNormCode") != null) {
                JSONObject n = new JSONObject(true);
                n.putAll(b);
                n.putIfAbsent("normSource", "baseInfo");
                n.put("recordTime", time(b.get("recordTime")));
                all.add(n);
            }
        }
        return all;
    }

    // ---------------------------------------------------------------- archives

    private JSONObject healthAndLifestyleScore(Long customerId) {
        JSONObject o = new JSONObject(true);
        o.put("customerId", customerId);
        o.put("healthScore", normalShare(latestNorms(customerId, n -> !String.valueOf(n.getString("secondNormCode")).startsWith("SHXG_"))));
        o.put("lifestyleScore", normalShare(latestNorms(customerId, n -> String.valueOf(n.getString("secondNormCode")).startsWith("SHXG_"))));
        return o;
    }

    private static int normalShare(List<JSONObject> latest) {
        if (latest.isEmpty()) {
            return 0;
        }
        long normal = latest.stream().filter(n -> n.getIntValue("status") == 0).count();
        return (int) (normal * 100 / latest.size());
    }

    private List<JSONObject> illnessRisk(Long customerId) {
        Map<String, List<JSONObject>> bySecond = latestNorms(customerId, n -> true).stream()
                .collect(Collectors.groupingBy(n -> String.valueOf(n.getString("secondNormCode")), LinkedHashMap::new, Collectors.toList()));
        List<JSONObject> risks = new ArrayList<>();
        bySecond.forEach((code, list) -> {
            long abnormal = list.stream().filter(n -> n.getIntValue("status") != 0).count();
            JSONObject r = new JSONObject(true);
            r.put("secondNormCode", code);
            r.put("normCount", list.size());
            r.put("abnormalCount", abnormal);
            r.put("riskLevel", abnormal > 0 ? 1 : 0);
            risks.add(r);
        });
        return risks;
    }

    private JSONObject nutritionAndSportScore(Long customerId) {
        JSONObject o = new JSONObject(true);
        o.put("customerId", customerId);
        o.put("nutritionScore", weekShare(of(foods, customerId)));
        o.put("sportScore", weekShare(of(sports, customerId)));
        return o;
    }

    private static int weekShare(List<JSONObject> records) {
        LocalDate today = today();
        long days = records.stream().map(DfhHandler::dayOf).distinct()
                .filter(d -> !d.isEmpty() && ChronoUnit.DAYS.between(LocalDate.parse(d), today) >= 0
                        && ChronoUnit.DAYS.between(LocalDate.parse(d), today) < 7).count();
        return (int) (days * 100 / 7);
    }

    // ---------------------------------------------------------------- programs

    private List<JSONObject> customersNamed(String name) {
        Map<Long, JSONObject> byId = new LinkedHashMap<>();
        for (JSONObject p : programs) {
            String n = p.getString("customerName");
            if (n != null && (blank(name) || n.contains(name))) {
                JSONObject c = new JSONObject(true);
                c.put("customerId", p.get("customerId"));
                c.put("customerName", n);
                c.put("telephone", p.get("telephone"));
                byId.put(p.getLong("customerId"), c);
            }
        }
        return new ArrayList<>(byId.values());
    }

    private JSONObject normInfoByType(Long type, Long customerId) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("customerId", customerId);
        o.put("normList", latestNorms(customerId, n -> true));
        o.put("programNormList", of(programNorms, customerId).stream()
                .filter(n -> n.get("type") == null || Objects.equals(n.getLong("type"), type)).collect(Collectors.toList()));
        return o;
    }

    private static List<Object> seenItems(List<JSONObject> store, String field) {
        List<Object> items = new ArrayList<>();
        for (JSONObject p : store) {
            JSONArray list = p.getJSONArray(field);
            if (list != null) {
                list.stream().filter(i -> !items.contains(i)).forEach(items::add);
            }
        }
        return items;
    }

    private static List<JSONObject> seenTypes(List<JSONObject> store, String type, String name) {
        Map<String, JSONObject> types = new LinkedHashMap<>();
        for (JSONObject p : store) {
            if (p.get(type) != null) {
                JSONObject t = new JSONObject(true);
                t.put("type", p.get(type));
                t.put("typeName", p.get(name));
                types.put(p.getString(type), t);
            }
        }
        return new ArrayList<>(types.values());
    }

    private JSONObject generateProgram(JSONObject req) {
        JSONObject p = new JSONObject(true);
        p.putAll(req);
        p.put("id", ids.incrementAndGet());
        p.put("evaluationCode", "P" + p.getLong("id"));
        p.put("status", 0);
        p.put("createTime", now());
        p.put("recordTime", now());
        p.put("normList", latestNorms(req.getLong("customerId"), n -> true));
        learnPhone(p);
        programs.add(p);
        return p;
    }

    private JSONObject program(String evaluationCode) {
        return programs.stream().filter(p -> Objects.equals(p.getString("evaluationCode"), evaluationCode)).findFirst().orElse(null);
    }

    private JSONObject storeProgram(JSONObject req, int status) {
        JSONObject p = program(req.getString("evaluationCode"));
        if (p == null) {
            p = generateProgram(req);
        } else {
            p.putAll(without(req, "id", "evaluationCode", "createTime"));
        }
        p.put("status", status);
        p.put("recordTime", now());
        return p;
    }

    private JSONObject validSubmit(JSONObject req) {
        JSONObject p = program(req.getString("evaluationCode"));
        JSONObject merged = new JSONObject(true);
        if (p != null) {
            merged.putAll(p);
        }
        merged.putAll(req);
        if (merged.get("customerId") == null) {
            return fail("客户不能为空");
        }
        for (Map.Entry<String, Object> e : merged.entrySet()) {
            if (e.getValue() == null || "".equals(e.getValue())) {
                return fail(e.getKey() + "不能为空");
            }
        }
        return ok(true);
    }

    // ---------------------------------------------------------------- reports

    private List<JSONObject> reportList(Long customerId, String type) {
        return newestFirst(of(reports, customerId).stream()
                .filter(r -> blank(type) || type.equals(r.getString("reportType")))
                .collect(Collectors.toList())).stream().map(r -> {
                    JSONObject o = new JSONObject(true);
                    o.put("id", r.get("id"));
                    o.put("customerId", r.get("customerId"));
                    o.put("reportName", r.get("reportName"));
                    o.put("fileUrl", r.get("fileUrl"));
                    o.put("reportType", r.get("reportType"));
                    o.put("status", r.get("status"));
                    o.put("createTime", r.get("createTime"));
                    return o;
                }).collect(Collectors.toList());
    }

    private JSONObject report(String id) {
        return byId(reports, id);
    }

    private JSONObject generateReport(JSONObject req) {
        JSONObject r = new JSONObject(true);
        r.putAll(req);
        r.put("id", ids.incrementAndGet());
        r.put("reportId", r.get("id"));
        if (r.get("reportType") == null) {
            r.put("reportType", req.get("type"));
        }
        if (r.get("reportName") == null) {
            r.put("reportName", req.get("reportTypeName") != null ? req.get("reportTypeName") : "健康报告" + r.get("id"));
        }
        r.put("status", 0);
        r.put("createTime", now());
        r.put("recordTime", now());
        r.put("baseInfo", of(baseInfos, req.getLong("customerId")));
        r.put("normList", latestNorms(req.getLong("customerId"), n -> true));
        reports.add(r);
        return r;
    }

    private String daysSinceLastReport(Long customerId, String type) {
        return newestFirst(of(reports, customerId).stream()
                .filter(r -> blank(type) || type.equals(r.getString("reportType"))).collect(Collectors.toList()))
                .stream().findFirst()
                .map(r -> String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(dayOf(r)), today())))
                .orElse(null);
    }

    private JSONObject reportDataWritten(Long customerId) {
        JSONObject o = new JSONObject(true);
        o.put("customerId", customerId);
        o.put("baseInfo", of(baseInfos, customerId).isEmpty() ? 0 : 1);
        o.put("healthNorm", of(norms, customerId).isEmpty() ? 0 : 1);
        JSONObject d = detections.get(customerId);
        o.put("bioelectric", d == null ? 0 : (d.getIntValue("status") == 1 || d.get("confirmStatus") != null ? 1 : 0));
        return o;
    }

    private JSONObject detection(Long customerId) {
        return detections.computeIfAbsent(customerId, id -> {
            JSONObject d = new JSONObject(true);
            d.put("id", ids.incrementAndGet());
            d.put("customerId", id);
            d.put("status", 0);
            return d;
        });
    }

    // ---------------------------------------------------------------- evaluation

    private JSONObject evaluation(Long customerId, String telephone) {
        if (customerId == null && !blank(telephone)) {
            customerId = phones.get(telephone);
        }
        Map<String, JSONObject> latest = new HashMap<>();
        for (JSONObject n : allNorms()) {
            boolean mine = (customerId != null && Objects.equals(customer(n), customerId))
                    || (!blank(telephone) && telephone.equals(n.getString("telephone")));
            if (mine) {
                latest.merge(String.valueOf(n.getString("thirdNormCode")), n,
                        (a, b) -> b.getString("recordTime").compareTo(a.getString("recordTime")) >= 0 ? b : a);
            }
        }
        List<JSONObject> angiocarpy = new ArrayList<>();
        List<JSONObject> lifestyle = new ArrayList<>();
        List<JSONObject> musculiOsseus = new ArrayList<>();
        List<JSONObject> suggests = new ArrayList<>();
        latest.values().stream().sorted(Comparator.comparing(n -> String.valueOf(n.getString("thirdNormCode")))).forEach(n -> {
            String second = String.valueOf(n.getString("secondNormCode"));
            JSONObject item = new JSONObject(true);
            item.put("itemName", n.get("thirdNormName"));
            item.put("status", String.valueOf(n.getIntValue("status")));
            item.put("desc", n.getString("recordValue") + (n.getString("dataUnit") == null ? "" : n.getString("dataUnit")));
            if (second.startsWith("SHXG_")) {
                lifestyle.add(item);
            } else if (second.equals("JKZB_JR") || second.equals("JKZB_GMD") || second.equals("JKZB_WL")) {
                musculiOsseus.add(item);
            } else if (second.equals("JKZB_XY") || second.equals("JKZB_XZ") || second.equals("JKZB_XT") || second.equals("JKZB_XL")) {
                angiocarpy.add(item);
            }
            if (n.getIntValue("status") != 0) {
                JSONObject s = new JSONObject(true);
                s.put("title", n.get("thirdNormName"));
                s.put("suggestContent", n.get("thirdNormName") + "：" + item.getString("desc"));
                suggests.add(s);
            }
        });
        JSONObject o = new JSONObject(true);
        o.put("angiocarpyList", angiocarpy);
        o.put("lifestyleList", lifestyle);
        o.put("musculiOsseusList", musculiOsseus);
        o.put("suggestList", suggests);
        o.put("evaluationSuggest", "已记录指标" + latest.size() + "项，异常" + suggests.size() + "项");
        return o;
    }

    // ---------------------------------------------------------------- courses

    private JSONObject updateSchedule(Long recommendId, Long customerId) {
        String today = today().toString();
        JSONObject c = courseSchedules.stream()
                .filter(s -> Objects.equals(s.getLong("recommendId"), recommendId) && Objects.equals(customer(s), customerId)
                        && today.equals(s.getString("date")))
                .findFirst().orElse(null);
        if (c == null) {
            c = new JSONObject(true);
            c.put("id", ids.incrementAndGet());
            c.put("recommendId", recommendId);
            c.put("customerId", customerId);
            c.put("date", today);
            c.put("schedule", 0);
            courseSchedules.add(c);
        }
        c.put("schedule", c.getIntValue("schedule") + 1);
        return c;
    }

    // ---------------------------------------------------------------- helpers

    private void learnPhone(JSONObject r) {
        if (!blank(r.getString("telephone")) && customer(r) != null) {
            phones.put(r.getString("telephone"), customer(r));
        }
    }

    private static JSONArray arrayOf(JSONObject o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    /** The records of one customer (customerId, or userId for food records); a null customer gives all. */
    private static List<JSONObject> of(List<JSONObject> store, Long customerId) {
        return store.stream().filter(r -> customerId == null || Objects.equals(customer(r), customerId)).collect(Collectors.toList());
    }

    private static Long customer(JSONObject r) {
        return r.getLong("customerId") != null ? r.getLong("customerId") : r.getLong("userId");
    }

    /** Stored objects whose fields equal every non-paging field of the request that is set. */
    private static List<JSONObject> matching(List<JSONObject> store, JSONObject req) {
        return store.stream().filter(p -> req.entrySet().stream()
                .filter(e -> !e.getKey().equals("pageIndex") && !e.getKey().equals("pageSize")
                        && !e.getKey().equals("page") && !e.getKey().equals("size"))
                .filter(e -> e.getValue() != null && !"".equals(e.getValue()))
                .allMatch(e -> Objects.equals(String.valueOf(p.get(e.getKey())), String.valueOf(e.getValue()))))
                .collect(Collectors.toList());
    }

    private static JSONObject byId(List<JSONObject> store, String id) {
        Long want = lng(id);
        return want == null ? null : store.stream().filter(r -> Objects.equals(r.getLong("id"), want)).findFirst().orElse(null);
    }

    private static List<JSONObject> onDay(List<JSONObject> records, String date) {
        return records.stream().filter(r -> dayOf(r).equals(date)).collect(Collectors.toList());
    }

    /** The records of the latest day that has any. */
    private static List<JSONObject> latestDay(List<JSONObject> records) {
        String last = records.stream().map(DfhHandler::dayOf).max(String::compareTo).orElse(null);
        return last == null ? new ArrayList<>() : onDay(records, last);
    }

    private static List<String> daysOfMonth(List<JSONObject> store, Long customerId, String year, String month) {
        String prefix = String.format("%04d-%02d", Integer.parseInt(year), Integer.parseInt(month));
        return of(store, customerId).stream().map(DfhHandler::dayOf).filter(d -> d.startsWith(prefix))
                .distinct().sorted().collect(Collectors.toList());
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        return list.stream().sorted(Comparator.comparing((JSONObject r) -> String.valueOf(r.getString("recordTime")))
                .thenComparing(r -> r.getLongValue("id")).reversed()).collect(Collectors.toList());
    }

    private static double sum(List<JSONObject> records, String field) {
        return records.stream().mapToDouble(r -> num(r.get(field))).sum();
    }

    private static double num(Object v) {
        Double d = TypeUtils.castToDouble(safeNumber(v == null ? null : String.valueOf(v)));
        return d == null ? 0 : d;
    }

    private static String safeNumber(String v) {
        return v != null && v.trim().matches("-?\\d+(\\.\\d+)?") ? v.trim() : null;
    }

    private static JSONObject without(JSONObject o, String... keys) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(o);
        for (String k : keys) {
            copy.remove(k);
        }
        return copy;
    }

    private static String firstOf(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.get(k) != null) {
                return o.getString(k);
            }
        }
        return null;
    }

    private static boolean eq(JSONObject o, String field, String value) {
        return Objects.equals(o.getString(field), value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static Long lng(Object v) {
        if (v == null || blank(String.valueOf(v))) {
            return null;
        }
        return TypeUtils.castToLong(v);
    }

    /** A posted time (epoch millis or text) as yyyy-MM-dd HH:mm:ss; none means now. */
    private static String time(Object v) {
        if (v == null || "".equals(v)) {
            return now();
        }
        Date d = TypeUtils.castToDate(v);
        // milliseconds are taken in China time; a written time is read and written back in one zone, as it stands
        return format(d, v instanceof Number ? CHINA : JSON.defaultTimeZone);
    }

    /** A posted date (or time) as yyyy-MM-dd; none means today. */
    private static String day(String v) {
        return blank(v) ? today().toString() : time(v).substring(0, 10);
    }

    private static String dayOf(JSONObject r) {
        String t = r.getString("recordTime");
        return t == null || t.length() < 10 ? "" : t.substring(0, 10);
    }

    private static String now() {
        return format(new Date(), CHINA);
    }

    /** Today in China. */
    private static LocalDate today() {
        return LocalDate.now(CHINA.toZoneId());
    }

    private static String format(Date d, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(TIME);
        f.setTimeZone(zone);
        return f.format(d);
    }

    /** A query value that came unencoded (UTF-8 bytes read one char each) as its UTF-8 text. */
    private static String utf8(String v) {
        boolean raw = false;
        for (char c : v.toCharArray()) {
            if (c > 0xFF) {
                return v;
            }
            raw |= c >= 0x80;
        }
        return raw ? new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : v;
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath();
    }
}
