/*
 * Links WeCom (Enterprise WeChat) sign-in to the platform's staff records under /sales/wxCp. The
 * endpoints come in two sets that call matching WxCpService overloads. One set takes a suiteId.
 * The other set uses "zj" paths and takes no suiteId. Only the suite-based user-detail endpoint
 * looks up a StaffEntity. It returns the staff member's stored phone, while the other detail
 * endpoint returns WeCom's own mobile value.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.wx;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staff.StaffRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staff.StaffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.wx.WxCpService;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.wx.WxCpGetUserInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.cp.config.impl.WxCpDefaultConfigImpl;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@Validated
@Api(tags = "【销售端】企微相关")
@RestController
@RequestMapping("/sales/wxCp")
public class WxCpController {

    @Resource
    private WxCpService wxCpService;

    @Resource
    private StaffRepository staffRepository;

    @ApiOperation("根据code获取企微用户信息")
    @GetMapping("/wxCpGetUserInfo")
    public Response wxCpGetUserInfo(@RequestParam String suiteId, @RequestParam String code){
        WxCpGetUserInfoVO wxCpGetUserInfo = wxCpService.wxCpGetUserInfo(suiteId,code);
        return Response.success(wxCpGetUserInfo);
    }

    @ApiOperation("获取code授权连接")
    @GetMapping("/getCodeAuthUrl")
    public Response getCodeAuthUrl(@RequestParam String suiteId){
        String codeUrl = wxCpService.getCodeAuthUrl(suiteId);
        return Response.success(codeUrl);
    }


    @ApiOperation("获取JsApi")
    @GetMapping("/getJsApi")
    public Response getJsApi(@RequestParam String suiteId){
        String jsapiTicket = wxCpService.getJsapiTicket(suiteId);
        return Response.success(jsapiTicket);
    }


    @ApiOperation("获取访问用户敏感信息")
    @GetMapping("/wxCpGetUserDetail")
    public Response wxCpGetUserDetail(@RequestParam String suiteId,@RequestParam String userTicket){
        WxCpGetUserDetailVO wxCpGetUserDetailVO = wxCpService.wxCpGetUserDetail(suiteId,userTicket);
        // Staff rows are keyed by the ISV form of the corp id, so the plain corpid from the user
        // detail is converted through the suite first.
        String wxCpIsvCorpId = wxCpService.corpidToOpencorpid(suiteId,wxCpGetUserDetailVO.getCorpid());
        // The first lookup matches on the user id column.
        StaffEntity staffEntity = staffRepository.getByWxCpIsvCorpIdAndWxCpUserId(wxCpIsvCorpId,wxCpGetUserDetailVO.getUserid());
        if(Objects.isNull(staffEntity)){
            // If the first lookup finds nothing, a second lookup tries the new-user-id column for
            // the same corp id, so a staff member is found under either stored user id.
            staffEntity = staffRepository.getByWxCpIsvCorpIdAndNewWxCpUserId(wxCpIsvCorpId,wxCpGetUserDetailVO.getUserid());
        }
        if(Objects.isNull(staffEntity)){
            // If neither column matches, the request fails with CustomException and no phone is
            // returned.
            throw new CustomException("企微用户和系统用户信息不匹配");
        }
        return Response.success(staffEntity.getPhone().toString());
    }

    /**
     * Java overloading alone cannot tell this method from the suite version for a request, so
     * Spring keeps them apart by the separate zj path.
     */
    @ApiOperation("根据code获取企微用户信息")
    @GetMapping("/zjWxCpGetUserInfo")
    public Response wxCpGetUserInfo(@RequestParam String code){
        WxCpGetUserInfoVO wxCpGetUserInfo = wxCpService.wxCpGetUserInfo(code);
        return Response.success(wxCpGetUserInfo);
    }


    @ApiOperation("获取JsApi")
    @GetMapping("/zjGetJsApi")
    public Response getJsApi(){
        // The reset call runs on every request, and only the JS-API ticket from the returned
        // config is sent to the client.
        WxCpDefaultConfigImpl cpDefaultConfig = wxCpService.resetTokenAndJsApi();
        return Response.success(cpDefaultConfig.getJsapiTicket());
    }

    @ApiOperation("获取访问用户敏感信息")
    @GetMapping("/zjWxCpGetUserDetail")
    public Response wxCpGetUserDetail(@RequestParam String userTicket){
        WxCpGetUserDetailVO wxCpGetUserDetailVO = wxCpService.wxCpGetUserDetail(userTicket);
        // The mobile comes straight from WeCom's user detail, with no check against the staff
        // table, unlike the suite-based detail endpoint.
        return Response.success(wxCpGetUserDetailVO.getMobile());
    }
}
