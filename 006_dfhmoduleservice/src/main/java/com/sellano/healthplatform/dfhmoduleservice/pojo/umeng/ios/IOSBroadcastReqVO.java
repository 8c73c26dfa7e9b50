/*
 * Holds an iOS broadcast request: app code, business code, title, subtitle, body, description,
 * style, an extra map and client code. It repeats the content fields of BaseIOSPushReqVO rather
 * than extending it, so a field added to that base does not appear here. Unlike the base it has
 * umAppCode and extra and no deviceTokens, userId or silence. The values are only stored.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.ios;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel
public class IOSBroadcastReqVO {

    /**
     * The examples show short app codes, and no check here limits it to a known set.
     */
    @ApiModelProperty(value = "【必填】，所属端应用,推送系统分配", required = true, example = "【必填】例： hytys  hytdz   ycpt ...")
    private String umAppCode;

    @ApiModelProperty(value = "【必填】，业务编码，也可理解为业务作用", required = true, example = "【必填】例：dz_authcode")
    private String busiCode;

    @ApiModelProperty(value = "【必填】，设备的通知标题", required = true, example = "【必填】例：这是标题")
    private String title;

    @ApiModelProperty(value = "【必填】，设备的通知的副标题", required = true, example = "【必填】例：这是副标题")
    private String subTitle;

    @ApiModelProperty(value = "【必填】，设备的通知的主体内容", required = true, example = "【必填】例：这是内容正文")
    private String body;

    @ApiModelProperty(value = "【选填】，建议填写，一段描述文字", required = true, example = "【必填】例：这是一段描述文字")
    private String description;

    @ApiModelProperty(value = "【选填】，此条消息应在各自业务方展现自定义风格", required = true, example = "【选填】业务方展现自定义风格")
    private String busiStyle;

    /**
     * Keys and values are typed String, so nested objects must be flattened to text first. The
     * banned keys "d" and "p" are not removed or checked here.
     */
    @ApiModelProperty(value = "【自定义参数】:Map<String, Object>    key-value数据结构，key不可以是\"d\",\"p\"", required = false, example = "【可选】例：Map类型")
    private Map<String, String> extra;

    @ApiModelProperty(value = "【必填】应用编码", required = true, example = "【必填】应用编码")
    private String clientCode;


    public String getUmAppCode() {
        return umAppCode;
    }

    public void setUmAppCode(String umAppCode) {
        this.umAppCode = umAppCode;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBusiStyle() {
        return busiStyle;
    }

    public void setBusiStyle(String busiStyle) {
        this.busiStyle = busiStyle;
    }

    /**
     * Returns the stored map itself rather than a copy, so changes by the caller alter this
     * request.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * Keeps the given map reference, so later changes to it by the caller show up here.
     */
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }
}
