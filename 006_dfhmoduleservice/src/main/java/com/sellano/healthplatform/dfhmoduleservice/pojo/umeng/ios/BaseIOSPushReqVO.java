/*
 * Holds the fields shared by iOS push requests: business code, device token string, title,
 * subtitle, body, description, style, user, client code and a silence flag. IOSUnicastReqVO
 * extends it and adds an extra map. The fields are only stored and returned. The required flags
 * and the examples affect Swagger documentation alone, and nothing in this class rejects a null or
 * empty value.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class BaseIOSPushReqVO {

    @ApiModelProperty(value = "【必填】业务编码，也可理解为业务作用", required = true, example = "【必填】例：dz_authcode")
    private String busiCode;

    /**
     * One String, so a caller that means several tokens must pack them into this single value; the
     * class does not split or count them.
     */
    @ApiModelProperty(value = "【必填】IOS设备的token值,Android的device_token是44位字符串", required = true, example = "【必填】例：ApF1YZMxl4DJ0VPKCLiMWkc-eeJNWtjSZS7hPlJh8M7L")
    private String deviceTokens;

    @ApiModelProperty(value = "【必填】IOS设备的通知一级标题", required = true, example = "【必填】例：这是一级标题")
    private String title;

    @ApiModelProperty(value = "【必填】IOS设备的通知的二级标题", required = true, example = "【必填】例：这是二级标题")
    private String subTitle;

    @ApiModelProperty(value = "【必填】IOS设备的通知的主体内容", required = true, example = "【必填】例：这是内容正文")
    private String body;

    @ApiModelProperty(value = "【选填】建议填写，一段描述文字", required = true, example = "【必填】例：这是一段描述文字")
    private String description;

    @ApiModelProperty(value = "【选填】此条消息应在各自业务方展现自定义风格", required = true, example = "【选填】业务方展现自定义风格")
    private String busiStyle;

    /**
     * Listed for lookups, so a push saved without it may not be found by a later query on userId.
     */
    @ApiModelProperty(value = "【必填】用户Id,用于查询", required = true, example = "【必填】用户Id,用于查询")
    private String userId;

    @ApiModelProperty(value = "【必填】应用编码", required = true, example = "【必填】应用编码")
    private String clientCode;

    /**
     * Has no annotation, so it is missing from the Swagger text, and as a String it takes any
     * value, with no set of allowed flags.
     */
    private String silence;

    public String getBusiStyle() {
        return busiStyle;
    }

    public void setBusiStyle(String busiStyle) {
        this.busiStyle = busiStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getDeviceTokens() {
        return deviceTokens;
    }

    public void setDeviceTokens(String deviceTokens) {
        this.deviceTokens = deviceTokens;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }
}
