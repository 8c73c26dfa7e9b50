<!DOCTYPE html>
<#-- The payer's page of the QR payment (view "qrpay.html" of PayServiceImpl.createPolymericOrder): with the signed
     JSAPI fields of a WeChat order it opens WeChat's payment; without them the order could not be placed. -->
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>支付</title>
</head>
<body>
<#if appId??>
<p id="result">正在支付…</p>
<script>
function pay() {
    WeixinJSBridge.invoke('getBrandWCPayRequest', {
        "appId": "${appId}",
        "timeStamp": "${timeStamp!}",
        "nonceStr": "${nonceStr!}",
        "package": "${packageValue!}",
        "signType": "${signType!}",
        "paySign": "${paySign!}"
    }, function (res) {
        document.getElementById("result").innerText = res.err_msg === "get_brand_wcpay_request:ok" ? "支付成功" : "支付未完成";
    });
}
if (typeof WeixinJSBridge === "undefined") {
    document.addEventListener("WeixinJSBridgeReady", pay, false);
} else {
    pay();
}
</script>
<#else>
<p id="result">支付失败，请重新扫码</p>
</#if>
</body>
</html>
