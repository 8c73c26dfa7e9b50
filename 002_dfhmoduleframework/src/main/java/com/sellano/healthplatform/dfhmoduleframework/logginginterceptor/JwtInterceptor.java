/*
 * Spring MVC interceptor that logs each controller call, rejects a request whose HTTP method is
 * not listed on the handler's @RequestMapping, and then authenticates it. The AuthorizationToken
 * header, appended to a platform-specific Redis key prefix, looks up a stored JSON user record. A
 * missing token or record ends the request with status 401 and a text message. Otherwise the staff
 * name becomes the "username" request attribute, and the id, name and platform go into
 * MallSystemParamContext, which afterCompletion removes again.
 */
package com.sellano.healthplatform.dfhmoduleframework.logginginterceptor;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParam;
import com.sellano.healthplatform.dfhmoduleframework.mybatisplus.objectentity.MallSystemParamContext;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.response.ResponseEnum;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class JwtInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(JwtInterceptor.class);

    /**
     * Order matters: logging and the method check run before authentication, so a request without
     * a token is still logged, and a wrong method throws HttpRequestMethodNotSupportedException
     * before any 401 is written.
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // 打印入参
        handlerParameterPrinting(request, handler);
        // 处理请求方法异常
        handlerMethodException(request, handler);
        // 设置编码
        response.setCharacterEncoding("UTF-8");

        // 获取 header 中的 Token
        String authorizationToken = request.getHeader("AuthorizationToken");
        // 判断 Token 是否为空
        if (StrUtil.isBlank(authorizationToken)) {
            // The body is the bare enum message as plain text. Returning false stops the handler
            // from running, and Spring then skips this interceptor's afterCompletion, which is
            // harmless because no context was set yet.
            response.setStatus(401);
            // 返回错误信息给前端
            response.getWriter().write(ResponseEnum.NO_TOKEN.getMessage());
            log.info("{}", ResponseEnum.NO_TOKEN.getMessage());
            return false;
        }

        // platform only chooses the Redis key prefix. The lookup key is that prefix with the raw
        // token appended, so prefix P and token abc read key Pabc.
        String platform = request.getHeader("platform");
        // Redis 中的 Jwt token KEY
        String loginTokenRedisKey = GlobalRedisKey.getLoginTokenRedisKey(platform);
        // 从 Redis 获取登录用户信息
        String staffInfo = JedisUtils.get(loginTokenRedisKey + authorizationToken);

        // A token with no stored record is treated as not logged in, and takes the same 401 path
        // as a missing token.
        if (StrUtil.isBlank(staffInfo)) {
            response.setStatus(401);
            response.getWriter().write(ResponseEnum.NO_LOGIN.getMessage());
            log.info("{}", ResponseEnum.NO_LOGIN.getMessage());
            return false;
        }
        // The stored value must be a JSON object, because parsing fails on other text.
        JSONObject user = JSONUtil.parseObj(staffInfo);
        String staffName = user.getStr("staffName");

        request.setAttribute("username", staffName);
        // The caller as the services read it (payee, creator, refunder) until the request ends.
        MallSystemParamContext.set(new MallSystemParam().setId(user.getLong("id")).setName(staffName).setPlatform(platform));

        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // This runs after the response completes, even when the handler threw. That keeps the
        // caller set in preHandle from being left behind for a later request on the same thread.
        MallSystemParamContext.remove();
    }

    /**
     * Logs only when the handler is a controller method, so other handler types print nothing.
     * Each parameter's values are joined with spaces, so ids=1&ids=2 logs "ids: 1 2".
     */
    private void handlerParameterPrinting(HttpServletRequest request, Object handler) {
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            // 获取方法名
            String methodName = handlerMethod.getMethod().getName();
            // 获取类名
            String className = handlerMethod.getBeanType().getSimpleName();
            // 获取请求的URL
            String requestUri = request.getRequestURI();
            // 获取查询字符串
            request.getQueryString();
            // 获取查询参数
            Map<String, String[]> parameterMap = request.getParameterMap();
            log.info("请求地址: {}", requestUri);
            log.info("请求方法: {}.{}", className, methodName);

            // 使用循环遍历查询参数
            for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
                String paramName = entry.getKey();
                String[] paramValues = entry.getValue();
                // 使用 StringBuilder 构建参数值字符串
                StringBuilder paramValueBuilder = new StringBuilder();
                for (String paramValue : paramValues) {
                    paramValueBuilder.append(paramValue).append(" ");
                }
                log.info("请求入参：{}: {}", paramName, paramValueBuilder.toString().trim());
            }
        }
    }

    /**
     * An empty method list on the mapping means every method is accepted, so nothing is checked.
     * Throwing here, rather than returning false, hands the rejection to Spring's exception
     * handling.
     */
    private void handlerMethodException(HttpServletRequest request, Object handler) throws HttpRequestMethodNotSupportedException {
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            // 获取方法上的 @RequestMapping 注解
            RequestMapping requestMappingAnnotation = handlerMethod.getMethodAnnotation(RequestMapping.class);
            if (requestMappingAnnotation != null) {
                // 获取方法上的 HTTP 请求方法信息
                RequestMethod[] supportedMethods = requestMappingAnnotation.method();
                // 获取当前请求的 HTTP 方法
                String requestMethod = request.getMethod();
                // 检查当前请求的 HTTP 方法是否在支持的方法列表中
                if (supportedMethods.length > 0 && !isMethodSupported(requestMethod, supportedMethods)) {
                    // 405 方法不允许
                    throw new HttpRequestMethodNotSupportedException(requestMethod, convertToStringArray(supportedMethods));
                }
            }
        }
    }

    /**
     * The match ignores case, so a request method "get" matches GET.
     */
    private boolean isMethodSupported(String requestMethod, RequestMethod[] supportedMethods) {
        for (RequestMethod method : supportedMethods) {
            if (method.name().equalsIgnoreCase(requestMethod)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supplies the allowed method names to the exception, so [GET, POST] becomes {"GET", "POST"}
     * in the same order.
     */
    private String[] convertToStringArray(RequestMethod[] supportedMethods) {
        String[] stringArray = new String[supportedMethods.length];
        for (int i = 0; i < supportedMethods.length; i++) {
            stringArray[i] = supportedMethods[i].name();
        }
        return stringArray;
    }
}
