/*
 * Exposes GET endpoints under /test that each call into a different module, so one request checks
 * that module's wiring. Three endpoints return a timestamp string from the user-end, doctor-end
 * and operation-end test services. Three fetch a QR-code record, one through the shared service
 * and two through the doctor-end and sales-end managers, and wrap it in Response.success. The rest
 * raise a CustomException, round-trip a Redis key, or return a generated id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.sellano.healthplatform.dfhmoduledoctorend.service.qrcodeinfo.QRCodeInfoManager;
import com.sellano.healthplatform.dfhmoduledoctorend.service.test.impl.DoctorTestManagerImpl;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.ModuleTestService;
import com.sellano.healthplatform.dfhmodulesalesend.manager.qrcodeinfo.SaleQRCodeInfoManager;
import com.sellano.healthplatform.dfhmoduleservice.entity.QRCodeInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.qrcodeinfo.QrcodeinfoService;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.TestService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/test")
public class TestController {

    @Resource
    private TestService testService;
    @Resource
    private DoctorTestManagerImpl doctorTestService;
    @Resource
    private ModuleTestService moduleTestService;
    @Resource
    private QrcodeinfoService qrcodeinfoService;
    @Resource
    private QRCodeInfoManager qrCodeInfoManager;
    @Resource
    private SaleQRCodeInfoManager saleQRCodeInfoManager;

    @GetMapping(value = "/getDate")
    public String getDate() {
        return testService.getDate();
    }

    @GetMapping(value = "/doctorTestServiceGetDate")
    public String doctorTestServiceGetDate() {
        return doctorTestService.getDate();
    }

    @GetMapping(value = "/moduleTestService")
    public String moduleTestService() {
        return moduleTestService.getDate();
    }

    @GetMapping(value = "/getWxQrCode")
    public Response<QRCodeInfoEntity> getWxQrCode() {
        // The lookup uses fixed arguments instead of request parameters, so each call runs the
        // same query.
        return Response.success(qrcodeinfoService.getByQRCodeTypeAndQRCodeSourceId(10090L,1,"924331152679718912"));
    }
    @GetMapping(value = "/dfh-module-doctor-end")
    public Response<QRCodeInfoEntity> getWxQrCode2() {
        // The doctor-end and sales-end managers take no arguments here, so whatever query
        // parameters they use are fixed inside them.
        return Response.success(qrCodeInfoManager.getByQRCodeTypeAndQRCodeSourceId());
    }
    @GetMapping(value = "/dfh-module-sales-end")
    public Response<QRCodeInfoEntity> getWxQrCode3() {
        return Response.success(saleQRCodeInfoManager.getByQRCodeTypeAndQRCodeSourceId());
    }

    @GetMapping(value = "/getWxQrCode1")
    public Response<QRCodeInfoEntity> getWxQrCode1() {
        // This method never returns normally: the CustomException with message "123" propagates
        // out of the handler.
        throw new CustomException("123");
    }

    @GetMapping(value = "/testRedis1")
    public Response testRedis1() {
        // Writing key test1 and then reading it back means the response carries the value Redis
        // actually returned, not the literal that was written.
        JedisUtils.set("test1", "test1");
        String test  = JedisUtils.get("test1");
        return Response.success(test);
    }

    @GetMapping(value = "/genId")
    public Response genId() {
        String  s  = IdUtil.genId();


        return Response.success(s);
    }

}
