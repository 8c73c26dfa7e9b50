/*
 * Exercises the doctor-end endpoints as one doctor, created and signed in once for the class. The
 * PER_CLASS lifecycle lets signIn and cleanUp be instance methods that share phone, staffId, the
 * doctor headers and own with every test. The ids and names a test creates derive from tag, and
 * own = 800,000,000 + tag keys this run's dictionary type, area codes, organisation, customer,
 * packages and orders, so cleanUp can delete by those keys. Requests go through DoctorSignIn
 * helpers or TestRestTemplate directly, and results are checked in the JSON answer and in the
 * database. ownStaffRecordShownAndChanged replaces the doctor headers after the password change,
 * so later tests use the new token.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The doctor end's shared parts for a signed-in doctor: dictionaries, areas, ids and server time; file uploads;
 * the doctor's own staff record; questionnaires; evaluation; the customer's packages, benefits and orders.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DoctorCommonJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private long phone;

    private long staffId;

    private HttpHeaders doctor;

    /**
     * The last eight digits of nanoTime. For example, 123456789012345 gives a tag of 89012345, so
     * own is 889012345.
     */
    private final long tag = System.nanoTime() % 100_000_000L;

    /** this run's dictionary type, area codes, organisation, customer and order ids */
    private final long own = 800_000_000L + tag;

    @BeforeAll
    void signIn() {
        // With tag 89012345 the phone is 13389012346, giving each run its own doctor.
        phone = 13300000000L + 1 + tag;
        // The doctor must exist before it can sign in; the returned headers carry its token for
        // every call that follows.
        staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        doctor = DoctorSignIn.signIn(rest, phone);
        // The customer whose id is own is used by the questionnaire, package and order tests. Its
        // telephone is the one the order page is expected to report.
        jdbc.update("INSERT INTO customer (id, name, telephone, is_del) VALUES (?, ?, 13900000007, 0)", own, "e" + tag);
    }

    @AfterAll
    void cleanUp() {
        jdbc.update("DELETE FROM sys_dict WHERE type = ?", String.valueOf(own));
        // The prefix match catches the three adcodes built from own: own+"00", own+"01" and
        // own+"02".
        jdbc.update("DELETE FROM areas WHERE adcode LIKE ?", own + "%");
        jdbc.update("DELETE FROM staff_shop WHERE shop_id = ?", own);
        jdbc.update("DELETE FROM sys_organization WHERE id = ?", own);
        jdbc.update("DELETE FROM customer_page_answer WHERE customer_page_id IN (SELECT id FROM customer_page WHERE customer_id = ?)", own);
        jdbc.update("DELETE FROM customer_page WHERE customer_id = ?", own);
        // Choices and questions are found through page_question, so both are deleted before
        // page_question and page; deleting those first would leave nothing to match.
        String ownQuestions = "(SELECT question_id FROM page_question WHERE page_id IN (SELECT id FROM page WHERE page_name LIKE ?))";
        jdbc.update("DELETE FROM choice WHERE question_id IN " + ownQuestions, "问卷" + tag + "%");
        jdbc.update("DELETE FROM question WHERE id IN " + ownQuestions, "问卷" + tag + "%");
        jdbc.update("DELETE FROM page_question WHERE page_id IN (SELECT id FROM page WHERE page_name LIKE ?)", "问卷" + tag + "%");
        jdbc.update("DELETE FROM customer_journey_record WHERE customer_id = ?", own);
        jdbc.update("DELETE FROM to_do_record WHERE receive_id = ?", own);
        jdbc.update("DELETE FROM page WHERE page_name LIKE ?", "问卷" + tag + "%");
        jdbc.update("DELETE FROM customer_benefits WHERE customer_id = ?", own);
        jdbc.update("DELETE FROM customer_package WHERE customer_id = ? OR family_id = ?", own, own);
        jdbc.update("DELETE FROM order_benefits WHERE customer_id = ?", own);
        // The order packages were given the same ids as their orders, own and own+1.
        jdbc.update("DELETE FROM order_package WHERE order_id IN (?, ?)", own, own + 1);
        jdbc.update("DELETE FROM orders WHERE customer_id = ?", own);
        // The shop is keyed by the organisation id own + 5, which is used only for orders.
        jdbc.update("DELETE FROM shop WHERE sys_organization_id = ?", own + 5);
        jdbc.update("DELETE FROM customer WHERE id = ?", own);
        // The doctor goes last, after every row it could be linked to through staff_shop.
        DoctorSignIn.removeDoctor(jdbc, staffId);
    }

    /**
     * /doctor/common selectSysDictList, batchSysDictList, getSystimeStamp; /doctor/dict selectSysDictList,
     * batchSysDictList; /doctor/common/area findAreasList, fetchAllAreasRecursively, findNameByAdCode; /testEnd/genId:
     * a dictionary type's two entries, a province with its city and district, fresh ids and the server time; an
     * unknown area code has no name.
     */
    @Test
    void dictionariesAreasIdsAndTime() {
        // The dictionary type is own as text, with two entries whose values are 1 and 2 and whose
        // labels are 项1 and 项2.
        String type = String.valueOf(own);
        for (int i = 1; i <= 2; i++) {
            jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, sort, is_del) VALUES (?, '测试', ?, ?, ?, 0)", type, String.valueOf(i), "项" + i, i);
        }
        for (String path : new String[] {"/doctor/common/selectSysDictList?type={t}", "/doctor/dict/selectSysDictList?type={t}"}) {
            JSONArray entries = DoctorSignIn.get(rest, path, doctor, type).getJSONArray("data");
            // The labels are sorted, so the order of the answer does not matter.
            assertEquals(Arrays.asList("项1", "项2"), entries.stream().map(e -> ((JSONObject) e).getString("dictLabel")).sorted().collect(java.util.stream.Collectors.toList()));
        }
        // The first path also asks for type 0. The entry for this run's type must still hold
        // exactly its two rows.
        for (String path : new String[] {"/doctor/common/batchSysDictList?typeList={t}&typeList=0", "/doctor/dict/batchSysDictList?typeList={t}"}) {
            // The URI template is expanded here so {t} is filled in before call receives the
            // finished path.
            JSONObject byType = DoctorSignIn.call(rest, rest.getRestTemplate().getUriTemplateHandler().expand(path, type).toString(), null, doctor).getJSONObject("data");
            assertEquals(2, byType.getJSONArray(type).size(), byType.toJSONString());
        }

        // Three levels under one prefix. With own 889012345, the province is 88901234500, the city
        // 88901234501 under it, and the district 88901234502 under the city.
        jdbc.update("INSERT INTO areas (adcode, parent_adcode, name, level) VALUES (?, NULL, '测试省', 'province'), (?, ?, '测试市', 'city'), (?, ?, '测试区', 'district')",
                own + "00", own + "01", own + "00", own + "02", own + "01");
        JSONObject province = DoctorSignIn.get(rest, "/doctor/common/area/findAreasList", doctor).getJSONArray("data").stream()
                .map(JSONObject.class::cast).filter(a -> (own + "00").equals(a.getString("adcode"))).findFirst().get();
        // findAreasList nests children under "districts" at each level: province, then city, then
        // district.
        assertEquals("测试区", province.getJSONArray("districts").getJSONObject(0).getJSONArray("districts").getJSONObject(0).getString("name"));
        // Given an adcode, the first entry returned is its child, the city. Without one, the top
        // level must include the province.
        assertEquals("测试市", DoctorSignIn.get(rest, "/doctor/common/area/fetchAllAreasRecursively?adcode={a}", doctor, own + "00").getJSONArray("data").getJSONObject(0).getString("name"));
        assertTrue(DoctorSignIn.get(rest, "/doctor/common/area/fetchAllAreasRecursively", doctor).getJSONArray("data").stream()
                .anyMatch(a -> (own + "00").equals(((JSONObject) a).getString("adcode"))));
        assertEquals("测试区", DoctorSignIn.get(rest, "/doctor/common/area/findNameByAdCode?adcode={a}", doctor, own + "02").getString("data"));
        // An unknown code answers an empty string rather than null or an error.
        assertEquals("", DoctorSignIn.get(rest, "/doctor/common/area/findNameByAdCode?adcode={a}", doctor, own + "99").getString("data"));

        String first = DoctorSignIn.get(rest, "/testEnd/genId", doctor).getString("data");
        String second = DoctorSignIn.get(rest, "/testEnd/genId", doctor).getString("data");
        // Two successive ids must increase when read as longs.
        assertTrue(Long.parseLong(second) > Long.parseLong(first), first + " " + second);
        long now = System.currentTimeMillis();
        // The server clock must be within 60 seconds of the test's clock.
        assertTrue(Math.abs(DoctorSignIn.get(rest, "/doctor/common/getSystimeStamp", doctor).getLongValue("data") - now) < 60_000);
    }

    /**
     * /doctor/file uploadFile, uploadVideo, uploadFileNew, uploadBase64Image and /doctor/common uploadFile,
     * uploadVideo, combineImages against the storage stand-in: each upload answers the address it is served at; a
     * file keeps its name on uploadFileNew, videos of /doctor/common go under video/, images come back as PNG.
     */
    @Test
    void filesUploadedAndServed() throws IOException {
        // The content includes tag, so a file fetched back can only be this run's upload.
        byte[] content = ("doctor upload " + tag).getBytes(StandardCharsets.UTF_8);
        String url = upload("/doctor/file/uploadFile", content);
        assertArrayEquals(content, rest.getForObject(url, byte[].class));
        assertArrayEquals(content, rest.getForObject(upload("/doctor/file/uploadVideo", content), byte[].class));
        // uploadFileNew keeps the part's file name, which the override in upload sets to "note" +
        // tag + ".txt".
        assertTrue(upload("/doctor/file/uploadFileNew", content).endsWith("/note" + tag + ".txt"));
        assertArrayEquals(content, rest.getForObject(upload("/doctor/common/uploadFile", content), byte[].class));
        assertTrue(upload("/doctor/common/uploadVideo", content).contains("/video/"));

        String image = png();
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // The image is sent as a data URL, while combineImages below takes the bare Base64.
        form.add("base64Image", "data:image/png;base64," + image);
        String imageUrl = JSONObject.parseObject(rest.postForObject("/doctor/file/uploadBase64Image", new HttpEntity<>(form, formHeaders()), String.class)).getString("data");
        assertTrue(imageUrl.endsWith(".png"), imageUrl);
        // The served file must decode as the 2×2 image made by png().
        assertEquals(2, ImageIO.read(new java.io.ByteArrayInputStream(rest.getForObject(imageUrl, byte[].class))).getWidth());
        JSONObject combine = new JSONObject();
        combine.put("backgroundImageBase64", image);
        combine.put("overlayImageBase64", image);
        combine.put("outputFormat", "png");
        // The same image serves as both background and overlay. Only a positive width is checked.
        String combined = DoctorSignIn.call(rest, "/doctor/common/combineImages", combine, doctor).getString("data");
        assertTrue(ImageIO.read(new java.io.ByteArrayInputStream(rest.getForObject(combined, byte[].class))).getWidth() > 0);
    }

    /**
     * /doctor/staff findStaffList, validationPassword, updateStaffInfo, getSysOrganizationTreeByStaffId,
     * updatePassword: the doctor finds itself by name, checks its password (a wrong one is false), changes its name
     * and sex, sees the organisations it belongs to (the head office it was made in, then its own shop too) and
     * changes its password, which then signs in.
     */
    @Test
    void ownStaffRecordShownAndChanged() {
        JSONObject find = new JSONObject();
        // The search expects createDoctor to have named the doctor with this prefix plus the
        // phone's last four digits, e.g. 13389012346 → 2346.
        find.put("name", "测试医生" + phone % 10000);
        JSONArray found = DoctorSignIn.call(rest, "/doctor/staff/findStaffList", find, doctor).getJSONArray("data");
        assertTrue(found.stream().anyMatch(s -> ((JSONObject) s).getLongValue("id") == staffId), found.toJSONString());
        // The known password validates as true, and a wrong one validates as false.
        assertEquals(Boolean.TRUE, DoctorSignIn.get(rest, "/doctor/staff/validationPassword?id={id}&password={p}", doctor, staffId, DoctorSignIn.PASSWORD).getBoolean("data"));
        assertEquals(Boolean.FALSE, DoctorSignIn.get(rest, "/doctor/staff/validationPassword?id={id}&password=wrong", doctor, staffId).getBoolean("data"));

        // updateStaffInfo takes a form-encoded body, hence formHeaders rather than a JSON call.
        MultiValueMap<String, String> info = new LinkedMultiValueMap<>();
        info.add("id", String.valueOf(staffId));
        info.add("name", "改名" + tag);
        info.add("sex", "2");
        info.add("avatar", "http://127.0.0.1/a.png");
        info.add("positionId", DoctorSignIn.POSITION);
        assertTrue(JSONObject.parseObject(rest.postForObject("/doctor/staff/updateStaffInfo", new HttpEntity<>(info, formHeaders()), String.class)).getBoolean("data"));
        assertEquals("改名" + tag, jdbc.queryForObject("SELECT staff_name FROM staff WHERE id = ?", String.class, staffId));
        assertEquals(2, jdbc.queryForObject("SELECT sex FROM staff WHERE id = ?", Integer.class, staffId));

        // Before any shop link, the tree must already contain the head-office name.
        assertTrue(DoctorSignIn.get(rest, "/doctor/staff/getSysOrganizationTreeByStaffId?staffId={id}", doctor, staffId).getJSONArray("data").toJSONString().contains("总部"));
        // An organisation flagged as a shop (if_shop 1) under parent 0, keyed by own. The
        // staff_shop row then ties the doctor to it.
        jdbc.update("INSERT INTO sys_organization (id, view_id, name, parent_id, if_shop, status, is_del) VALUES (?, ?, ?, 0, 1, 1, 0)", own, String.valueOf(own), "门店" + tag);
        jdbc.update("INSERT INTO staff_shop (staff_id, shop_id, is_del) VALUES (?, ?, 0)", staffId, own);
        JSONArray tree = DoctorSignIn.get(rest, "/doctor/staff/getSysOrganizationTreeByStaffId?staffId={id}", doctor, staffId).getJSONArray("data");
        assertTrue(tree.toJSONString().contains("门店" + tag), tree.toJSONString());

        JSONObject password = new JSONObject();
        password.put("phone", phone);
        password.put("newPassword", "Doc@54321");
        password.put("confirmPassword", "Doc@54321");
        // The answer is not checked here; the sign-in with the new password below shows whether
        // the change took effect.
        DoctorSignIn.call(rest, "/doctor/staff/updatePassword", password, doctor);
        JSONObject login = new JSONObject();
        login.put("phone", phone);
        login.put("password", "Doc@54321");
        // the new sign-in ends the old one, so the class goes on with it
        doctor = DoctorSignIn.headers(DoctorSignIn.PLATFORM, DoctorSignIn.call(rest, "/doctor/loginInfo/doctorLogin", login,
                DoctorSignIn.headers(DoctorSignIn.PLATFORM, null)).getJSONObject("data").getString("token"));
    }

    /**
     * /doctor/page queryPageList, queryPageDetail, savePageAnswer and /doctor/evaluation evaluationAnalyze,
     * findEvaluationAnalyze: two questionnaires the operation end adds are listed, one is shown with its question and
     * choices, and a customer's answer to it is kept and noted in its journey; the customer's evaluation is given; a list without paging is
     * refused.
     */
    @Test
    void questionnairesAnsweredAndEvaluated() {
        // Two questionnaires whose names share the prefix "问卷" + tag, each with one question and
        // two choices. They are added through the operation end, so a search by the prefix finds
        // both and cleanUp's LIKE removes both.
        for (String name : new String[] {"甲", "乙"}) {
            JSONObject page = new JSONObject();
            page.put("pageName", "问卷" + tag + name);
            page.put("pageType", 1);
            page.put("creator", "管理员");
            JSONObject question = new JSONObject();
            question.put("questionName", "您吸烟吗");
            question.put("questionType", 1);
            question.put("questionAttr", 1);
            question.put("choiceDtoList", Arrays.asList(Collections.singletonMap("choiceInfo", "是"), Collections.singletonMap("choiceInfo", "否")));
            page.put("questionSaveDtoList", Collections.singletonList(question));
            DoctorSignIn.asOperation(rest, "/operation/page/insertPage", page);
        }
        JSONObject query = new JSONObject();
        query.put("pageName", "问卷" + tag);
        // Without pageIndex and pageSize the list is refused with this message. Paging is then
        // added to the same query.
        assertEquals("分页参数不能为空", DoctorSignIn.post(rest, "/doctor/page/queryPageList", query, doctor).getString("msg"));
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        JSONArray pages = DoctorSignIn.call(rest, "/doctor/page/queryPageList", query, doctor).getJSONObject("data").getJSONArray("records");
        assertEquals(2, pages.size(), pages.toJSONString());
        // The first record is used; either would do, since both hold the same question.
        long pageId = pages.getJSONObject(0).getLongValue("id");
        JSONObject question = DoctorSignIn.get(rest, "/doctor/page/queryPageDetail?id={id}", doctor, pageId).getJSONObject("data")
                .getJSONArray("questionSaveDtoList").getJSONObject(0);
        assertEquals(2, question.getJSONArray("choiceDtoList").size());

        // The second choice matches the answer text 否 given below.
        JSONObject choice = question.getJSONArray("choiceDtoList").getJSONObject(1);
        JSONObject answer = new JSONObject();
        answer.put("customerId", own);
        answer.put("questionId", question.getLongValue("questionId"));
        answer.put("questionInfo", "您吸烟吗");
        answer.put("questionKind", 1);
        answer.put("choiceId", choice.getLongValue("choiceId"));
        answer.put("answer", "否");
        JSONObject customerPage = new JSONObject();
        customerPage.put("customerId", own);
        customerPage.put("pageId", pageId);
        customerPage.put("pageType", 1);
        customerPage.put("answerName", "e" + tag);
        customerPage.put("customerPhone", 13900000007L);
        customerPage.put("customerPageAnswerDTOList", Collections.singletonList(answer));
        // savePageAnswer answers the new customer page id, which is then looked up as
        // customer_page_id in the answers and as data_id in the journey.
        long answered = DoctorSignIn.call(rest, "/doctor/page/savePageAnswer", customerPage, doctor).getLongValue("data");
        assertEquals("否", jdbc.queryForObject("SELECT answer FROM customer_page_answer WHERE customer_page_id = ?", String.class, answered));
        // an answered questionnaire is a step of the customer's journey
        assertEquals(7, jdbc.queryForObject("SELECT type FROM customer_journey_record WHERE data_id = ?", Integer.class, answered));

        for (String path : new String[] {"/doctor/evaluation/evaluationAnalyze?customerId={c}&pageType=1&customerPageId={p}",
                "/doctor/evaluation/findEvaluationAnalyze?customerId={c}&customerPageId={p}"}) {
            // Both evaluation endpoints are asked about the same customer and answered page, and
            // each suggestion must start with the same prefix.
            JSONObject evaluation = DoctorSignIn.get(rest, path, doctor, own, answered).getJSONObject("data");
            assertTrue(evaluation.getString("evaluationSuggest").startsWith("已记录指标"), evaluation.toJSONString());
        }
    }

    /**
     * /doctor/commerce/benefits packageList, benefitsMap and /doctor/commerce/order page, detail: a customer's own
     * package and its family package are listed (another family's is not), a package's benefits are grouped by type;
     * two unpaid orders of the customer are paged and one is shown with its package and benefits.
     */
    @Test
    void packagesBenefitsAndOrdersShown() {
        // The customer's own package, with id own.
        jdbc.update("INSERT INTO customer_package (id, package_type, customer_id, name, status, is_del, create_time) VALUES (?, 1, ?, '体检套餐', 1, 0, NOW())", own, own);
        // A family package whose family_id is own, so it belongs with the customer's listing.
        jdbc.update("INSERT INTO customer_package (id, package_type, family_id, name, status, is_del, create_time) VALUES (?, 3, ?, '家庭套餐', 1, 0, NOW())", own + 1, own);
        // Another family's package (family_id own + 1), which the listing must leave out; with
        // customerId and familyId both own, two packages remain.
        jdbc.update("INSERT INTO customer_package (id, package_type, family_id, name, status, is_del, create_time) VALUES (?, 3, ?, '别家套餐', 1, 0, NOW())", own + 2, own + 1);
        // Benefits of types 1 and 2 on package own. benefitsMap is expected to key them by type,
        // so type 2's list holds 权益2.
        for (int type = 1; type <= 2; type++) {
            jdbc.update("INSERT INTO customer_benefits (customer_package_id, customer_id, benefits_type, benefits_name, benefits_num, is_del) VALUES (?, ?, ?, ?, 1, 0)",
                    own, own, type, "权益" + type);
        }
        JSONArray packages = DoctorSignIn.get(rest, "/doctor/commerce/benefits/packageList?customerId={c}&familyId={f}", doctor, own, own).getJSONArray("data");
        assertEquals(2, packages.size(), packages.toJSONString());
        JSONObject benefits = DoctorSignIn.get(rest, "/doctor/commerce/benefits/benefitsMap?packageId={p}", doctor, own).getJSONObject("data");
        assertEquals("权益2", benefits.getJSONArray("2").getJSONObject(0).getString("benefitsName"));

        // two unpaid orders of the customer, placed in a shop (an organisation of its own)
        jdbc.update("INSERT INTO shop (shop_num, shop_name, sys_organization_id, status, is_del) VALUES ('MD00000', ?, ?, 1, 0)", "门店" + tag, own + 5);
        // Orders own and own + 1, each with an order package of the same id and one benefit on it.
        for (long order = own; order <= own + 1; order++) {
            jdbc.update("INSERT INTO orders (id, order_no, organization_id, customer_id, payment_type, order_status, after_sale_status, real_price, is_del, create_time)"
                    + " VALUES (?, ?, ?, ?, 1, 1, 0, 100, 0, NOW())", order, "NO" + order, own + 5, own);
            jdbc.update("INSERT INTO order_package (id, order_id, package_name, package_num, price, is_del) VALUES (?, ?, '体检套餐', 1, 100, 0)", order, order);
            jdbc.update("INSERT INTO order_benefits (order_package_id, customer_id, benefits_type, benefits_name, benefits_num, is_del) VALUES (?, ?, 1, '体检', 1, 0)", order, own);
        }
        JSONObject pageQuery = new JSONObject();
        pageQuery.put("customerId", own);
        // The organisation id is sent as text, naming the shop's organisation own + 5.
        pageQuery.put("organizationId", String.valueOf(own + 5));
        pageQuery.put("pageIndex", 1);
        pageQuery.put("pageSize", 10);
        JSONObject page = DoctorSignIn.call(rest, "/doctor/commerce/order/page", pageQuery, doctor).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"), page.toJSONString());
        // With no body at all the page is empty, not an error.
        JSONObject unfiltered = JSONObject.parseObject(rest.postForObject("/doctor/commerce/order/page", new HttpEntity<>(doctor), String.class));
        assertEquals(0, unfiltered.getJSONObject("data").getIntValue("total"), unfiltered.toJSONString());
        // The phone comes from the customer row inserted in signIn.
        assertEquals(13900000007L, page.getJSONArray("records").getJSONObject(0).getLongValue("customerPhone"));
        assertEquals("门店" + tag, page.getJSONArray("records").getJSONObject(0).getString("shopName"));
        // The detail nests order, then package, then benefits, alongside the customer.
        JSONObject detail = DoctorSignIn.get(rest, "/doctor/commerce/order/detail?orderId={o}", doctor, own).getJSONObject("data");
        JSONObject orderPackage = detail.getJSONObject("order").getJSONArray("orderPackageEntityList").getJSONObject(0);
        assertEquals("体检", orderPackage.getJSONArray("orderBenefitsEntityList").getJSONObject(0).getString("benefitsName"), detail.toJSONString());
        assertEquals("e" + tag, detail.getJSONObject("customer").getString("name"));
    }

    private String upload(String path, byte[] content) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // A ByteArrayResource has no file name of its own. Without this override the part would
        // carry no file name, and uploadFileNew would have none to keep.
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return "note" + tag + ".txt";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        // The doctor headers are copied into a new object, so setting the multipart type does not
        // alter the shared headers.
        headers.putAll(doctor);
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject answer = JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(form, headers), String.class));
        // Every upload must report success; the answer's data is the address the file is served
        // at.
        assertTrue(answer.getBooleanValue("success"), path + " " + answer);
        return answer.getString("data");
    }

    private HttpHeaders formHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // As in upload, the sign-in headers are copied and only the copy gets the form content
        // type.
        headers.putAll(doctor);
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return headers;
    }

    private static String png() throws IOException {
        // A 2×2 RGB image with its top-left pixel red, so there is non-trivial content to encode.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        // Plain Base64 of the PNG bytes, with no data-URL prefix.
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
